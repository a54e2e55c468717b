/*
 * Click handler that opens the phone dialer for one booking's number. It builds an ACTION_DIAL
 * intent with a tel: URI and starts it from the passenger adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.api.model.SeatReportResponse.PassengerDetail;

public class PhoneCallClickListener implements View.OnClickListener {
    public final ReservationChartAdapter.ReservationPassengerAdapter passengerAdapter;
    public final PassengerDetail booking;

    public PhoneCallClickListener(ReservationChartAdapter.ReservationPassengerAdapter passengerAdapter, PassengerDetail booking) {
        this.passengerAdapter = passengerAdapter;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is appended after "tel:" as it stands; a null phone gives the URI
            // "tel:null".
            intent.setData(Uri.parse("tel:" + booking.getPhone()));
            passengerAdapter.context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
