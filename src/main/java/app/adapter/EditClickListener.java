package app.adapter;

import android.view.View;

import app.api.model.PassengerDetail;

/**
 * Tapping forwards the booking to onNotReachableClick.
 */
public class EditClickListener implements View.OnClickListener {
    public final BookingAdapter.BookingActionCallback listener;
    public final PassengerDetail booking;

    /**
     * The holder argument is not kept.
     */
    public EditClickListener(BookingAdapter.BookingRowHolder.PassengerGroupHolder holder,
                             BookingAdapter.BookingActionCallback listener,
                             PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        listener.onNotReachableClick(booking);
    }
}
