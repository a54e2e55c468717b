/*
 * Click handler that marks one passenger booking as reported. It keeps the listener and the
 * booking and ignores the holder argument.
 */
package app.adapter;

import android.view.View;

import app.api.model.SeatReportResponse.PassengerDetail;

/**
 * Tapping reports the booking to onReportedChanged with true.
 */
public class ReportedClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationActionListener listener;
    public final PassengerDetail booking;

    public ReportedClickListener(ReservationChartAdapter.ReservationPassengerAdapter.ReservationPassengerHolder holder,
                                 ReservationChartAdapter.ReservationActionListener listener,
                                 PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        // The flag is the constant true, so this handler can only set a booking as reported, never
        // clear it.
        listener.onReportedChanged(booking, true);
    }
}
