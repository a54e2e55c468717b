package app.adapter;

import android.view.View;

import app.api.model.PassengerDetail;

/**
 * Tapping forwards the booking to onMarkReported.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final BookingAdapter.BookingActionCallback listener;
    public final PassengerDetail booking;

    /**
     * The holder argument is not kept.
     */
    public DeleteClickListener(BookingAdapter.BookingRowHolder.PassengerGroupHolder holder,
                               BookingAdapter.BookingActionCallback listener,
                               PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        listener.onMarkReported(booking);
    }
}
