/*
 * Handles the PNR lookup reply for StarRatingActivity. It copies the first PNR detail entry into
 * activity fields. When that entry's status is "1", it fills the form and sets the hour, minute
 * and AM/PM spinners from the entry's time text; any other status shows the entry's message as a
 * toast. Every outcome first dismisses the loading dialog. An unsuccessful reply or a null body
 * shows a retry toast, while a null or empty detail list changes nothing on screen.
 */
package app.callbacks;

import android.widget.Toast;

import galnofen.com.driverapp.activity.StarRatingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.api.model.PnrResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarRatingDetailCallback implements Callback<PnrResponse> {
    public final StarRatingActivity activity;


    public StarRatingDetailCallback(StarRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PnrResponse> call, Response<PnrResponse> response) {

        StarRatingActivity.dismissLoadingDialog(activity);

        if (response.isSuccessful() && null != response.body()) {
            PnrResponse pnrResponse = response.body();
            if (null != pnrResponse.getData().getPNRDetailsByPNRNO() && pnrResponse.getData().getPNRDetailsByPNRNO().size() > 0) {

                // Fields keep the entry's values under their own names: dateLabel gets the PNR
                // number, selectedHour the passenger name, selectedMinute the from city,
                // selectedAmPm the to city, fromCityCode the time, selectedDateDisplay the
                // message, toCityCode the status and cityId the seat.
                activity.dateLabel = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getPNRNO();
                activity.selectedHour = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getPassengerName();
                pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getEmailID();
                pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getFromCityID();
                activity.selectedMinute = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getFromCity();
                pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getToCityID();
                activity.selectedAmPm = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getToCity();
                activity.fromCityCode = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getTime();
                activity.selectedDateDisplay = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getMessage();
                activity.toCityCode = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getStatus();
                activity.cityId = pnrResponse.getData().getPNRDetailsByPNRNO().get(0).getSeat();

                // A null status takes the toast branch rather than throwing.
                if (activity.toCityCode!=null && activity.toCityCode.equals("1")) {
                    activity.mobileEdit.setText("");
                    activity.pnrEdit.setText(activity.dateLabel);
                    activity.fromCityEdit.setText(activity.selectedMinute);
                    activity.toCityEdit.setText(activity.selectedAmPm);
                    activity.seatsEdit.setText(activity.cityId);
                    activity.customerNameEdit.setText(activity.selectedHour);

                    // The time is parsed as English "h:mm a" and split again. For "9:05 PM" the
                    // parts are hour "9" (1 to 12, no zero padding), minute "05" and am/pm "PM".
                    SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                    SimpleDateFormat hourFormat = new SimpleDateFormat("h", Locale.getDefault());
                    SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
                    SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.ENGLISH);
                    Date time = null;
                    try {
                        time = timeFormat.parse(activity.fromCityCode);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // When parsing fails, the text fields above stay filled but the spinners keep
                    // their current selection.
                    if (time == null) {
                        return;
                    }

                    String hour = hourFormat.format(time);
                    String minute = minuteFormat.format(time);
                    String amPm = amPmFormat.format(time);

                    // The AM/PM text is English, as the server sends it. Anything but "AM"
                    // selects index 1.
                    if (amPm.equals("AM")){
                        activity.amPmSpinner.setSelection(0);}
                    else {
                        activity.amPmSpinner.setSelection(1);}

                    // Hours 1 to 12 map to indexes 0 to 11, so "9" selects index 8 and "12"
                    // selects 11.
                    activity.hourSpinner.setSelection(Integer.parseInt(hour) - 1);
                    // The minute index equals the minute value, so "05" selects index 5.
                    // Formatting with "mm" always yields 0 to 59, so one index always matches.
                    for (int i = 0; i < 60; i++) {
                        if (Integer.parseInt(minute) == i) {
                            activity.minuteSpinner.setSelection(i);
                        }
                    }

                } else {
                    Toast.makeText(activity, activity.selectedDateDisplay, Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<PnrResponse> call, Throwable t) {
        StarRatingActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
