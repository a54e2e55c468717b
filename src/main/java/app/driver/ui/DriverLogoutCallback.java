/*
 * Handles the server's reply to the km report sent when a driver logs out from DocumentFragment.
 * On success it stops trip distance measuring and resets the saved location, service-call flag and
 * bdl id to "0". It then finishes the hosting activity and opens a login screen chosen by company
 * id. An unsuccessful reply, an empty body or a network failure shows a retry toast instead.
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

public class DriverLogoutCallback implements Callback<BusDriveLoginResponse> {
        private final DocumentFragment fragment;
        public DriverLogoutCallback(DocumentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {

            // Closed before branching so the dialog never outlives the request, whatever the
            // outcome.
            DocumentFragment.dismissLoadingDialog(fragment);
            if (response.isSuccessful() && response.body() != null) {
                galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(fragment.requireContext());
                fragment.objPrefManger.saveLocation("0", "0", "0");
                fragment.objPrefManger.saveFlagForServiceCall("0");
                // With the bdl id at "0", the logout handlers in this package skip the km report
                // next time, because they send it only when the id parses above zero.
                fragment.objPrefManger.saveBdlId("0");
                // Company "173" or "1" opens LoginNavigationDrawerActivity; any other id opens
                // LoginActivity.
                if (fragment.objPrefManger.getCompanyId().equals("173") || fragment.objPrefManger.getCompanyId().equals("1")) {
                    Intent intent = new Intent(fragment.requireContext(), LoginNavigationDrawerActivity.class);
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
            DocumentFragment.dismissLoadingDialog(fragment);
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }
