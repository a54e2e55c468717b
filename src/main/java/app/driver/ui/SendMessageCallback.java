/*
 * Handles the reply to an SMS send request made from BusFragment. The fragment's
 * shared progressDialog is closed first on every path. A successful reply with status 1 and at
 * least one data row shows that row's return message in a modal dialog. Other replies and network
 * failures fall back to toasts.
 */
package app.driver.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.api.model.SmsSendResponse;

import galnofen.com.driverapp.R;

import app.driver.core.ui.BusFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class that triggers when message send completes
 */
public class SendMessageCallback implements Callback<SmsSendResponse> {
    public final BusFragment fragment;

    public SendMessageCallback(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<SmsSendResponse> call, Response<SmsSendResponse> response) {
        // Checked for null and showing state so a late or repeated callback never tries to dismiss
        // a missing or already closed dialog.
        if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if(response.isSuccessful() && response.body()!=null) {
            // Only the first data entry is read and extra rows are ignored; a null or empty list
            // goes to the toast branch with the server's message.
            if(response.body().getStatus()==1 && response.body().getData() !=null && response.body().getData().size()>0) {
                // Not cancelable, so Back and outside taps are ignored and the Ok button is the
                // way to close it.
                new AlertDialog.Builder(fragment.requireContext(), R.style.MyAlertDialogTheme).setTitle("Message Send Status").
                        setMessage(response.body().getData().get(0).getRetMsg()).
                        setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();

                            }
                        }).setIcon(R.mipmap.ic_launcher).show();

            } else {
                // The body exists but was rejected, so its own message is shown instead of the
                // generic text.
                Toast.makeText(fragment.requireContext(),response.body().getMessage(),Toast.LENGTH_LONG).show();
            }
        } else {
            // Covers a non-2xx HTTP status or an empty body.
            Toast.makeText(fragment.requireContext(),"Oops request can't process , try again !!!",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onFailure(Call<SmsSendResponse> call, Throwable t) {

        if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        Toast.makeText(fragment.requireContext(),"Oops request can't process , try again !!!",Toast.LENGTH_LONG).show();
    }
}
