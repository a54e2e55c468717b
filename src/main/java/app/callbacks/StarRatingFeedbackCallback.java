/*
 * Handles the feedback submit reply for StarRatingActivity. It stores the first result's status id
 * in pnrNumber and its status message in mobileNumber, then shows the message in an alert that
 * only its OK button can close. Status "1" makes OK also clear the mobile and PNR fields and reset
 * the rating to zero; any other status leaves the form as it is so it can be resent. Every outcome
 * first dismisses the loading dialog. A null or empty result list shows nothing.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import galnofen.com.driverapp.activity.StarRatingActivity;

import app.api.model.FeedbackResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarRatingFeedbackCallback implements Callback<FeedbackResponse> {
    public final StarRatingActivity activity;

    public StarRatingFeedbackCallback(StarRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        StarRatingActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && null != response.body()) {
            FeedbackResponse feedbackResponse = response.body();
            if (null != feedbackResponse.getData().getInsertFeedbackStarRating() && feedbackResponse.getData().getInsertFeedbackStarRating().size() > 0) {
                activity.pnrNumber = feedbackResponse.getData().getInsertFeedbackStarRating().get(0).getStatusId();
                activity.mobileNumber = feedbackResponse.getData().getInsertFeedbackStarRating().get(0).getStatusMessage();
                // A null status id throws here, because no null check comes first.
                if (activity.pnrNumber.equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("FeedBack");
                    builder.setCancelable(false);
                    builder.setMessage(activity.mobileNumber);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            activity.mobileEdit.setText("");
                            activity.pnrEdit.setText("");
                            // The form is reset only after the user confirms, so the success
                            // message stays visible until then.
                            activity.ratingBar.setRating(0);
                        }
                    });
                    // Shown only while the activity is not finishing, so a reply that arrives
                    // during teardown shows no alert.
                    if(!activity.isFinishing()) {
                        builder.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("FeedBack");
                    builder.setCancelable(false);
                    builder.setMessage(activity.mobileNumber);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    if(!activity.isFinishing()) {
                        builder.show();
                    }
                }

            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        StarRatingActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
