/*
 * Receives the result of the BusDriveLoginEntry call started from PassengerFragment and, on
 * success, wipes the stored trip state and restarts at a login screen. The fragment's session is
 * the shared state here. The location, the service-call flag and the bdl id are reset to "0"
 * before the company id chooses which login activity to open. A failed or empty response leaves
 * the session untouched and only shows a retry toast.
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
 * Handles the BusDriveLoginEntry response: resets the session and returns to the login screen.
 */
public class PassengerLogoutCallback implements Callback<BusDriveLoginResponse> {
    public final PassengerFragment fragment;

    public PassengerLogoutCallback(PassengerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {
        // Runs before any branching, so the loading dialog closes whether the body is usable or
        // not.
        PassengerFragment.dismissLoadingDialog(fragment);
        if (response.isSuccessful() && response.body() != null) {
            // Clear location & service info
            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(fragment.requireContext());
            fragment.session.saveLocation("0", "0", "0");
            fragment.session.saveFlagForServiceCall("0");
            fragment.session.saveBdlId("0");

            // Navigate based on company ID
            Intent intent;
            // Company id "173" or "1" opens LoginNavigationDrawerActivity; any other value opens
            // LoginActivity.
            if (fragment.session.getCompanyId().equals("173") || fragment.session.getCompanyId().equals("1")) {
                intent = new Intent(fragment.requireContext(), LoginNavigationDrawerActivity.class);
            } else {
                intent = new Intent(fragment.requireContext(), LoginActivity.class);
            }
            // The current activity is finished so Back cannot return to the screen the user just
            // logged out of.
            fragment.getActivity().finish();
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BusDriveLoginResponse> call, Throwable t) {
        PassengerFragment.dismissLoadingDialog(fragment);
        Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
