package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.api.model.LoginEntryResponse;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityLogoutCallback implements Callback<LoginEntryResponse> {

    public final MainActivity activity;

    public MainActivityLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<LoginEntryResponse> call, Throwable t) {
        MainActivity.dismissDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<LoginEntryResponse> call, Response<LoginEntryResponse> response) {
        MainActivity.dismissDialog(activity);
        if (response.isSuccessful() && response.body() != null) {
            activity.session.saveTripIds("0", "0", "0");
            activity.session.saveTripStatus("0");
            activity.session.saveLoginEntryId("0");
            // companies "173" and "1" log in through the navigation drawer screen
            if (!activity.session.getCompanyId().equals("173") && !activity.session.getCompanyId().equals("1")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, LoginNavigationDrawerActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }
}
