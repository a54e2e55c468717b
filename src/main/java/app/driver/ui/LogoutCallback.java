/*
 * Completes the server-side logout started from SettingsFragment. It closes the fragment's
 * loadingDialog. On a successful reply it resets the location, service flag and bdl id in the
 * fragment's prefs, then finishes the activity and opens the login screen chosen by company id.
 * Failures leave prefs as they were and show a retry toast, so the user stays on the settings
 * screen.
 */
package app.driver.ui;

import android.content.Intent;
import android.widget.Toast;

import app.api.model.BusDriveLoginResponse;

import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handle logout API response.
 */
public class LogoutCallback implements Callback<BusDriveLoginResponse> {

    public final SettingsFragment fragment;

    public LogoutCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {
        // loadingDialog stays null if the fragment never built one, hence the null check before
        // dismissing.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        if (response.isSuccessful() && response.body() != null) {
            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(fragment.requireContext());
            fragment.prefs.saveLocation("0", "0", "0");
            fragment.prefs.saveFlagForServiceCall("0");
            // After "0" is stored, the next logout in SettingsFragment takes the local path, since
            // only ids above 0 trigger this request.
            fragment.prefs.saveBdlId("0");

            Intent intent;
            // Company id "173" or "1" opens LoginNavigationDrawerActivity; any other value opens
            // LoginActivity, and both branches finish the current activity first.
            if (fragment.prefs.getCompanyId().equals("173") || fragment.prefs.getCompanyId().equals("1")) {
                intent = new Intent(fragment.requireContext(), LoginNavigationDrawerActivity.class);
                fragment.getActivity().finish();
                fragment.startActivity(intent);
            } else {
                intent = new Intent(fragment.requireContext(), LoginActivity.class);
                fragment.getActivity().finish();
                fragment.startActivity(intent);
            }
        } else {
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BusDriveLoginResponse> call, Throwable t) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
