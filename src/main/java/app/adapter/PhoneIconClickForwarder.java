/*
 * Forwards a tap on a passenger row's phone icon to that row's phone number view with
 * performClick, so both run the same listener. The adapter argument is not kept.
 */
package app.adapter;

import android.view.View;

public class PhoneIconClickForwarder implements View.OnClickListener {

    public final PassengerDetailsAdapter.PassengerDetailsHolder holder;

    public PhoneIconClickForwarder(PassengerDetailsAdapter passengerDetailAdapter, PassengerDetailsAdapter.PassengerDetailsHolder passengerDetailsHolder) {
        this.holder = passengerDetailsHolder;
    }

    public void onClick(View v) {
        holder.phoneNumber.performClick();
    }
}
