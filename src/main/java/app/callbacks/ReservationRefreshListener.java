/*
 * Reloads the chart on each tap by calling the activity's loadPassengerList; the view argument is
 * ignored, so repeated taps each call it again.
 */
package app.callbacks;

import android.view.View;

import galnofen.com.driverapp.activity.ReservationChartActivity;

/**
 * Refresh button of ReservationChartActivity: reloads the chart.
 */
public class ReservationRefreshListener implements View.OnClickListener {
    public final ReservationChartActivity activity;

    public ReservationRefreshListener(ReservationChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPassengerList();
    }
}
