package app.adapter;

import android.view.View;

/**
 * Click handler that does nothing; the holder argument is not kept.
 */
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(ReservationChartAdapter.ReservationPassengerAdapter holder) {
    }

    @Override
    public void onClick(View v) {
    }
}
