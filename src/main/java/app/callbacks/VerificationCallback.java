package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.api.model.BusDriveRegistrationResponse2;
import common.util.PreferenceUtils;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.VerificationActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the verification request. Success is decided by the returned user fields, not by the
 * HTTP status alone.
 */
public class VerificationCallback implements Callback<BusDriveRegistrationResponse2> {
    public final VerificationActivity activity;

    public VerificationCallback(VerificationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<BusDriveRegistrationResponse2> call, Response<BusDriveRegistrationResponse2> response) {
        VerificationActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && response.body() != null) {
            BusDriveRegistrationResponse2 busDriveRegistrationResponse = response.body();
            if (busDriveRegistrationResponse.getData().getUserDetails() != null && busDriveRegistrationResponse.getData().getUserDetails().size() > 0) {
                // A failure while reading fields is swallowed, leaving the activity fields with
                // earlier values. The bare getter calls have no effect.
                try {
                    activity.userName = busDriveRegistrationResponse.getData().getUserDetails().get(0).getUserName();
                    activity.verificationCode = busDriveRegistrationResponse.getData().getUserDetails().get(0).getVerificationCode();
                    activity.userEmail = busDriveRegistrationResponse.getData().getUserDetails().get(0).getUserEmail();
                    busDriveRegistrationResponse.getData().getUserDetails().get(0).getCustomerId();
                    busDriveRegistrationResponse.getData().getUserDetails().get(0).getDeviceToken();
                    busDriveRegistrationResponse.getData().getUserDetails().get(0).getUuid();
                    busDriveRegistrationResponse.getData().getUserDetails().get(0).getUserId();
                    busDriveRegistrationResponse.getData().getUserDetails().get(0).getModeName();
                    busDriveRegistrationResponse.getData().getUserDetails().get(0).getTravelId();
                } catch (Exception ignored) {
                }
                // userName "1" means verified here. userEmail "173" or "1" then picks the drawer
                // screen over the login screen.
                if (activity.userName.equals("1")) {
                    if (activity.userEmail.equals("173") || activity.userEmail.equals("1")) {
                        Intent ii = new Intent(activity, LoginNavigationDrawerActivity.class);
                        // The typed code is saved before starting the next screen, so that screen
                        // can read it.
                        PreferenceUtils.putString(activity.appPreferences.preferences, "VerificationCode", PreferenceUtils.getText(activity.codeEdit));
                        activity.startActivity(ii);
                        activity.finish();
                    } else {
                        Intent ii = new Intent(activity, LoginActivity.class);
                        PreferenceUtils.putString(activity.appPreferences.preferences, "VerificationCode", PreferenceUtils.getText(activity.codeEdit));
                        activity.startActivity(ii);
                        activity.finish();
                    }
                } else {
                    // When not verified, the value of verificationCode is shown as the toast text.
                    Toast.makeText(activity, activity.verificationCode + "", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BusDriveRegistrationResponse2> call, Throwable t) {
        VerificationActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }

}
