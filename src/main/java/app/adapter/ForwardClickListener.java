/*
 * Click handler that passes a tap on to the holder's phoneNumber view, so that view's own click
 * handling runs.
 */
package app.adapter;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {

    public final PassengerDetailsAdapter.PassengerDetailsHolder holder;

    public ForwardClickListener(PassengerDetailsAdapter adapter,
                                PassengerDetailsAdapter.PassengerDetailsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.phoneNumber.performClick();

    }
}
