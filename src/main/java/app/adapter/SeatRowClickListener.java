package app.adapter;

import android.view.View;

/**
 * Forwards the seat id and label to the adapter's listener on tap.
 */
public class SeatRowClickListener implements View.OnClickListener {
    public final String seatId;
    public final String seatLabel;
    public final TripListAdapter.ItemViewHolder holder;

    public SeatRowClickListener(TripListAdapter.ItemViewHolder holder,
                                String seatId,
                                String seatLabel) {
        this.seatId = seatId;
        this.seatLabel = seatLabel;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter and listener are read at click time, not at construction.
        holder.adapter.listener.onTripSelected(seatId, seatLabel);
    }
}
