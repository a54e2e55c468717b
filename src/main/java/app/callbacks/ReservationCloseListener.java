/*
 * Closes the chart screen when the bound view is tapped; the view argument is ignored, so any view
 * sharing this listener closes it too.
 */
package app.callbacks;

import android.view.View;

import galnofen.com.driverapp.activity.ReservationChartActivity;

/**
 * Back button of ReservationChartActivity: closes the screen.
 */
public class ReservationCloseListener implements View.OnClickListener {
    public final ReservationChartActivity activity;

    public ReservationCloseListener(ReservationChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
