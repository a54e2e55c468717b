/*
 * Expand/collapse indicator delegate that inflates a shared image layout into the host
 * ExpandableItemIndicator and swaps its drawable when the state changes. attach must run before
 * applyState, because applyState uses the imageView that attach assigns. With animation it sets a
 * transition drawable and starts it; without animation it sets the static end-state icon at once.
 */
package app.directions.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.util.ExpandableItemIndicator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AnimatedExpandIndicator extends ExpandableItemIndicator.IndicatorDelegate {
    public AppCompatImageView imageView;

    @Override
    public void attach(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator item) {
        // With a root given and attachToRoot true, inflate returns the host item itself, so the
        // lookup below searches the views just added to the host.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_expandable_item_indicator, item, true);
        imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
    }

    @Override
    public void applyState(boolean expanded, boolean animated) {
        if (animated) {
            // Expanding plays the more-to-less transition and collapsing plays the reverse, so
            // each animation ends on the icon the non-animated branch shows for the same state.
            int imgResId = expanded
                    ? R.drawable.ic_expand_more_to_expand_less
                    : R.drawable.ic_expand_less_to_expand_more;
            imageView.setImageResource(imgResId);
            // The next line casts to Animatable, so both transition resources must load as
            // animatable drawables or a ClassCastException is thrown.
            final Drawable drawable = imageView.getDrawable();
            ((Animatable) drawable).start();
        } else {
            int imgResId = expanded
                    ? R.drawable.ic_expand_less
                    : R.drawable.ic_expand_more;
            imageView.setImageResource(imgResId);
        }
    }
}
