/*
 * Completes the registration request from RegistrationActivity. Each path first closes the
 * activity's dialog. A usable reply copies the first entry's status and message into the activity.
 * Only status "1" stores the id in preferences and replaces the registration screen with
 * verification; any other status just toasts the message.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.api.model.BusDriveRegistrationResponse;
import common.util.PreferenceUtils;
import galnofen.com.driverapp.activity.RegistrationActivity;
import galnofen.com.driverapp.activity.VerificationActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the device registration: on Status "1" the BDRM id is kept for the verification request
 * and the verification screen opens with the typed mobile number; otherwise the server's message
 * is shown.
 */
public class RegistrationCallback implements Callback<BusDriveRegistrationResponse> {
    public final RegistrationActivity activity;

    public RegistrationCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BusDriveRegistrationResponse> call, Response<BusDriveRegistrationResponse> response) {
        RegistrationActivity.dismissDialog(activity);
        // An empty or missing entry list is treated like a failed request and gets the generic
        // toast.
        if (response.isSuccessful() && response.body() != null && response.body().getData().getBusDriveRegistrationV2() != null
                && response.body().getData().getBusDriveRegistrationV2().size() > 0) {
            BusDriveRegistrationResponse.RegistrationEntry entry = response.body().getData().getBusDriveRegistrationV2().get(0);
            activity.responseStatus = entry.getStatus();
            activity.responseMessage = entry.getStatusMsg();
            // The literal goes first in equals, so a null status takes the toast branch instead of
            // throwing.
            if ("1".equals(activity.responseStatus)) {
                PreferenceUtils.putString(activity.sessionManager.context, "BDRM_ID", entry.getBdrmId());
                Intent intent = new Intent(activity, VerificationActivity.class);
                intent.putExtra("PHONE", PreferenceUtils.getText(activity.mobileNumberInput));
                activity.startActivity(intent);
                // Finishing removes the registration screen from the back stack, so going back
                // from verification does not return here.
                activity.finish();
            } else {
                // The concatenation turns a null message into the text null.
                Toast.makeText(activity, activity.responseMessage + "", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BusDriveRegistrationResponse> call, Throwable t) {
        RegistrationActivity.dismissDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
