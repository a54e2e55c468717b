/*
 * Handles the reply to the SMS log request for one PNR made from ReservationChartActivity. On
 * every path it first hides the activity's loading dialog and clears FLAG_NOT_TOUCHABLE from the
 * activity window, so the screen takes touches again. A successful body with status 1 and a
 * non-empty SMS list opens a full-width dialog that lists the entries through SmsLogAdapter. A
 * body with any other status or an empty list shows the server's message, and an HTTP error or
 * call failure shows a retry toast.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SmsLogAdapter;
import app.api.model.SmsLogResponse;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.ReservationChartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SMS log reply for ReservationChartActivity (twin of app.driver.ui.SmsLogCallback): closes the
 * loading dialog, makes the window touchable again and shows the log of the PNR given as title.
 */
public class SmsLogCallback implements Callback<SmsLogResponse> {
    public final ReservationChartActivity activity;
    /**
     * This text is shown in the dialog header followed by " SMS Log"; for example, "AB12" becomes
     * "AB12 SMS Log".
     */
    public final String title;

    public SmsLogCallback(ReservationChartActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onResponse(Call<SmsLogResponse> call, Response<SmsLogResponse> response) {
        // Runs before any branching, so the loading dialog closes and touches come back whatever
        // the reply holds.
        ReservationChartActivity.hideLoadingDialog(activity);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful() && response.body() != null) {
            // Only status 1 with at least one log entry opens the dialog. Status 1 with a null or
            // empty list goes to the else branch and shows the server's message.
            if (response.body().getStatus() == 1 && response.body().getData().getSmsLog() != null && response.body().getData().getSmsLog().size() > 0) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Because the dialog is not cancelable, Back and outside taps do nothing; only the
                // close image dismisses it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_sms_log);
                RecyclerView recyclerViewEntry = dialog.findViewById(R.id.recycler_view_sms_log);
                recyclerViewEntry.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                ImageView imgCancel = dialog.findViewById(R.id.img_close);
                TextView txtPnrNumber = dialog.findViewById(R.id.txt_pnr_number);
                txtPnrNumber.setText(title + " SMS Log");
                recyclerViewEntry.setAdapter(new SmsLogAdapter(activity, response.body().getData().getSmsLog()));
                imgCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The layout is set before show, so the dialog spans the screen width and its
                // height follows the list.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                dialog.show();
            } else {
                // The body is known to be non-null here, so its message text becomes the toast.
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<SmsLogResponse> call, Throwable t) {
        // On a transport failure, the same two restore steps run as in onResponse, and then a
        // generic toast is shown.
        ReservationChartActivity.hideLoadingDialog(activity);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
