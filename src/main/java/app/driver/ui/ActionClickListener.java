/*
 * Click handler that forwards any tap on its view to ReservationChartFragment.loadPassengerList,
 * whichever view was clicked.
 */
package app.driver.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ReservationChartFragment fragment;

    public ActionClickListener(ReservationChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPassengerList();
    }
}
