/*
 * Click handler that reports one passenger booking as the selected item to a
 * ReservationItemListener, using the booking captured at construction.
 */
package app.adapter;

import android.view.View;

import app.api.model.SeatReportResponse.PassengerDetail;

public class ItemClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationItemListener listener;
    public final PassengerDetail booking;

    public ItemClickListener(ReservationChartAdapter.ReservationPassengerAdapter.ReservationPassengerHolder holder,
                             ReservationChartAdapter.ReservationItemListener listener,
                             PassengerDetail booking) {
        this.listener = listener;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        // Sends the booking stored at construction, so it reflects the row as it was bound.
        listener.onItemSelected(booking);
    }
}
