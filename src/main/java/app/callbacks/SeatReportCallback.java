/*
 * Handles the reply to a seat report request made from ReservationChartActivity. Both onResponse
 * and onFailure first close the activity's progress dialog if it is showing, and then give the
 * user feedback. A "Seat Reported" alert appears only when the body has status 1 and a non-empty
 * data list; every other outcome shows a retry toast. The callback keeps no state besides the
 * activity, which hosts the dialog, the alert and the toasts.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.api.model.GenericListResponse;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.ReservationChartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Seat report reply for ReservationChartActivity (twin of app.driver.ui.SeatReportCallback).
 */
public class SeatReportCallback implements Callback<GenericListResponse> {

    public final ReservationChartActivity activity;

    public SeatReportCallback(ReservationChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GenericListResponse> call, Response<GenericListResponse> response) {
        // Both checks are needed so a null or already hidden dialog is skipped. This step runs
        // before the body is looked at, so the dialog closes on every reply.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            // Success needs all three conditions: status 1, a non-null list and at least one
            // entry. For example, status 1 with an empty list still falls through to the toast.
            if (response.body().getStatus() == 1 && response.body().getData() != null && response.body().getData().size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Reported Successful");
                builder.setTitle("Seat Reported");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The OK button only closes the alert; a successful report triggers
                        // nothing else.
                        dialog.cancel();
                    }
                });
                builder.create().show();
            } else {
                Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
            }
        } else {
            // This branch covers an HTTP error code or a missing body.
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<GenericListResponse> call, Throwable t) {
        // onFailure closes the dialog the same way as onResponse, so the dialog never stays up
        // after a transport error.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
