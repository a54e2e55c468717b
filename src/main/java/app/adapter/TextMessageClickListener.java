/*
 * Click handler for a booking's text-message action. It keeps the listener and the booking and
 * discards the holder argument.
 */
package app.adapter;

import android.view.View;

import app.api.model.SeatReportResponse.PassengerDetail;

public class TextMessageClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationActionListener listener;
    public final PassengerDetail booking;

    public TextMessageClickListener(ReservationChartAdapter.ReservationPassengerAdapter.ReservationPassengerHolder holder,
                                    ReservationChartAdapter.ReservationActionListener listener,
                                    PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        // Only the booking is sent, unlike the custom-message and SMS-log handlers, which also
        // pass a passenger list.
        listener.onTextMessageClick(booking);
    }
}
