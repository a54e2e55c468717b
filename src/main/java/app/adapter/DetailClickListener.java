package app.adapter;

import android.view.View;

import app.api.model.PassengerDetail;

/**
 * Tapping forwards the booking to onTextMessageClick.
 */
public class DetailClickListener implements View.OnClickListener {
    public final BookingAdapter.BookingActionCallback listener;
    public final PassengerDetail booking;

    /**
     * The holder argument is not kept.
     */
    public DetailClickListener(BookingAdapter.BookingRowHolder.PassengerGroupHolder holder,
                               BookingAdapter.BookingActionCallback listener,
                               PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        listener.onTextMessageClick(booking);
    }
}
