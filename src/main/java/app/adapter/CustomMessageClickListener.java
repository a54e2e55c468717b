/*
 * Click handler for one passenger booking that forwards to the custom-message action of a
 * ReservationActionListener. The constructor keeps the listener, the booking and the list but not
 * the holder, and every tap sends those same references.
 */
package app.adapter;

import android.view.View;

import app.api.model.SeatReportResponse.PassengerDetail;

/**
 * Tapping passes the booking and its passenger list to onCustomMessageClick.
 */
public class CustomMessageClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationActionListener listener;
    public final PassengerDetail booking;
    /**
     * Kept as the same reference that was passed in, so anything added to or removed from that
     * list later is what the listener receives on the next tap.
     */
    public final java.util.List<PassengerDetail> passengers;

    public CustomMessageClickListener(ReservationChartAdapter.ReservationPassengerAdapter.ReservationPassengerHolder holder,
                                      ReservationChartAdapter.ReservationActionListener listener,
                                      PassengerDetail booking,
                                      java.util.List<PassengerDetail> passengers) {
        this.listener = listener;
        this.booking = booking;
        this.passengers = passengers;
    }

    @Override
    public void onClick(View v) {
        // Both arguments are the ones captured at construction. The listener must not be null or
        // this call throws.
        listener.onCustomMessageClick(booking, passengers);
    }
}
