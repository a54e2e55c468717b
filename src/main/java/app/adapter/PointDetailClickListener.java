package app.adapter;

import android.view.View;

/**
 * Reports the holder's point group to the adapter's point-detail listener.
 */
public class PointDetailClickListener implements View.OnClickListener {
    public final BookingAdapter.BookingRowHolder holder;

    public PointDetailClickListener(BookingAdapter.BookingRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Looked up at click time, so whatever group the holder carries then is reported.
        holder.adapter.pointDetailListener.onPointDetailClick(holder.pointGroup);
    }
}
