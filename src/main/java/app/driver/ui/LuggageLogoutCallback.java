package app.driver.ui;

import android.content.Intent;
import android.widget.Toast;

import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;

import app.api.model.BusDriveLoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logout callback for LuggageFragment; on success it resets the trip state and returns to a login
 * screen.
 */
public class LuggageLogoutCallback implements Callback<BusDriveLoginResponse> {
        private final LuggageFragment activity;
        public LuggageLogoutCallback(LuggageFragment fragment) {
            this.activity = fragment;
        }

        @Override
        public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {

            // Runs first so the dialog is closed whether the request succeeds or not.
            LuggageFragment.dismissLoadingDialog(activity);
            if (response.isSuccessful() && response.body() != null) {
                BusDriveLoginResponse commonResponse = response.body();
                // Resetting bdl id to "0" makes the next logout skip the server report.
                galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(activity.requireContext());
                activity.session.saveLocation("0", "0", "0");
                activity.session.saveFlagForServiceCall("0");
                activity.session.saveBdlId("0");
                // Company ids "173" and "1" use the drawer login screen; all others use the plain
                // one.
                if (activity.session.getCompanyId().equals("173") || activity.session.getCompanyId().equals("1")) {
                    Intent intent = new Intent(activity.requireContext(), LoginNavigationDrawerActivity.class);
                    // Finishing the activity first keeps the logged-out screen off the back stack.
                    activity.getActivity().finish();
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity.requireContext(), LoginActivity.class);
                    activity.getActivity().finish();
                    activity.startActivity(intent);
                }

            } else {
                Toast.makeText(activity.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<BusDriveLoginResponse> call, Throwable t) {
            LuggageFragment.dismissLoadingDialog(activity);
            Toast.makeText(activity.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }
