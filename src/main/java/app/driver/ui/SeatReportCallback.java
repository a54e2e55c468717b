/*
 * Handles the reply to a seat-report request from BusFragment. The fragment's
 * progressDialog is closed first. A status-1 reply with at least one data row then shows a fixed
 * "Reported Successful" dialog, and the row contents are never read. Every other outcome,
 * including a server rejection, shows the same generic toast.
 */
package app.driver.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.api.model.GenericListResponse;

import galnofen.com.driverapp.R;

import app.driver.core.ui.BusFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback handling seat report results.
 */
public class SeatReportCallback implements Callback<GenericListResponse> {

    public final BusFragment fragment;

    public SeatReportCallback(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<GenericListResponse> call, Response<GenericListResponse> response) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // Besides HTTP success and a non-null body, the response object itself is checked for
        // null.
        if (response != null && response.isSuccessful() && response.body() != null) {
            if (response.body().getStatus() == 1 && response.body().getData() != null && response.body().getData().size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setMessage("Reported Successful");
                builder.setTitle("Seat Reported");
                builder.setIcon(R.mipmap.ic_launcher);
                // Unlike the other reply dialogs, this one can be closed with Back or an outside
                // tap, and OK cancels it.
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            } else {
                // The server message is not shown for a rejection; the text is the same as for a
                // network failure.
                Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<GenericListResponse> call, Throwable t) {

        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();

    }
}
