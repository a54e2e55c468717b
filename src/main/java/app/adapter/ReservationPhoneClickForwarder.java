package app.adapter;

import android.view.View;

/**
 * Forwards a tap on the ticket row to its phone number view, which starts the dial action.
 */
public class ReservationPhoneClickForwarder implements View.OnClickListener {

    public final TicketScreen.TicketAdapter.TicketHolder holder;

    public ReservationPhoneClickForwarder(TicketScreen.TicketAdapter ticketAdapter, TicketScreen.TicketAdapter.TicketHolder ticketHolder) {
        this.holder = ticketHolder;
    }

    public void onClick(View v) {
        // Runs whatever listener phoneNumber has at the time of the tap.
        holder.phoneNumber.performClick();
    }
}
