/*
 * Click handler that opens the phone dialer with the mobile number of the passenger at a fixed
 * adapter position.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class DialClickListener2 implements View.OnClickListener {

    public final int position;
    public final PassengerDetailsAdapter adapter;

    public DialClickListener2(PassengerDetailsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The list is read at click time, so the number comes from whatever entry holds the stored
        // position then; a position past the list end throws.
        intent.setData(Uri.parse("tel:" + adapter.passenger_details.get(position).getMobileNo()));
        adapter.context.startActivity(intent);
    }
}
