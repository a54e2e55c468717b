package app.adapter;

import android.view.View;

import app.api.model.SeatReportResponse.PassengerDetail;

/**
 * Tapping forwards the booking to onMarkReported.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationActionListener listener;
    public final PassengerDetail booking;

    /**
     * The holder argument is not kept.
     */
    public DeleteClickListener(ReservationChartAdapter.ReservationPassengerAdapter.ReservationPassengerHolder holder,
                               ReservationChartAdapter.ReservationActionListener listener,
                               PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        listener.onMarkReported(booking);
    }
}
