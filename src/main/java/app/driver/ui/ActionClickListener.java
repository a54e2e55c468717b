/*
 * Click handler that forwards any tap on its view to BusFragment.loadPassengerList,
 * whichever view was clicked.
 */
package app.driver.ui;

import android.view.View;

import app.driver.core.ui.BusFragment;

public class ActionClickListener implements View.OnClickListener {
    public final BusFragment fragment;

    public ActionClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPassengerList();
    }
}
