/*
 * Handles the schedule detail reply. It copies the first schedule entry into the activity's
 * fields, saves that entry's journey details in the session, and then fills the cargo, seat,
 * phone, driver, bus and route views from those fields. Every outcome first dismisses the loading
 * dialog. An unsuccessful reply, a null body, or a null or empty schedule list shows a retry toast
 * and saves nothing. The session is written before the company id check, so a reply without a
 * company id still updates the session but leaves the views as they were.
 */
package app.callbacks;

import android.widget.Toast;

import galnofen.com.driverapp.activity.BaseActivity;

import app.api.model.ScheduleResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleDetailCallback implements Callback<ScheduleResponse> {

    public final BaseActivity activity;


    public ScheduleDetailCallback(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> response) {
        BaseActivity.dismissLoadingDialog(activity);

        // isSuccessful is true only for HTTP 2xx codes, so error pages never reach the parsing
        // below.
        if (response.isSuccessful() && null != response.body()) {
                ScheduleResponse scheduleResponse = response.body();
                if (scheduleResponse.getData().getScheduleDetail() != null && scheduleResponse.getData().getScheduleDetail().size() > 0) {
                    // Fields are copied one at a time. If a call throws, the exception is
                    // swallowed and every field after it keeps its earlier value; a throw at the
                    // cargo line, for example, leaves cargo, occupiedSeat, both driver names,
                    // mobileNumber2, driverDisplayName and companyId unchanged.
                    try {
                        scheduleResponse.getData().getScheduleDetail().get(0).getJourneyStartDate();
                        scheduleResponse.getData().getScheduleDetail().get(0).getUseDeviceLocation();
                        scheduleResponse.getData().getScheduleDetail().get(0).getWebsite();
                        scheduleResponse.getData().getScheduleDetail().get(0).getRouteTime();
                        activity.routeName = scheduleResponse.getData().getScheduleDetail().get(0).getRtRouteName();
                        scheduleResponse.getData().getScheduleDetail().get(0).getTimeId();
                        activity.busNumber = scheduleResponse.getData().getScheduleDetail().get(0).getBmBusNo();
                        activity.mobileNumber = scheduleResponse.getData().getScheduleDetail().get(0).getDmPhoneNo();
                        activity.cargo = scheduleResponse.getData().getScheduleDetail().get(0).getCargo();
                        activity.occupiedSeat = scheduleResponse.getData().getScheduleDetail().get(0).getOccupiedSeat();
                        activity.driverName1 = scheduleResponse.getData().getScheduleDetail().get(0).getDmDriver1();
                        activity.driverName2 = scheduleResponse.getData().getScheduleDetail().get(0).getDmDriver2();
                        activity.mobileNumber2 = scheduleResponse.getData().getScheduleDetail().get(0).getDmPhoneNo2();
                        scheduleResponse.getData().getScheduleDetail().get(0).getBusId();
                        activity.driverDisplayName = scheduleResponse.getData().getScheduleDetail().get(0).getDriverDisplayNmae();
                        scheduleResponse.getData().getScheduleDetail().get(0).getFromDate();
                        scheduleResponse.getData().getScheduleDetail().get(0).getIsAllowRouteEta();
                        // companyId, set here, decides further down whether the views are filled.
                        activity.companyId = scheduleResponse.getData().getScheduleDetail().get(0).getCompanyId();
                    } catch (Exception e){}
                }
                // This second check is what stops a null or empty list before the session write,
                // which reads get(0).
                if (scheduleResponse.getData().getScheduleDetail() == null || scheduleResponse.getData().getScheduleDetail().size() == 0) {
                    Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    return;
                }

                 // A null or empty list has returned above, so get(0) does not throw
                 // here. Only the first schedule entry is stored.
                 activity.sessionManager.saveJourneyDetails(response.body().getData().getScheduleDetail().get(0).getCompanyId(),response.body().getData().getScheduleDetail().get(0).getRouteId(),response.body().getData().getScheduleDetail().get(0).getTimeId(),
                         response.body().getData().getScheduleDetail().get(0).getRtRouteName(),response.body().getData().getScheduleDetail().get(0).getJourneyDate(),response.body().getData().getScheduleDetail().get(0).getRouteTime(),
                         response.body().getData().getScheduleDetail().get(0).getJourneyStartDate(),response.body().getData().getScheduleDetail().get(0).getBmBusNo(),response.body().getData().getScheduleDetail().get(0).getBusId(),
                         response.body().getData().getScheduleDetail().get(0).getDriverId(),response.body().getData().getScheduleDetail().get(0).getDmDriver1(),response.body().getData().getScheduleDetail().get(0).getDmDriver2(),
                         response.body().getData().getScheduleDetail().get(0).getDmPhoneNo(),response.body().getData().getScheduleDetail().get(0).getDmPhoneNo2(),response.body().getData().getScheduleDetail().get(0).getOccupiedSeat(),
                         response.body().getData().getScheduleDetail().get(0).getCargo(),response.body().getData().getScheduleDetail().get(0).getCompanyName(),response.body().getData().getScheduleDetail().get(0).getCompanyLogo(),
                         response.body().getData().getScheduleDetail().get(0).getWebsite(),response.body().getData().getScheduleDetail().get(0).getDriverDisplayNmae(),response.body().getData().getScheduleDetail().get(0).getFromDate(),
                         response.body().getData().getScheduleDetail().get(0).getToDate(),response.body().getData().getScheduleDetail().get(0).getMapRefreshSec(),response.body().getData().getScheduleDetail().get(0).getIsAllowRouteEta(),response.body().getData().getScheduleDetail().get(0).getUseDeviceLocation());

                 // Without a company id, nothing is shown on screen. A null company id throws on
                 // equals, so it is checked first.
                 if (activity.companyId == null) {
                     return;
                 }
                 // An empty company id also returns, so neither null nor "" fills the views.
                 if (activity.companyId.equals("") || activity.companyId.length() <= 0) {
                     return;
                 }
                // The view texts come from the activity fields set in the try block above, not
                // from the response directly.
                activity.noCargoText.setText(activity.cargo);
                activity.seatOccupiedText.setText(activity.occupiedSeat);
                // With a second phone number, both numbers are shown joined by a comma, as in
                // "98...,97...". Otherwise only mobileNumber is shown.
                if(activity.mobileNumber2 != null && !activity.mobileNumber2.equals("")) {
                    activity.mobileNumberText.setText(activity.mobileNumber+","+activity.mobileNumber2);
                }else{
                    activity.mobileNumberText.setText(activity.mobileNumber);
                }

                // With a second driver, both names are shown with a space between them, as in "A
                // B"; otherwise only driverName1 is shown.
                if(activity.driverName2 != null && !activity.driverName2.equals("")) {
                    activity.driverNameText.setText(activity.driverName1+" "+activity.driverName2);
                }else{
                    activity.driverNameText.setText(activity.driverName1);
                }
                activity.busNumberText.setText(activity.busNumber);
                activity.routeNameText.setText(activity.routeName);


        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Called when the request did not complete, for example on a network error; the loading dialog
     * still closes.
     */
    @Override
    public void onFailure(Call<ScheduleResponse> call, Throwable t) {
        BaseActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
