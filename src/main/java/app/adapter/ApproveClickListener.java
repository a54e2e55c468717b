package app.adapter;

import android.view.View;

import app.api.model.PassengerDetail;

/**
 * Tapping reports the booking to onNotShowChanged with true.
 */
public class ApproveClickListener implements View.OnClickListener {
    public final BookingAdapter.BookingActionCallback listener;
    public final PassengerDetail booking;

    /**
     * The holder argument is not kept.
     */
    public ApproveClickListener(BookingAdapter.BookingRowHolder.PassengerGroupHolder holder,
                                BookingAdapter.BookingActionCallback listener,
                                PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        listener.onNotShowChanged(booking, true);
    }
}
