package app.adapter;

import android.view.View;

/**
 * Forwards a tap on the ticket row to its phone number view, which starts the dial action.
 */
public class ReservationPhoneClickForwarder implements View.OnClickListener {

    public final PassengerListAdapter2.ChildPassengerAdapter.ChildPassengerViewHolder holder;

    public ReservationPhoneClickForwarder(PassengerListAdapter2.ChildPassengerAdapter ticketAdapter, PassengerListAdapter2.ChildPassengerAdapter.ChildPassengerViewHolder ticketHolder) {
        this.holder = ticketHolder;
    }

    public void onClick(View v) {
        // Runs whatever listener phoneView has at the time of the tap.
        holder.phoneView.performClick();
    }
}
