/*
 * Handles the reply to a phone-confirmation request from BusFragment. After closing
 * the fragment's progressDialog, a status-1 reply with data copies the first row's status and
 * message into the fragment fields pendingCount and currentFilter. It then shows that message in a
 * non-cancelable dialog. Replies without usable data show the server message or a generic toast,
 * and network failures always show the generic toast.
 */
package app.driver.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.api.model.MessageListResponse;

import galnofen.com.driverapp.R;

import app.driver.core.ui.BusFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class that triggers when phone confirmation completes
 */
public class PhoneConfirmCallback implements Callback<MessageListResponse> {
    public final BusFragment fragment;

    public PhoneConfirmCallback(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MessageListResponse> call, Response<MessageListResponse> response) {
        if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if(response.isSuccessful() && response.body()!=null) {
            if(response.body().getStatus()==1 && response.body().getData() !=null && response.body().getData().size()>0) {
                // These values are written onto the fragment itself, so any fragment code reading
                // pendingCount or currentFilter afterwards sees the latest reply.
                fragment.pendingCount = response.body().getData().get(0).getStatus();
                fragment.currentFilter= response.body().getData().get(0).getMessage();
                if(fragment.pendingCount ==1) {
                    // setCancelable(false) ignores Back and outside taps; the OK button still
                    // closes the dialog, because AlertDialog buttons dismiss it after their
                    // listener runs, even with an empty listener.
                    new AlertDialog.Builder(fragment.requireContext()).setTitle("Phone To Confirm").
                            setMessage(fragment.currentFilter)
                            .setIcon(R.mipmap.ic_launcher)
                            .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).setIcon(R.mipmap.ic_launcher).show();
                } else {
                    new AlertDialog.Builder(fragment.requireContext()).setTitle("Phone To Confirm").
                            setIcon(R.mipmap.ic_launcher)
                            .setMessage(fragment.currentFilter)

                            .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).setIcon(R.mipmap.ic_launcher).show();
                }
            } else {
                // A status other than 1, or no rows, shows the body's own message rather than the
                // generic text.
                Toast.makeText(fragment.requireContext(),response.body().getMessage(),Toast.LENGTH_LONG).show();
            }
        } else {
            // Covers a non-2xx HTTP status or an empty body.
            Toast.makeText(fragment.requireContext(),"Oops request can't process , try again !!!",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onFailure(Call<MessageListResponse> call, Throwable t) {
        if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        Toast.makeText(fragment.requireContext(),"Oops request can't process , try again !!!",Toast.LENGTH_LONG).show();
    }
}
