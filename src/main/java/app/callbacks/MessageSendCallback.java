/*
 * Handles the reply to a message send from ReservationChartActivity. It first closes the
 * activity's progress dialog. A status 1 reply with at least one row then shows that first row's
 * text in a modal dialog, and any other parsed reply shows the server's message. A failed HTTP
 * call or a missing body gets a fixed retry toast.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.api.model.SmsSendResponse;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.ReservationChartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Message send reply for ReservationChartActivity (twin of app.driver.ui.SendMessageCallback).
 */
public class MessageSendCallback implements Callback<SmsSendResponse> {
    public final ReservationChartActivity activity;

    public MessageSendCallback(ReservationChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SmsSendResponse> call, Response<SmsSendResponse> response) {
        // Closed before any branch, so it goes away on every reply path; onFailure does the same.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (response.isSuccessful() && response.body() != null) {
            // Only the first data row is shown; any further rows are ignored.
            if (response.body().getStatus() == 1 && response.body().getData() != null && response.body().getData().size() > 0) {
                // setCancelable(false) means back or an outside tap cannot close this dialog; only
                // the Ok button does.
                new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).setTitle("Message Send Status")
                        .setMessage(response.body().getData().get(0).getRetMsg())
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<SmsSendResponse> call, Throwable t) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
