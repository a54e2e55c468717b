/*
 * Shows the SMS log returned for one entry of BusFragment in a full-width dialog.
 * Both callbacks first call BusFragment.dismissLoading and clear FLAG_NOT_TOUCHABLE
 * from the activity window, so the screen accepts touches again before anything else appears. A
 * status-1 reply with SMS rows is bound to an SmsLogAdapter in a vertical list. The title given at
 * construction labels the dialog header.
 */
package app.driver.ui;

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

import app.driver.core.ui.BusFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Triggered when SMS log is fetched
 */
public class SmsLogCallback implements Callback<SmsLogResponse> {
    public final BusFragment fragment;
    /**
     * Text placed before " SMS Log" in the dialog header; for example "AB12" becomes "AB12 SMS
     * Log".
     */
    public final String title;

    public SmsLogCallback(BusFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onResponse(Call<SmsLogResponse> call, Response<SmsLogResponse> response) {
        BusFragment.dismissLoading(fragment);

        try {
            // requireActivity throws when the fragment is detached; that exception is swallowed so
            // handling of the reply still continues.
            fragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception unused) {
        }
        // A reply that arrives after the fragment was detached has no context for a dialog or toast.
        if (!fragment.isAdded()) {
            return;
        }

        if (response.isSuccessful() && response.body() != null) {
            // The SMS list must be non-null and non-empty; an empty list goes to the toast showing
            // the server message.
            if (response.body().getStatus() == 1 && response.body().getData().getSmsLog() != null && response.body().getData().getSmsLog().size() > 0) {
                try {
                    Dialog dialog = new Dialog(fragment.requireContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the close image is the only way out of this dialog.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_sms_log);

                    RecyclerView recyclerViewEntry = dialog.findViewById(R.id.recycler_view_sms_log);
                    recyclerViewEntry.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false));
                    ImageView imgCancel = dialog.findViewById(R.id.img_close);
                    TextView txtPnrNumber = dialog.findViewById(R.id.txt_pnr_number);
                    txtPnrNumber.setText(title + " SMS Log");

                    recyclerViewEntry.setAdapter(new SmsLogAdapter(fragment.requireContext(), response.body().getData().getSmsLog()));

                    imgCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Stretches the width to the screen and lets the height follow the list; this
                    // is skipped when the dialog has no window.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    dialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(fragment.requireContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<SmsLogResponse> call, Throwable t) {
        BusFragment.dismissLoading(fragment);
        try {
            // Cleared on failure too, so a network error never leaves the screen ignoring touches.
            fragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception unused) {
        }
        if (!fragment.isAdded()) {
            return;
        }
        Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();

    }
}
