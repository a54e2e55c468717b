package app.adapter;

import android.view.View;

/**
 * Click handler that does nothing; the adapter argument is not kept.
 */
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(ReservationChartAdapter.ReservationPassengerAdapter passengerAdapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
