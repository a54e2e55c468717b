package app.adapter;

import android.view.View;

/**
 * Reports the row adapter's passenger group to the chart's group listener.
 */
public class PointDetailClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationPassengerAdapter passengerAdapter;

    public PointDetailClickListener(ReservationChartAdapter.ReservationPassengerAdapter passengerAdapter) {
        this.passengerAdapter = passengerAdapter;
    }

    @Override
    public void onClick(View v) {
        // Looked up at click time, so whatever group the adapter carries then is reported.
        passengerAdapter.adapter.groupListener.onGroupSelected(passengerAdapter.passengers);
    }
}
