package app.callbacks;

import android.view.View;
import android.widget.RadioButton;

import galnofen.com.driverapp.activity.StarRatingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Click handler for one row's radio button; it copies that row's PNR details into the owning
 * activity's edit fields and spinners.
 */
public class RatingClickListener implements View.OnClickListener {
    public final StarRatingActivity.PnrDetailsAdapter holder;

    public RatingClickListener(StarRatingActivity.PnrDetailsAdapter holder, int position) {

        this.holder = holder;
        this.position = position;
    }

    public final int position;

    @Override
    public void onClick(View v) {
        RadioButton currentSelected = (RadioButton) v;
        // Clear the previously selected radio button
        if (holder.selectedRadio != null) {
            holder.selectedRadio.setChecked(false);
        }
        // Remember the newly selected radio button
        holder.selectedRadio = currentSelected;
        // Marks only this row as selected; the flag on the previously selected row is not cleared
        // here.
        holder.owner.pnrDetailsList.get(position).setSelection(1);
        holder.owner.pnrEdit.setText(holder.owner.pnrDetailsList.get(position).getPNRNO());
        holder.owner.fromCityEdit.setText(holder.owner.pnrDetailsList.get(position).getFromCity());
        holder.owner.toCityEdit.setText(holder.owner.pnrDetailsList.get(position).getToCity());
        holder.owner.seatsEdit.setText(holder.owner.pnrDetailsList.get(position).getSeat());
        holder.owner.customerNameEdit.setText((holder.owner.pnrDetailsList.get(position).getPassengerName()));

        // Pickup time is expected as "h:mm a", for example "9:05 PM", which gives hour "9", minute
        // "05" and marker "PM".
        SimpleDateFormat date24Format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        SimpleDateFormat date12Format = new SimpleDateFormat("h", Locale.getDefault());
        SimpleDateFormat date12Format1 = new SimpleDateFormat("mm", Locale.getDefault());
        SimpleDateFormat date12Format2 = new SimpleDateFormat("a", Locale.ENGLISH);
        Date sourceDate = null;
        try {
            // If parsing fails, sourceDate stays null and the pickers are left as they are.
            sourceDate = date24Format.parse(holder.owner.pnrDetailsList.get(position).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (sourceDate == null) {
            return;
        }
        String date12 = date12Format.format(sourceDate);
        String date121 = date12Format1.format(sourceDate);
        String date122 = date12Format2.format(sourceDate);
        // Index 0 is AM and anything else is 1, so the spinner order must be AM then PM. The
        // marker text is English, as the server sends it.
        if (date122.equals("AM")) {
            holder.owner.amPmSpinner.setSelection(0);
        } else {
            holder.owner.amPmSpinner.setSelection(1);
        }
        // Hours 1 to 12 map to indices 0 to 11, so "9" selects index 8.
        holder.owner.hourSpinner.setSelection(Integer.parseInt(date12) - 1);
        // Selects the minute index equal to the parsed minute, so "05" selects index 5; a value
        // outside 0 to 59 selects nothing.
        for (int i = 0; i < 60; i++) {
            if (Integer.parseInt(date121) == i) {
                holder.owner.minuteSpinner.setSelection(i);
            }
        }
    }


}
