/*
 * Handles the lookup of PNR details by phone number for StarRatingActivity. The first entry's
 * status decides the outcome for the whole list. Status "1" shows the recycler and customer layout
 * with an adapter over every entry; any other status hides the recycler, clears the form and shows
 * the first entry's message. Every outcome first dismisses the loading dialog. An unsuccessful
 * reply or a null body shows a retry toast, while a null or empty list changes nothing.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import galnofen.com.driverapp.activity.StarRatingActivity;

import app.api.model.PhoneLookupResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarRatingGridCallback implements Callback<PhoneLookupResponse> {

    public final StarRatingActivity activity;


    public StarRatingGridCallback(StarRatingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<PhoneLookupResponse> call, Response<PhoneLookupResponse> response) {
        StarRatingActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && null != response.body()) {
            PhoneLookupResponse phoneLookupResponse = response.body();
            if (null != phoneLookupResponse.getData().getPNRDetailsByPhoneNo() && phoneLookupResponse.getData().getPNRDetailsByPhoneNo().size() > 0) {
                activity.pnrDetailsList = phoneLookupResponse.getData().getPNRDetailsByPhoneNo();
                // Only entry 0 is checked, even when the list holds several PNRs.
                if (activity.pnrDetailsList.get(0).getStatus().equals("1")){
                    activity.pnrRecyclerView.setVisibility(View.VISIBLE);
                        activity.customerDetailsLayout.setVisibility(View.VISIBLE);
                        // PnrDetailsAdapter is an inner class of the activity, so it is created through
                        // the activity instance.
                        activity.pnrAdapter = activity.new PnrDetailsAdapter(activity, activity.pnrDetailsList);
                        activity.pnrRecyclerView.setAdapter(activity.pnrAdapter);
                } else {
                    // Spinners go back to index 0 and the text fields are cleared, so no details
                    // from an earlier lookup stay on screen.
                    activity.pnrRecyclerView.setVisibility(View.GONE);
                    activity.pnrEdit.setText("");
                    activity.fromCityEdit.setText("");
                    activity.toCityEdit.setText("");
                    activity.seatsEdit.setText("");
                    activity.customerNameEdit.setText("");
                    activity.amPmSpinner.setSelection(0);
                    activity.hourSpinner.setSelection(0);
                    activity.minuteSpinner.setSelection(0);
                    // The empty-string prefix turns the message into a String for the toast.
                    Toast.makeText(activity, "" + activity.pnrDetailsList.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<PhoneLookupResponse> call, Throwable t) {
        StarRatingActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
