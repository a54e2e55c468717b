package app.callbacks;

import android.widget.Toast;

import app.api.model.ScheduleResponse;
import common.util.PreferenceUtils;
import galnofen.com.driverapp.activity.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the home schedule. Only the first schedule is used; it is copied into activity fields,
 * stored in the local database and shown.
 */
public class HomeCallback implements Callback<ScheduleResponse> {
    public final HomeActivity homeActivity;

    public HomeCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> response) {
        if (homeActivity.progressDialog != null && homeActivity.progressDialog.isShowing())
            homeActivity.progressDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            response.body();
            // The insert below runs only when the list is non-empty.
            if (response.body().getData().getScheduleList() != null && response.body().getData().getScheduleList().size() > 0) {
                // Errors while reading fields are swallowed, so fields keep earlier values. Calls
                // whose results are not stored have no effect.
                try {
                    response.body().getData().getScheduleList().get(0).getEndTime();
                    response.body().getData().getScheduleList().get(0).getFromStationCode();
                    response.body().getData().getScheduleList().get(0).getToStationCode();
                    response.body().getData().getScheduleList().get(0).getStartTime();
                    homeActivity.busNumber = response.body().getData().getScheduleList().get(0).getBusNumber();
                    response.body().getData().getScheduleList().get(0).getScheduleId();
                    homeActivity.toCityName = response.body().getData().getScheduleList().get(0).getToCityName();
                    homeActivity.fromCityName = response.body().getData().getScheduleList().get(0).getFromCityName();
                    homeActivity.driverName = response.body().getData().getScheduleList().get(0).getDriverName();
                    homeActivity.mobileNo = response.body().getData().getScheduleList().get(0).getMobileNo();
                    homeActivity.travelId = response.body().getData().getScheduleList().get(0).getTravelId();
                    homeActivity.tripId = response.body().getData().getScheduleList().get(0).getTripId();
                    homeActivity.routeId = response.body().getData().getScheduleList().get(0).getRouteId();
                    response.body().getData().getScheduleList().get(0).getBusType();
                    response.body().getData().getScheduleList().get(0).getUserName();
                    response.body().getData().getScheduleList().get(0).getUserType();
                    response.body().getData().getScheduleList().get(0).getUserId();
                    homeActivity.travelName = response.body().getData().getScheduleList().get(0).getTravelName();
                } catch (Exception ignored) {
                }
                // Each argument re-fetches item 0 through getListItem, so the argument order must
                // match insertSchedule's parameter order exactly.
                homeActivity.databaseHelper.insertSchedule(((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getTravelName(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getFromStationCode(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getToStationCode(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getBusNumber(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getScheduleId(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getStartTime(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getEndTime(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getToCityName(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getBusType(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getJourneyDate(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getTravelId(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getTripId(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getFromCityName(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getRouteId(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getMobileNo(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getDriverName(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getUserType(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getUserId(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getStatus(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getUserName(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getConductorName(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getCoDriverName(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getBusId(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getConductorMobile(),
                        ((ScheduleResponse.ScheduleDetail) PreferenceUtils.getListItem(response.body(), 0)).getCoDriverMobile());
            }
            // The views update only when travelName is non-empty, even if the schedule list was
            // empty. A null travelName throws here.
            if (!homeActivity.travelName.equals("") && homeActivity.travelName.length() > 0) {
                homeActivity.driverNameText.setText(homeActivity.driverName);
                homeActivity.mobileNoText.setText(homeActivity.mobileNo);
                if (homeActivity.routeId != null && !homeActivity.routeId.equals("")) {
                    // The route shows as "fromCity,routeId", for example "Pune,12"; an empty
                    // routeId falls back to defaultRoute.
                    homeActivity.routeText.setText(homeActivity.fromCityName + "," + homeActivity.routeId);
                } else {
                    homeActivity.routeText.setText(homeActivity.defaultRoute);
                }
                if (homeActivity.tripId != null && !homeActivity.tripId.equals("")) {
                    // Shows travelId and tripId separated by a space; if tripId is empty, travelId
                    // is shown alone.
                    homeActivity.travelText.setText(homeActivity.travelId + " " + homeActivity.tripId);
                } else {
                    homeActivity.travelText.setText(homeActivity.travelId);
                }
                homeActivity.toCityText.setText(homeActivity.toCityName);
                homeActivity.busNumberText.setText(homeActivity.busNumber);
            }
        } else {
            Toast.makeText(homeActivity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<ScheduleResponse> call, Throwable t) {
        if (homeActivity.progressDialog != null && homeActivity.progressDialog.isShowing())
            homeActivity.progressDialog.dismiss();
        Toast.makeText(homeActivity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
