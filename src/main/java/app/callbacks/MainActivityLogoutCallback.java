/*
 * Handles the reply to the logout request sent from MainActivity. On success it stops trip
 * distance measuring and resets the stored location, service-call flag and bdl id to "0". It then
 * opens one of two login screens, chosen by the stored company id, before finishing the main
 * screen. On failure it only shows an error.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.api.model.BusDriveLoginResponse;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityLogoutCallback implements Callback<BusDriveLoginResponse> {

    public final MainActivity activity;

    public MainActivityLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BusDriveLoginResponse> call, Throwable t) {
        MainActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {
        // The loading dialog closes before either outcome is handled.
        MainActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && response.body() != null) {
            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(activity);
            // All three location values are reset to the text "0".
            activity.sessionManager.saveLocation("0", "0", "0");
            activity.sessionManager.saveFlagForServiceCall("0");
            // Resets the id that the login entry callbacks saved.
            activity.sessionManager.saveBdlId("0");
            // companies "173" and "1" log in through the navigation drawer screen
            if (!activity.sessionManager.getCompanyId().equals("173") && !activity.sessionManager.getCompanyId().equals("1")) {
                // For example, a stored company id of "42" opens LoginActivity, while "173" opens
                // the drawer login screen.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, LoginNavigationDrawerActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // On an error reply the trip keeps running and the session values stay as they were.
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }
}
