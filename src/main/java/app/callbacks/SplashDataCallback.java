/*
 * Handles the schedule response fetched while the splash screen is up and decides which screen
 * opens next. On success it copies the first login-status entry and the first schedule entry into
 * public fields of the SplashScreenActivity, then branches on the login status. An empty status
 * goes to a login screen. Status "1" saves the schedule into the session and opens the main screen
 * only if route, time and journey start date match what was stored before. Any other value goes to
 * a login screen. Each path that starts a new screen also finishes the splash activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.model.ScheduleResponse;

import common.util.PreferenceUtils;

import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.activity.SplashScreenActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results are written straight into the activity passed in, and later branches of onResponse read
 * them back, so those fields are the state shared between parsing and navigation.
 */
public class SplashDataCallback implements Callback<ScheduleResponse> {
    public final SplashScreenActivity activity;

    public SplashDataCallback(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    /**
     * Retrofit calls this when the request could not be made or its body could not be converted;
     * the user only gets a toast and stays on the splash screen, with no retry here.
     */
    @Override
    public void onFailure(Call<ScheduleResponse> call, Throwable throwable) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> response) {
        // A non-2xx code or a missing body skips all parsing and navigation and ends in the toast
        // of the else branch.
        if (response.isSuccessful() && response.body() != null) {
            // When the status list is absent or empty, loginStatus keeps whatever value the
            // activity already held, and that value picks the branch below.
            if (response.body().getData().getLoginStatus() != null && response.body().getData().getLoginStatus().size() > 0) {
                response.body().getData().getLoginStatus().get(0).getLoginStatus();
                // Only the first entry counts: its status chooses the navigation branch, and its
                // reservation chart is saved in the session before any branch runs.
                activity.loginStatus = response.body().getData().getLoginStatus().get(0).getStatus();
                activity.sessionManager.saveReservationChart(response.body().getData().getLoginStatus().get(0).getResrvationChart());
            }

            if (response.body().getData().getScheduleDetail() != null && response.body().getData().getScheduleDetail().size() > 0) {
                // The first schedule entry's values go into activity fields, which sameSchedule
                // and the main screen extras read later. An exception is printed and swallowed, so
                // fields set before the failing line keep their new values and the rest keep their
                // old ones.
                try {
                    activity.scheduleCompanyId = response.body().getData().getScheduleDetail().get(0).getCompanyId();
                    activity.routeId = response.body().getData().getScheduleDetail().get(0).getRouteId();
                    activity.timeId = response.body().getData().getScheduleDetail().get(0).getTimeId();
                    activity.routeName = response.body().getData().getScheduleDetail().get(0).getRtRouteName();
                    activity.journeyDate = response.body().getData().getScheduleDetail().get(0).getJourneyDate();
                    activity.routeTime = response.body().getData().getScheduleDetail().get(0).getRouteTime();
                    activity.journeyStartDate = response.body().getData().getScheduleDetail().get(0).getJourneyStartDate();
                    activity.bmBusNo = response.body().getData().getScheduleDetail().get(0).getBmBusNo();
                    activity.dmDriver1 = response.body().getData().getScheduleDetail().get(0).getDmDriver1();
                    activity.dmDriver2 = response.body().getData().getScheduleDetail().get(0).getDmDriver2();
                    activity.dmPhoneNo = response.body().getData().getScheduleDetail().get(0).getDmPhoneNo();
                    activity.dmPhoneNo2 = response.body().getData().getScheduleDetail().get(0).getDmPhoneNo2();
                    activity.cargo = response.body().getData().getScheduleDetail().get(0).getCargo();
                    activity.occupiedSeat = response.body().getData().getScheduleDetail().get(0).getOccupiedSeat();

                    response.body().getData().getScheduleDetail().get(0).getCompanyLogo();
                    response.body().getData().getScheduleDetail().get(0).getCompanyName();
                    response.body().getData().getScheduleDetail().get(0).getFromDate();
                    response.body().getData().getScheduleDetail().get(0).getToDate();
                    response.body().getData().getScheduleDetail().get(0).getDriverId();

                    activity.driverDisplayName = response.body().getData().getScheduleDetail().get(0).getDriverDisplayNmae();

                    response.body().getData().getScheduleDetail().get(0).getBusId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /* Login Navigation Start */
            if(activity.loginStatus.equals("")) {
                // All three login branches use the same test: a session company id of "173" or "1"
                // opens the drawer login screen, anything else the plain one. It is an exact
                // string match, so an id stored as "01" goes to the plain screen.
                if(activity.sessionManager.getCompanyId().equals("173") || activity.sessionManager.getCompanyId().equals("1")) {
                    Intent mainIntent = new Intent(activity, LoginNavigationDrawerActivity.class);
                    activity.startActivity(mainIntent);
                    // Finishing removes the splash screen from the back stack, so Back on the next
                    // screen does not return here.
                    activity.finish();
                } else {
                    Intent mainIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(mainIntent);
                    activity.finish();
                }
            } else if(activity.loginStatus.length() > 0 && activity.loginStatus.equals("1")) {
                //check the new journey date in stored schedule data, before the new one is saved
                boolean sameSchedule = activity.sessionManager.getRouteId().equals(activity.routeId) &&
                        activity.sessionManager.getTimeId().equals(activity.timeId) &&
                        activity.sessionManager.getJourneyStartDate().equals(activity.journeyStartDate);
                // Status "1" persists the whole first schedule entry into the session. If the
                // schedule list is empty this lookup throws.
                activity.sessionManager.saveJourneyDetails(PreferenceUtils.getScheduleDetail(response.body(), 0).getCompanyId(),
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
                        PreferenceUtils.getScheduleDetail(response.body(), 0).getUseDeviceLocation());

                // sameSchedule was computed before saveJourneyDetails overwrote the stored values.
                // For example, stored route "12", time "3" and start date D against a new entry
                // with those same three values gives true and opens the main screen; a change in
                // any one of them gives false.
                if (sameSchedule) {
                    Intent mainIntent = new Intent(activity, MainActivityV2.class);
                    // Extras come from the activity fields set above, not from the session; intent
                    // extras are looked up by exact key string, so each key has to match the one
                    // the receiving screen reads.
                    mainIntent.putExtra("ScheduleDetail_CompanyID", activity.scheduleCompanyId);
                    mainIntent.putExtra("RT_RouteName", activity.routeName);
                    mainIntent.putExtra("RouteTime", activity.routeTime);
                    mainIntent.putExtra("BM_BusNo", activity.bmBusNo);
                    mainIntent.putExtra("Cargo", activity.cargo);
                    mainIntent.putExtra("JourneyDate", activity.journeyDate);
                    mainIntent.putExtra("DM_Driver1", activity.dmDriver1);
                    mainIntent.putExtra("DM_Driver2", activity.dmDriver2);
                    mainIntent.putExtra("DM_PhoneNo", activity.dmPhoneNo);
                    mainIntent.putExtra("DM_PhoneNo2", activity.dmPhoneNo2);
                    mainIntent.putExtra("DriverDisplayNmae", activity.driverDisplayName);
                    mainIntent.putExtra("JourneyStartDate", activity.journeyStartDate);
                    mainIntent.putExtra("OccupiedSeat", activity.occupiedSeat);

                    activity.startActivity(mainIntent);
                    activity.finish();
                } else {
                    // The schedule changed, so the saved credentials are cleared and location and
                    // service-call flag are reset before the user is sent to log in again.
                    activity.sessionManager.clearUserName();
                    activity.sessionManager.clearPassword();
                    activity.sessionManager.saveLocation("0", "0", "0");
                    activity.sessionManager.saveFlagForServiceCall("0");

                    if(activity.sessionManager.getCompanyId().equals("173") || activity.sessionManager.getCompanyId().equals("1")) {
                        Intent mainIntent = new Intent(activity, LoginNavigationDrawerActivity.class);
                        activity.startActivity(mainIntent);
                        activity.finish();
                    } else {
                        Intent mainIntent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(mainIntent);
                        activity.finish();
                    }
                }
            } else {
                // Any other non-empty status, such as "0", also goes to a login screen and leaves
                // the stored session untouched.
                if (activity.sessionManager.getCompanyId().equals("173") || activity.sessionManager.getCompanyId().equals("1")) {
                    Intent mainIntent = new Intent(activity, LoginNavigationDrawerActivity.class);
                    activity.startActivity(mainIntent);
                    activity.finish();
                } else {
                    Intent mainIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(mainIntent);
                    activity.finish();
                }
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
        // Runs on both the success and the error path, after any navigation has been started.
        activity.progressBar.setVisibility(View.GONE);
    }
}
