/*
 * Handles the reply to the driver login request made from LoginActivity. The first login-status
 * entry and the first schedule entry of the reply are copied onto public fields of the activity
 * and into its session. When the status is "1", it saves the credentials, login coordinates,
 * journey details and remember-me choice, then sends a bus-drive login entry request whose
 * callback opens the main screen. Any other outcome shows a message and closes the activity's
 * progress dialog, which stays open across both requests on the success path.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import app.api.model.ScheduleResponse;
import app.driver.api.request.BusDriveLoginRequest;
import common.util.PreferenceUtils;
import galnofen.com.driverapp.activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First of two chained callbacks; it returns nothing and works only by reading and writing the
 * activity's public fields and session.
 */
public class LoginActivityLoginCallback implements Callback<ScheduleResponse> {

    /**
     * The login screen whose input views, helpers and state fields this callback uses; the same
     * instance is handed on to the entry callback.
     */
    public final LoginActivity activity;

    public LoginActivityLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ScheduleResponse> call, Throwable t) {
        // A transport or conversion failure ends the flow here, so the dialog is closed before the
        // error toast.
        LoginActivity.dismissDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!",  Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> response) {
        // Only a 2xx status with a non-null body is parsed; anything else falls to the generic
        // error toast at the end.
        if (response.isSuccessful() && response.body() != null) {
            // now parse result
            if (response.body().getData().getLoginStatus() != null && response.body().getData().getLoginStatus().size() > 0) {
                // Only the first status entry is used. When the list is null or empty, loginStatus
                // keeps whatever value the activity held before this reply.
                activity.loginMessage = response.body().getData().getLoginStatus().get(0).getLoginStatus();
                activity.loginStatus = response.body().getData().getLoginStatus().get(0).getStatus();
                activity.session.saveReservationChart(response.body().getData().getLoginStatus().get(0).getResrvationChart());
            }

            if (response.body().getData().getScheduleDetail() != null && response.body().getData().getScheduleDetail().size() > 0) {
                try {
                    // Copies the first schedule entry onto the activity so the entry callback can
                    // later pass these values to the main screen as Intent extras. An exception
                    // part way through stops the copying at that field, leaving earlier fields set
                    // and later ones unchanged.
                    activity.companyId = response.body().getData().getScheduleDetail().get(0).getCompanyId();
                    response.body().getData().getScheduleDetail().get(0).getRouteId();
                    response.body().getData().getScheduleDetail().get(0).getTimeId();
                    activity.routeName = response.body().getData().getScheduleDetail().get(0).getRtRouteName();
                    activity.journeyDate = response.body().getData().getScheduleDetail().get(0).getJourneyDate();
                    activity.routeTime = response.body().getData().getScheduleDetail().get(0).getRouteTime();
                    activity.journeyStartDate = response.body().getData().getScheduleDetail().get(0).getJourneyStartDate();
                    activity.busNo = response.body().getData().getScheduleDetail().get(0).getBmBusNo();
                    activity.driver1 = response.body().getData().getScheduleDetail().get(0).getDmDriver1();
                    activity.driver2 = response.body().getData().getScheduleDetail().get(0).getDmDriver2();
                    activity.phoneNo = response.body().getData().getScheduleDetail().get(0).getDmPhoneNo();
                    activity.phoneNo2 = response.body().getData().getScheduleDetail().get(0).getDmPhoneNo2();
                    activity.occupiedSeat = response.body().getData().getScheduleDetail().get(0).getOccupiedSeat();
                    activity.cargo = response.body().getData().getScheduleDetail().get(0).getCargo();
                    response.body().getData().getScheduleDetail().get(0).getFromDate();
                    response.body().getData().getScheduleDetail().get(0).getToDate();
                    response.body().getData().getScheduleDetail().get(0).getDriverId();
                    // busId is kept on the activity because it is written under the "BusID" key
                    // once the login succeeds.
                    activity.busId = response.body().getData().getScheduleDetail().get(0).getBusId();
                    activity.driverDisplayName = response.body().getData().getScheduleDetail().get(0).getDriverDisplayNmae();
                } catch (Exception ignored) {

                }
            }

            // Only the status text "1" counts as a successful login; for example "0" skips to the
            // branch that shows the server's login message.
            if (!activity.loginStatus.equals("") && activity.loginStatus.length() > 0 && activity.loginStatus.equals("1")) {
                PreferenceUtils.putString(activity.session.context, "UserName", PreferenceUtils.getText(activity.userNameInput));
                PreferenceUtils.putString(activity.session.context, "Password", PreferenceUtils.getText(activity.passwordInput));
                // Concatenation with an empty string turns the numeric coordinates from the
                // connection helper into text for storage.
                PreferenceUtils.putString(activity.session.context, "LoginLattitute", "" + activity.connectionHelper.getLatitude());
                PreferenceUtils.putString(activity.session.context, "LoginLongtitude", "" + activity.connectionHelper.getLongitude());
                PreferenceUtils.putString(activity.session.context, "BusID", activity.busId);

                // Every argument is read again from the first schedule entry of the response body,
                // not from the activity fields. This means values never copied onto the activity
                // are also stored, such as route, time and driver ids, company name, logo,
                // website, map refresh seconds and the route ETA and device location settings.
                activity.session.saveJourneyDetails(
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getCompanyId(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getRouteId(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getTimeId(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getRtRouteName(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getJourneyDate(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getRouteTime(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getJourneyStartDate(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getBmBusNo(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getBusId(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getDriverId(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getDmDriver1(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getDmDriver2(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getDmPhoneNo(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getDmPhoneNo2(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getOccupiedSeat(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getCargo(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getCompanyName(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getCompanyLogo(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getWebsite(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getDriverDisplayNmae(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getFromDate(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getToDate(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getMapRefreshSec(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getIsAllowRouteEta(),
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getUseDeviceLocation()
                );

                // A checked box stores the typed user name, password and the activity's login
                // type; an unchecked box resets remember-me to empty text, false and type 2.
                if (activity.rememberMeCheck.isChecked()) {
                    activity.session.saveRememberMe(PreferenceUtils.getText(activity.userNameInput), PreferenceUtils.getText(activity.passwordInput), true, activity.loginType);
                } else {
                    activity.session.saveRememberMe("", "", false, 2);
                }

                // Clears the FirstTimeRememberMe flag in default shared preferences; apply writes
                // it in the background without blocking this callback.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.session.context).edit();
                editor.putBoolean("FirstTimeRememberMe", false);
                editor.apply();

                // The values for the entry request are read back from the session after all the
                // saves above, not taken from the response.
                String companyId = activity.session.getCompanyId();
                String driverId = activity.session.getLoginDriverId();
                String loginLatitude = activity.session.getLoginLatitude();
                String loginLongitude = activity.session.getLoginLongitude();
                String busId = activity.session.getBusId();
                String deviceId = activity.session.getOsDeviceId();

                if (activity.connectionHelper != null && activity.connectionHelper.isConnected()) {
                    // The first and sixth arguments are passed as the fixed text "0".
                    BusDriveLoginRequest request = new BusDriveLoginRequest("0", companyId, driverId, loginLatitude, loginLongitude, "0", busId, deviceId);
                    // The request runs asynchronously; the progress dialog stays open until
                    // LoginActivityLoginEntryCallback handles its reply or failure.
                    activity.apiInterface.BusDriveLoginEntry(request).enqueue(new LoginActivityLoginEntryCallback(activity));
                } else {
                    // Without a connection the entry request is not sent, although the login data
                    // above has already been saved.
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    LoginActivity.dismissDialog(activity);
                }

            } else {

                // A rejected login shows the server's message briefly and returns control to the
                // user.
                Toast.makeText(activity, PreferenceUtils.newStringBuilder("").append(activity.loginMessage).toString(), Toast.LENGTH_SHORT).show();
                LoginActivity.dismissDialog(activity);
            }
        } else {
            // Reached for a non-2xx status or an empty body; nothing from the reply is stored.
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
            LoginActivity.dismissDialog(activity);
        }
    }
}
