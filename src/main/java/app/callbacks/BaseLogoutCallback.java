package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import galnofen.com.driverapp.activity.BaseActivity;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;

import app.api.model.BusDriveLoginResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the logout km report reply by resetting the trip values in the session and then opening
 * the login screen for the stored company.
 */
public class BaseLogoutCallback implements Callback<BusDriveLoginResponse> {

    public final BaseActivity activity;


    public BaseLogoutCallback(BaseActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {
        BaseActivity.dismissLoadingDialog(activity);

        if (response.isSuccessful() && null != response.body()) {
            // The saved location, service-call flag and BDL id are fixed "0" values and do not come
            // from the response body.
            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(activity);
            activity.sessionManager.saveLocation("0","0","0");
            activity.sessionManager.saveFlagForServiceCall("0");
            activity.sessionManager.saveBdlId("0");
            // Company ids "173" or "1" open the drawer login screen; any other id LoginActivity.
            if(activity.sessionManager.getCompanyId().equals("173") || activity.sessionManager.getCompanyId().equals("1")) {
                activity.startActivity(new Intent(activity, LoginNavigationDrawerActivity.class));
                // Finishing the current screen keeps it from staying on the back stack under the
                // next one.
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<BusDriveLoginResponse> call, Throwable t) {
        BaseActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
