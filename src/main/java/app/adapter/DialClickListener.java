/*
 * Opens the phone dialer for one passenger of a ChildPassengerAdapter. It builds a tel: URI from
 * the phone of the passenger at the stored position and starts a dial intent through the adapter's
 * context.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import common.util.PreferenceUtils;

public class DialClickListener implements View.OnClickListener {

    public final int position;
    public final PassengerListAdapter2.ChildPassengerAdapter adapter;

    public DialClickListener(PassengerListAdapter2.ChildPassengerAdapter ticketAdapter, int position) {
        this.adapter = ticketAdapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.DIAL");
        // The passenger is looked up when the tap happens, not at construction. The adapter's list
        // must still hold that position, or get throws IndexOutOfBoundsException.
        intent.setData(Uri.parse(PreferenceUtils.newStringBuilder("tel:").append(adapter.passengers.get(position).getPhone()).toString()));
        adapter.context.startActivity(intent);
    }
}
