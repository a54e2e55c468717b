/*
 * Handles the server's reply to the km report sent when the driver logs out from LuggageFragment.
 * A successful reply with a body stops trip distance measuring and resets the stored location,
 * service-call flag and bdl id to "0". It then finishes the hosting activity and opens a login
 * screen chosen by company id. Any other reply, or a failure, leaves stored trip state as it was
 * and shows a retry toast.
 */
package app.driver.ui;

import android.content.Intent;
import android.widget.Toast;

import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;

import app.api.model.BusDriveLoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuggageLogoutCallback implements Callback<BusDriveLoginResponse> {
        private final LuggageFragment fragment;
        public LuggageLogoutCallback(LuggageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {

            // Closed first so the dialog is gone whichever branch follows.
            LuggageFragment.dismissLoadingDialog(fragment);
            if (response.isSuccessful() && response.body() != null) {
                galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(fragment.requireContext());
                fragment.session.saveLocation("0", "0", "0");
                fragment.session.saveFlagForServiceCall("0");
                // Zeroing the bdl id makes the next logout from LuggageFragment take its local
                // path instead of sending another report.
                fragment.session.saveBdlId("0");
                if (fragment.session.getCompanyId().equals("173") || fragment.session.getCompanyId().equals("1")) {
                    Intent intent = new Intent(fragment.requireContext(), LoginNavigationDrawerActivity.class);
                    // Finishing before starting the login screen means Back does not return to the
                    // luggage screen.
                    fragment.getActivity().finish();
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.requireContext(), LoginActivity.class);
                    fragment.getActivity().finish();
                    fragment.startActivity(intent);
                }

            } else {
                Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<BusDriveLoginResponse> call, Throwable t) {
            LuggageFragment.dismissLoadingDialog(fragment);
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }
