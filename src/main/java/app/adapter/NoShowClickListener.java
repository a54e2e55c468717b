/*
 * Click handler for a passenger booking's no-show action. It keeps only the listener and the
 * booking; the holder argument is dropped.
 */
package app.adapter;

import android.view.View;

import app.api.model.SeatReportResponse.PassengerDetail;

/**
 * Tapping forwards the booking to onNoShowClick.
 */
public class NoShowClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationActionListener listener;
    /**
     * Captured when the handler is created and sent unchanged on every tap.
     */
    public final PassengerDetail booking;

    public NoShowClickListener(ReservationChartAdapter.ReservationPassengerAdapter.ReservationPassengerHolder holder,
                               ReservationChartAdapter.ReservationActionListener listener,
                               PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        listener.onNoShowClick(booking);
    }
}
