/*
 * Handles the bus schedule reply for GpsTrackingActivity. It hides the schedule dialog, stores the
 * route id, route name and trip id from the first schedule entry, and rebuilds the activity's
 * per-stop lists from the pickup points. Stops whose latitude or longitude will not parse are
 * skipped. As a result, the stop id, time, name, visited flag, latitude and longitude lists stay
 * the same length and share one index per stop. It then shows the route name and adds map markers
 * whose icons follow each stop's pickup and drop flags. A failed reply shows a retry toast.
 */
package app.callbacks;

import android.widget.Toast;

import app.api.model.BusDriveScheduleResponse;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.GpsTrackingActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingCallback implements Callback<BusDriveScheduleResponse> {
    /**
     * The tracking screen whose route fields, stop lists, map and marker list this callback fills
     * in.
     */
    public final GpsTrackingActivity activity;

    public TrackingCallback(GpsTrackingActivity activity) {
        this.activity = activity;
    }




    @Override
    public void onResponse(Call<BusDriveScheduleResponse> call, Response<BusDriveScheduleResponse> response) {
        // The dialog is dismissed in both callbacks, so it does not stay open after either a reply
        // or a failure.
        if (activity.scheduleDialog != null && activity.scheduleDialog.isShowing())
            activity.scheduleDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            response.body();
            // Fresh lists replace any from an earlier reply, so stops from a previous schedule are
            // not mixed with this one.
            activity.stopIds = new ArrayList<>();
            activity.stopBusscheduleTimes = new ArrayList<>();
            activity.nextPointNames = new ArrayList<>();
            activity.visitedFlags = new ArrayList<>();
            activity.latitudes = new ArrayList<>();
            activity.longitudes = new ArrayList<>();
            // These two flag lists are local and are filled in step with the activity's lists, so
            // index i refers to the same stop in the marker loop below.
            ArrayList<String> pickupFlagList = new ArrayList<>();
            ArrayList<String> dropFlagList = new ArrayList<>();
            // Missing schedule data is swallowed, so routeCode, routeName and tripCode keep their
            // earlier values. Only those three getters are stored.
            try {
                response.body().getData().getBusDriveSchedule().get(0).getScheduleId();
                activity.routeCode = response.body().getData().getBusDriveSchedule().get(0).getRouteId();
                activity.routeName = response.body().getData().getBusDriveSchedule().get(0).getRouteName();
                activity.tripCode = response.body().getData().getBusDriveSchedule().get(0).getRotuetimeId();
            } catch (Exception ignored) {

            }
            for (int i = 0; i < response.body().getData().getBusDrivePickupPoint().size(); i++) {
                // A stop without coordinates can be neither placed nor tracked, so it is left out
                // of every list.
                try {
                    // Both values are parsed here only as a test. A null string is caught as well,
                    // and continue skips every add below, so no list receives part of a stop.
                    Double.parseDouble(response.body().getData().getBusDrivePickupPoint().get(i).getLatitude());
                    Double.parseDouble(response.body().getData().getBusDrivePickupPoint().get(i).getLangitute());
                } catch (NumberFormatException | NullPointerException e) {
                    continue;
                }
                activity.stopIds.add(response.body().getData().getBusDrivePickupPoint().get(i).getPickupId());
                activity.stopBusscheduleTimes.add(response.body().getData().getBusDrivePickupPoint().get(i).getDepartTime());
                activity.nextPointNames.add(response.body().getData().getBusDrivePickupPoint().get(i).getPickupName());
                // Every kept stop starts as unvisited, "0".
                activity.visitedFlags.add("0");
                // Coordinates arrive as strings; a malformed value throws NumberFormatException
                // in the check above, and the stop is skipped.
                activity.latitudes.add(Double.parseDouble(response.body().getData().getBusDrivePickupPoint().get(i).getLatitude()));
                activity.longitudes.add(Double.parseDouble(response.body().getData().getBusDrivePickupPoint().get(i).getLangitute()));
                pickupFlagList.add(response.body().getData().getBusDrivePickupPoint().get(i).getPickupPoint());
                dropFlagList.add(response.body().getData().getBusDrivePickupPoint().get(i).getDropPoint());

            }
            activity.routeText.setText(activity.routeName);
            // New markers are added to the map without removing earlier ones; addMarkerLayoutList
            // holds only this response's markers.
            activity.addMarkerLayoutList = new ArrayList<>();
            // Nothing is drawn when no stop passed the coordinate check.
            if (activity.latitudes != null && activity.latitudes.size() > 0 && activity.longitudes != null && activity.longitudes.size() > 0) {
                for (int i = 0; i < activity.latitudes.size(); i++) {
                    // Icon choice: both flags "1" gives the combined pick-and-drop icon, pickup
                    // "1" alone gives the green pickup icon, and drop "1" alone gives the drop
                    // icon. A stop with neither flag at "1" stays in the lists but gets no marker.
                    // For example, pickup "1" with drop "0" takes the second branch.
                    if (dropFlagList.get(i).equals("1") && pickupFlagList.get(i).equals("1")) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(activity.latitudes.get(i), activity.longitudes.get(i)));
                        markerOptions.title(activity.nextPointNames.get(i));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_action_pick_drop));
                        Marker marker = activity.map.addMarker(markerOptions);
                        // addMarkerLayoutList gets one entry per drawn stop in stop order, so its
                        // indexes can differ from the stop lists when some stops get no marker.
                        activity.addMarkerLayoutList.add(marker);
                    } else if (pickupFlagList.get(i).equals("1")) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(activity.latitudes.get(i), activity.longitudes.get(i)));
                        markerOptions.title(activity.nextPointNames.get(i));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_action_pickup_green));
                        Marker marker = activity.map.addMarker(markerOptions);
                        activity.addMarkerLayoutList.add(marker);
                    } else if (dropFlagList.get(i).equals("1")) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(activity.latitudes.get(i), activity.longitudes.get(i)));
                        markerOptions.title(activity.nextPointNames.get(i));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_action_drop));
                        Marker marker = activity.map.addMarker(markerOptions);
                        activity.addMarkerLayoutList.add(marker);
                    }
                }
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BusDriveScheduleResponse> call, Throwable t) {
        // A failure leaves the stop lists, route fields and markers from any earlier reply
        // unchanged.
        if (activity.scheduleDialog != null && activity.scheduleDialog.isShowing())
            activity.scheduleDialog.dismiss();
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
