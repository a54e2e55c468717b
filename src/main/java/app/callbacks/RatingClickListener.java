/*
 * Handles a tap on a radio button in a StarRatingActivity PNR row. It makes the tapped button the
 * adapter's single checked one, marks that PNR entry as selected, and copies its PNR number,
 * cities, seat and passenger name into the owning activity's edit fields. It then parses the
 * entry's time and sets the hour, minute and AM/PM spinners to match.
 */
package app.callbacks;

import android.view.View;
import android.widget.RadioButton;

import galnofen.com.driverapp.activity.StarRatingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RatingClickListener implements View.OnClickListener {
    public final StarRatingActivity.PnrDetailsAdapter adapter;

    /**
     * The position is fixed at construction, so each row needs its own listener bound to the index
     * of its entry in pnrDetailsList.
     */
    public RatingClickListener(StarRatingActivity.PnrDetailsAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    public final int position;

    @Override
    public void onClick(View v) {
        // The cast requires that this listener is attached only to a RadioButton.
        RadioButton currentSelected = (RadioButton) v;
        // Clear the previously selected radio button
        if (adapter.selectedRadio != null) {
            // The adapter tracks one selectedRadio across all rows, so unchecking it here keeps at
            // most one button checked in the list.
            adapter.selectedRadio.setChecked(false);
        }
        // Remember the newly selected radio button
        adapter.selectedRadio = currentSelected;
        adapter.owner.pnrDetailsList.get(position).setSelection(1);
        adapter.owner.pnrEdit.setText(adapter.owner.pnrDetailsList.get(position).getPNRNO());
        adapter.owner.fromCityEdit.setText(adapter.owner.pnrDetailsList.get(position).getFromCity());
        adapter.owner.toCityEdit.setText(adapter.owner.pnrDetailsList.get(position).getToCity());
        adapter.owner.seatsEdit.setText(adapter.owner.pnrDetailsList.get(position).getSeat());
        adapter.owner.customerNameEdit.setText(adapter.owner.pnrDetailsList.get(position).getPassengerName());

        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        SimpleDateFormat hourFormat = new SimpleDateFormat("h", Locale.getDefault());
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
        SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.ENGLISH);
        Date sourceDate = null;
        try {
            // If parsing fails, sourceDate stays null and the pickers are left as they are.
            sourceDate = timeFormat.parse(adapter.owner.pnrDetailsList.get(position).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (sourceDate == null) {
            return;
        }
        String hour = hourFormat.format(sourceDate);
        String minute = minuteFormat.format(sourceDate);
        String amPm = amPmFormat.format(sourceDate);
        // Index 0 is AM and anything else is 1, so the spinner order must be AM then PM. The
        // marker text is English, as the server sends it.
        if (amPm.equals("AM")) {
            adapter.owner.amPmSpinner.setSelection(0);
        } else {
            adapter.owner.amPmSpinner.setSelection(1);
        }
        // With the "h" pattern, hours run from 1 to 12, so the spinner index is the hour minus
        // one. For "7:05 PM", the hour "7" picks index 6, the minute "05" picks index 5 below, and
        // "PM" picks index 1 above.
        adapter.owner.hourSpinner.setSelection(Integer.parseInt(hour) - 1);
        // The minute spinner gets the index equal to the minute (0 to 59), so that spinner must
        // list the minutes in order starting from 00.
        for (int i = 0; i < 60; i++) {
            if (Integer.parseInt(minute) == i) {
                adapter.owner.minuteSpinner.setSelection(i);
            }
        }
    }


}
