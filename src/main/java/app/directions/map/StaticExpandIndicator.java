/*
 * Expand/collapse indicator delegate that shows a fixed icon for each state and ignores the
 * animated flag. attach inflates the shared layout into the host and must run before applyState,
 * which uses the imageView it sets.
 */
package app.directions.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.util.ExpandableItemIndicator;

public class StaticExpandIndicator extends ExpandableItemIndicator.IndicatorDelegate {
    public AppCompatImageView imageView;

    @Override
    public void attach(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator item) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_expandable_item_indicator, item, true);
        imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
    }

    @Override
    public void applyState(boolean expanded, boolean animated) {
        // The expanded state shows the expand-less icon, which offers a collapse, and the
        // collapsed state shows expand-more.
        int imgResId = expanded
            ? R.drawable.ic_expand_less
            : R.drawable.ic_expand_more;
        imageView.setImageResource(imgResId);
    }
}
