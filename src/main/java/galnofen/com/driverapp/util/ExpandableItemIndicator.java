/*
 * A FrameLayout that hands the drawing of the expanded or collapsed state to an IndicatorDelegate
 * chosen in the constructor. State is changed by calling applyState on the public indicator field.
 */
package galnofen.com.driverapp.util;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import app.directions.map.AnimatedExpandIndicator;
import app.directions.map.StaticExpandIndicator;

public class ExpandableItemIndicator extends FrameLayout {
    public IndicatorDelegate indicator;

    public static abstract class IndicatorDelegate {
        public abstract void applyState(boolean expanded, boolean animate);

        public abstract void attach(Context context, AttributeSet attributeSet, int defStyleAttr, ExpandableItemIndicator expandableItemIndicator);
    }

    public boolean useModernIndicator() {
        return true;
    }

    /**
     * useModernIndicator is called from the constructor, so a subclass override runs before that
     * subclass's own fields are initialised. Here it returns true, which selects
     * AnimatedExpandIndicator.
     */
    public ExpandableItemIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (useModernIndicator()) {
            this.indicator = new AnimatedExpandIndicator();
        } else {
            this.indicator = new StaticExpandIndicator();
        }
        this.indicator.attach(context, attributeSet, 0, this);
    }

    /**
     * Only this view's own state is frozen and thawed; child views are skipped and write nothing
     * into the SparseArray.
     */
    public void dispatchSaveInstanceState(SparseArray<Parcelable> sparseArray) {
        dispatchFreezeSelfOnly(sparseArray);
    }

    public void dispatchRestoreInstanceState(SparseArray<Parcelable> sparseArray) {
        dispatchThawSelfOnly(sparseArray);
    }
}
