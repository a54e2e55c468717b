/*
 * Handles the reply to a driver verification code check from VerificationActivity. It hides the
 * loading dialog, then copies the first record's status type, status message and company id into
 * the activity's userName, verificationCode and userEmail fields. On status type "1", it saves the
 * company id, bus id and entered code to preferences, then opens a login screen chosen by company
 * id. Any other status type toasts the status message. An unsuccessful reply or a transport
 * failure toasts a retry message.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.api.model.BusDriveVerificationResponse;
import common.util.PreferenceUtils;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.VerificationActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCallback implements Callback<BusDriveVerificationResponse> {
    /**
     * The verification screen whose fields, preferences context and code input this callback reads
     * and writes.
     */
    public final VerificationActivity activity;

    public VerificationCallback(VerificationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<BusDriveVerificationResponse> call, Response<BusDriveVerificationResponse> response) {
        VerificationActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && response.body() != null) {
            BusDriveVerificationResponse busDriveRegistrationResponse = response.body();
            // A null or empty record list ends here without any message, after the loading dialog
            // is already gone.
            if (busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration() != null && busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().size() > 0) {
                // Any exception in these reads is swallowed. Fields assigned before the failing
                // read keep their new values, and the rest keep whatever the activity held before.
                try {
                    activity.userName = busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getStatusType();
                    activity.verificationCode = busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getStatusMsg();
                    activity.userEmail = busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getCompanyID();
                    busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getJourneyDate();
                    busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getBusID();
                    busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getBusNo();
                    busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getCompanyName();
                    busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getCMCompanyLogo();
                    busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getCMWebsite();
                } catch (Exception ignored) {
                }
                // The constant is on the left, so a null status type goes to the toast branch
                // instead of throwing.
                if ("1".equals(activity.userName)) {
                    // The login screens send the company and bus ids saved here.
                    PreferenceUtils.putString(activity.prefs.context, "CompanyID", activity.userEmail);
                    // The bus id is read again from the response because no activity field holds
                    // it.
                    PreferenceUtils.putString(activity.prefs.context, "BusID", busDriveRegistrationResponse.getData().getVerifyBusDriveRegistration().get(0).getBusID());
                    // Company id "173" or "1" opens LoginNavigationDrawerActivity, and any other
                    // id opens LoginActivity. Both paths save the typed code first and then finish
                    // this screen, so Back does not return to verification.
                    if (activity.userEmail.equals("173") || activity.userEmail.equals("1")) {
                        Intent intent = new Intent(activity, LoginNavigationDrawerActivity.class);
                        PreferenceUtils.putString(activity.prefs.context, "VerificationCode", PreferenceUtils.getText(activity.codeEdit));
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        PreferenceUtils.putString(activity.prefs.context, "VerificationCode", PreferenceUtils.getText(activity.codeEdit));
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    // Appending "" converts the message to a String, so a null status message
                    // shows as the text "null".
                    Toast.makeText(activity, activity.verificationCode + "", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BusDriveVerificationResponse> call, Throwable t) {
        // A failure also dismisses the loading dialog, leaving the screen free for another
        // attempt.
        VerificationActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }

}
