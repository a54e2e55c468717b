/*
 * Handles the reply to the bus-drive login entry request sent after a successful drawer-screen
 * login. The progress dialog is closed first in every outcome. On success it saves the first
 * entry's id and starts trip distance measuring. MainActivityV2 then opens carrying the schedule
 * values that LoginNavigationDrawerLoginCallback left on the activity, and the drawer login screen
 * finishes.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.api.model.BusDriveLoginResponse;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivityV2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginNavigationDrawerLoginEntryCallback implements Callback<BusDriveLoginResponse> {

    public final LoginNavigationDrawerActivity activity;

    public LoginNavigationDrawerLoginEntryCallback(LoginNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BusDriveLoginResponse> call, Throwable t) {
        // A transport failure closes the dialog and leaves the user on the drawer login screen.
        LoginNavigationDrawerActivity.dismissDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<BusDriveLoginResponse> call, Response<BusDriveLoginResponse> response) {
        LoginNavigationDrawerActivity.dismissDialog(activity);
        if (response.isSuccessful() && response.body() != null) {
            // Only the first returned entry is read, so a successful reply must contain at least
            // one.
            activity.session.saveBdlId(response.body().getData().getBusDriveLoginEntry().get(0).getBdlId());
            // Measuring starts before the main screen opens.
            galnofen.com.driverapp.util.ServiceDistanceMeasure.startTrip(activity);
            Intent intent = new Intent(activity, MainActivityV2.class);
            // Each extra is taken from the activity fields set by the login callback, not from
            // this reply.
            intent.putExtra("ScheduleDetail_CompanyID", activity.companyId);
            intent.putExtra("RT_RouteName", activity.routeName);
            intent.putExtra("RouteTime", activity.routeTime);
            intent.putExtra("BM_BusNo", activity.busNo);
            intent.putExtra("Cargo", activity.cargo);
            intent.putExtra("JourneyDate", activity.journeyDate);
            intent.putExtra("DM_Driver1", activity.driver1);
            intent.putExtra("DM_Driver2", activity.driver2);
            intent.putExtra("DM_PhoneNo", activity.phoneNo);
            intent.putExtra("DM_PhoneNo2", activity.phoneNo2);
            intent.putExtra("DriverDisplayNmae", activity.driverDisplayName);
            intent.putExtra("JourneyStartDate", activity.journeyStartDate);
            intent.putExtra("OccupiedSeat", activity.occupiedSeat);
            activity.startActivity(intent);
            // Finishing the drawer login screen removes it from the back stack, so Back does not
            // return to it.
            activity.finish();
        } else {
            // On an error reply no id is saved, no trip starts and the user stays on this screen.
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }
}
