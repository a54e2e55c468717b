/*
 * Handles the reply to a phone confirmation request. The activity's progress dialog is closed
 * first. A status 1 reply with at least one row then stores that row in the activity and shows its
 * message in a dialog, while other replies show the server message or a fixed retry toast. The
 * stored fields stay set after the dialog closes.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.api.model.MessageListResponse;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.ReservationChartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone booking confirmation reply for ReservationChartActivity (twin of
 * app.driver.ui.PhoneConfirmCallback); the first row's status and message go to the activity's
 * selectedIndex and selectedValue.
 */
public class PhoneConfirmCallback implements Callback<MessageListResponse> {
    public final ReservationChartActivity activity;

    public PhoneConfirmCallback(ReservationChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MessageListResponse> call, Response<MessageListResponse> response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getStatus() == 1 && response.body().getData() != null && response.body().getData().size() > 0) {
                // Both fields are assigned before the dialog is built, so the dialog text always
                // equals the stored message.
                activity.selectedIndex = response.body().getData().get(0).getStatus();
                activity.selectedValue = response.body().getData().get(0).getMessage();
                // Not cancellable, so only OK closes it; the OK handler is empty because an
                // AlertDialog button dismisses the dialog on its own.
                new AlertDialog.Builder(activity).setTitle("Phone To Confirm")
                        .setMessage(activity.selectedValue)
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            } else {
                // Shown when status is not 1 or no rows came back; nothing in the activity is
                // changed in that case.
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<MessageListResponse> call, Throwable t) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
