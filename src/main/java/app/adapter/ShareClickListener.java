package app.adapter;

import android.view.View;

import app.api.model.PassengerDetail;

/**
 * Tapping passes the booking and its passenger list to onSmsLogClick.
 */
public class ShareClickListener implements View.OnClickListener {
    public final BookingAdapter.BookingActionCallback listener;
    public final PassengerDetail booking;
    public final java.util.List<PassengerDetail> passengers;

    /**
     * The holder argument is not kept; the list is held as passed.
     */
    public ShareClickListener(BookingAdapter.BookingRowHolder.PassengerGroupHolder holder,
                              BookingAdapter.BookingActionCallback listener,
                              PassengerDetail booking,
                              java.util.List<PassengerDetail> passengers) {
        this.listener = listener;
        this.booking = booking;
        this.passengers = passengers;
    }

    @Override
    public void onClick(View v) {
        listener.onSmsLogClick(booking, passengers);
    }
}
