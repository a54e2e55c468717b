package app.adapter;

import android.view.View;

/**
 * Reports the holder's passenger group to the adapter's group listener.
 */
public class PointDetailClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationPassengerAdapter holder;

    public PointDetailClickListener(ReservationChartAdapter.ReservationPassengerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Looked up at click time, so whatever group the holder carries then is reported.
        holder.adapter.groupListener.onGroupSelected(holder.passengers);
    }
}
