/*
 * Handles the reply to a customer feedback request from FeedbackActivity. It first hides that
 * activity's loading dialog, then copies the first feedback entry's status message and status into
 * the activity's message and data fields. A status of "1" shows a non-cancelable dialog whose OK
 * opens StarRatingActivity and closes the feedback screen. Any other status shows the same dialog,
 * whose OK only closes it. An unsuccessful reply or a transport failure shows a retry toast
 * instead.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.api.model.CustomerFeedbackResponse;
import galnofen.com.driverapp.activity.FeedbackActivity;
import galnofen.com.driverapp.activity.StarRatingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackCallback implements Callback<CustomerFeedbackResponse>{
    /**
     * The screen that made the request. Each reply overwrites its message and data fields, and the
     * dialogs and toasts are shown on it.
     */
    public final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onResponse(Call<CustomerFeedbackResponse> call, Response<CustomerFeedbackResponse> response) {
        // The loading dialog is dismissed before any branch, so it goes away whatever the outcome,
        // including an empty entry list that shows nothing else.
        FeedbackActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && response.body() != null) {
            CustomerFeedbackResponse feedbackResponse = response.body();
            // Only the first entry is read. A null or empty list ends here with no dialog and no
            // toast.
            if (feedbackResponse.getData().getCustomerFeedBackEntry() != null && feedbackResponse.getData().getCustomerFeedBackEntry().size() > 0) {
                activity.message=feedbackResponse.getData().getCustomerFeedBackEntry().get(0).getStatusMsg();
                activity.data=feedbackResponse.getData().getCustomerFeedBackEntry().get(0).getStatus();

                // Only the exact string "1" takes the rating path; for example, status "0" or "2"
                // falls through to the plain dialog.
                if(activity.data.equals("1")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle("Feedback");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(activity.message);
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Starting the rating screen and then finishing this one leaves
                            // FeedbackActivity off the back stack, so Back from the rating screen
                            // does not return to the form.
                            activity.startActivity(new Intent(activity, StarRatingActivity.class));
                            activity.finish();
                        }
                    });
                    // A dialog shown on an activity that is already finishing can fail to attach
                    // to a window, so it is skipped in that case.
                    if (!activity.isFinishing()) {
                        alertDialogBuilder.show();
                    }
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle("Feedback");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(activity.message);
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    if (!activity.isFinishing()) {
                        alertDialogBuilder.show();
                    }
                }
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<CustomerFeedbackResponse> call, Throwable t) {
        FeedbackActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
