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
 * Handles the login response by storing session values and then opening the next screen, which
 * depends on the stored role.
 */
public class BaseLoginCallback implements Callback<BusDriveLoginResponse> {

    public final BaseActivity activity;


    public BaseLoginCallback(BaseActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {
        BaseActivity.dismissLoadingDialog(activity);

        if (response.isSuccessful() && null != response.body()) {
            BusDriveLoginResponse loginResponse = response.body();
            // The saved details, role and status are fixed "0" values and do not come from the
            // response body.
            activity.sessionManager.saveLoginDetails("0","0","0");
            activity.sessionManager.setUserRole("0");
            activity.sessionManager.setUserStatus("0");
            // The role was just set to "0", so this check is false here and the login screen
            // always opens. Roles "173" or "1" would open the drawer screen instead.
            if(activity.sessionManager.getUserRole().equals("173") || activity.sessionManager.getUserRole().equals("1")) {
                Intent intent1 = new Intent(activity, LoginNavigationDrawerActivity.class);
                activity.startActivity(intent1);
                // Finishing the current screen keeps it from staying on the back stack under the
                // next one.
                activity.finish();
            } else {
                Intent intent1 = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent1);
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
