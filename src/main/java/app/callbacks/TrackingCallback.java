package app.callbacks;

import android.widget.Toast;

import app.api.model.BusDriveScheduleResponse;
import c.c.a.a.i.i.Marker;
import c.c.a.a.i.i.MarkerOptions;

import com.google.android.gms.maps.model.LatLng;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.GpsTrackingActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the schedule and stop list for tracking. It rebuilds all per-stop lists and places a map
 * marker for each pickup or drop stop.
 */
public class TrackingCallback implements Callback<BusDriveScheduleResponse> {
    public final GpsTrackingActivity activity;

    public TrackingCallback(GpsTrackingActivity activity) {
        this.activity = activity;
    }




    @Override
    public void onResponse(Call<BusDriveScheduleResponse> call, Response<BusDriveScheduleResponse> response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            response.body();
            // Fresh lists on every response, so the stops are replaced rather than appended. The
            // lists stay index-aligned, one entry per stop.
            activity.stopIdList = new ArrayList<>();
            activity.arrivalTimeList = new ArrayList<>();
            activity.departureTimeList = new ArrayList<>();
            activity.stopNameList = new ArrayList<>();
            activity.reachedStatusList = new ArrayList<>();
            activity.latitudeList = new ArrayList<>();
            activity.longitudeList = new ArrayList<>();
            activity.pickupFlagList = new ArrayList<>();
            activity.dropFlagList = new ArrayList<>();
            // Missing schedule data is swallowed, so busNumber, routeName, routeTitle and tripId
            // keep their earlier values. Only those four getters are stored.
            try {
                response.body().getData().getScheduleList().get(0).getScheduleId();
                response.body().getData().getScheduleList().get(0).getStartLatitude();
                activity.busNumber = (response.body().getData().getScheduleList().get(0).getBusNumber());
                activity.routeName = (response.body().getData().getScheduleList().get(0).getRouteName());
                activity.routeTitle = (response.body().getData().getScheduleList().get(0).getRouteTitle());
                response.body().getData().getScheduleList().get(0).getStartTime();
                response.body().getData().getScheduleList().get(0).getStartLongitude();
                response.body().getData().getScheduleList().get(0).getEndTime();
                response.body().getData().getScheduleList().get(0).getTripDate();
                response.body().getData().getScheduleList().get(0).getCurrentSpeed();
                activity.tripId = (response.body().getData().getScheduleList().get(0).getTripId());
            } catch (Exception ignored) {

            }
            for (int z = 0; z < response.body().getData().getStopList().size(); z++) {
                activity.stopIdList.add(response.body().getData().getStopList().get(z).getStopId());
                activity.arrivalTimeList.add(response.body().getData().getStopList().get(z).getArrivalTime());
                activity.departureTimeList.add(response.body().getData().getStopList().get(z).getDepartureTime());
                activity.stopNameList.add(response.body().getData().getStopList().get(z).getStopName());
                // Every stop starts as not reached, shown as "0".
                activity.reachedStatusList.add("0");
                // Coordinates arrive as strings; a malformed value throws NumberFormatException
                // here and stops processing of the response.
                activity.latitudeList.add(Double.parseDouble(response.body().getData().getStopList().get(z).getLatitude()));
                activity.longitudeList.add(Double.parseDouble(response.body().getData().getStopList().get(z).getLongitude()));
                activity.pickupFlagList.add(response.body().getData().getStopList().get(z).getPickupFlag());
                activity.dropFlagList.add(response.body().getData().getStopList().get(z).getDropFlag());

            }
            activity.routeTitleText.setText(activity.routeTitle);
            // New markers are added to the map without removing earlier ones; markerList holds
            // only this response's markers.
            activity.markerList = new ArrayList<>();
            if (activity.latitudeList != null && activity.latitudeList.size() > 0 && activity.longitudeList != null && activity.longitudeList.size() > 0) {
                for (int i = 0; i < activity.latitudeList.size(); i++) {
                    // Both flags "1" give the combined icon, checked first so that it wins over
                    // the single-flag branches. Stops with neither flag get no marker.
                    if (activity.dropFlagList.get(i).equals("1") && activity.pickupFlagList.get(i).equals("1")) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(activity.latitudeList.get(i), activity.longitudeList.get(i)));
                        markerOptions.c_4 = activity.stopNameList.get(i);
                        markerOptions.e = c.c.a.a.c.a_2.u(R.mipmap.ic_action_pick_drop);
                        Marker marker = activity.googleMap.addMarker(markerOptions);
                        activity.markerList.add(marker);
                    } else if (activity.pickupFlagList.get(i).equals("1")) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(activity.latitudeList.get(i), activity.longitudeList.get(i)));
                        markerOptions.c_4 = activity.stopNameList.get(i);
                        markerOptions.e = c.c.a.a.c.a_2.u(R.mipmap.ic_action_pickup_green);
                        Marker marker = activity.googleMap.addMarker(markerOptions);
                        activity.markerList.add(marker);
                    } else if (activity.dropFlagList.get(i).equals("1")) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(activity.latitudeList.get(i), activity.longitudeList.get(i)));
                        markerOptions.c_4 = activity.stopNameList.get(i);
                        markerOptions.e = c.c.a.a.c.a_2.u(R.mipmap.ic_action_drop);
                        Marker marker = activity.googleMap.addMarker(markerOptions);
                        activity.markerList.add(marker);
                    }
                }
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BusDriveScheduleResponse> call, Throwable t) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
