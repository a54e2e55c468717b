/*
 * Shows the driver's live position on a Google map during a trip and reacts as the bus nears the
 * route's stops. onCreate inflates the layout and starts three things: a 5-second handler task
 * that labels the nearest stop and its distance, a 5-minute timer that requests the bus schedule,
 * and the location pipeline. That pipeline is a Play Services check, then a settings check, then
 * fused location updates delivered to a DriverLocationCallback. updateDriverLocation moves the
 * camera and driver marker, and when a stop is within 1000 m it calls requestPassengerDetails; the
 * response fills the pickup and drop counts that MarkerInfoAdapter renders. The stop lists are
 * parallel by index and are shared by the refresh task, updateDriverLocation and onMarkerClick,
 * and map must be set by onMapReady before any location is handled.
 */
package galnofen.com.driverapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.callbacks.GpsLocationCallback;
import app.callbacks.TrackingCallback;
import app.network.ApiClient;
import app.driver.api.request.BdrmIdRequest;
import app.driver.api.request.RouteTimeRequest;
import app.api.model.PickupPassengerResponse;
import app.driver.core.prefs.AppPreferences;
import app.directions.map.ConnectivityChecker;
import app.directions.map.LatLngInterpolator;
import app.directions.map.MarkerAnimation;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the Play Services connection listener, the map-ready callback and the
 * marker-click listener, so every client, map and marker event is handled in this one activity.
 */
public class GpsTrackingActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * True until the first updateDriverLocation call creates driverMarker and zooms to it; later
     * calls reuse that marker instead of adding another.
     */
    public boolean firstFix=true;
    public Location driverLocation;
    public TextView routeText;
    public TextView nextPointText;
    public AppPreferences session;
    public ImageView  fullscreenButton;
    public LinearLayout routeDetailLayout;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public Runnable refreshTask;
    public Handler handler;
    public ArrayList<String> stopBusscheduleTimes;
    public TextView distanceText;
    public ArrayList<String> stopBusBdrmSttime;
    public ArrayList<String> visitednextPointnames;
    /**
     * stopNames, stopIds, latitudes, longitudes, visitedFlags and nextPointNames are read together
     * by the same index i, so the stop at (latitudes[i], longitudes[i]) is named stopNames[i] and
     * flagged by visitedFlags[i].
     */
    public ArrayList<String> stopNames;
    public ArrayList<String> stopIds;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public  Location currentLocation;
    /**
     * previousLocation and currentLocation are read as the two ends of the latest movement step:
     * the pair drives the marker rotation, and currentLocation alone drives the nearest-stop
     * distance in the refresh task.
     */
    public Location previousLocation;
    public SettingsClient settingsClient;
    public String stopCode;
    public String routeCode;
    public ArrayList<Double> latitudes;
    public ArrayList<Double> longitudes;
    public Bundle extras;
    public String tripCode;
    /**
     * pickupPassenger, dropPassenger, pickupCargo and dropCargo hold the first passenger-detail
     * entry of the latest response and are shown in every marker's info window, whichever stop the
     * marker is.
     */
    public String pickupPassenger;
    /**
     * Stop markers searched by requestPassengerDetails for the ones within 1000 m of the driver
     * when choosing which single info window stays open.
     */
    public ArrayList<Marker> addMarkerLayoutList;
    public String pickupId;
    /**
     * Last tapped marker whose position matched a stored stop; its info window is reopened once
     * that stop's passenger response arrives.
     */
    public Marker selectedMarker;
    /**
     * Last marker visited by the selection loop in requestPassengerDetails; updateDriverLocation
     * hides its window whenever a stop is farther than 1000 m.
     */
    public  Marker activeMarker;
    public  ConnectivityChecker connectivityChecker;

    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Retrofit service built once when the activity object is constructed and reused for both the
     * passenger-detail and the schedule calls.
     */
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    public Dialog scheduleDialog;
    /**
     * The 5-minute schedule timer started in onCreate; onDestroy cancels it.
     */
    public Timer scheduleTimer;
    /**
     * Set once the settings check has started fused updates, so onResume starts them again after
     * onPause removed them.
     */
    public boolean locationUpdatesStarted;

    public String dropPassenger;
    public String pickupCargo;
    public String dropCargo;

    /**
     * Zoom read from the camera on each fix, before the fix's own animation, to size the northward
     * offset of the camera target.
     */
    public float mapZoom;
    public ArrayList<String> nextPointNames;
    /**
     * Holds "0" for a stop not yet reached and "1" once a fix has come within 100 m of it; the
     * refresh task uses it to pick which stop name to show.
     */
    public ArrayList<String> visitedFlags;
    /**
     * A separate BaseActivity instance used here only to hold the swipeRefreshLayout and
     * driverDetailsLayout views looked up in this activity.
     */
    public BaseActivity baseActivity = new BaseActivity();
    public GoogleMap map;
    /**
     * Null until the first fix; the rotation code further down dereferences it, so it needs
     * firstFix to have run first.
     */
    public Marker driverMarker=null;




    /**
     * Handles one driver fix. It runs in this order: create the marker on the first fix, pan the
     * camera slightly ahead of the driver, snap back if the driver is off-screen, scan the stops
     * for one within 1000 m, rotate the marker from the last movement step, then hand the marker
     * and the current position on. map must already be non-null.
     */
    public void updateDriverLocation(Location driverLocation) {

        if (firstFix)
        {
            // The first fix adds the bus icon and jumps to zoom 18, tilt 0, facing the fix's
            // bearing. The firstFix flag keeps this to a single marker.
            driverMarker = map.addMarker(new MarkerOptions().position(new LatLng(driverLocation.getLatitude(),
                    driverLocation.getLongitude())).visible(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_icon_new_yellow)));
            float driverHeading = driverLocation.getBearing();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(driverLocation.getLatitude(),
                            driverLocation.getLongitude()), 18f, 0, driverHeading)));
            firstFix = false;
        }

        this.driverLocation = driverLocation;
        // Coordinates-only copy, used for distanceTo against each stop and passed on to
        // requestPassengerDetails as the driver's position.
        Location driverPoint = new Location("");
        driverPoint.setLatitude(this.driverLocation.getLatitude());
        driverPoint.setLongitude(this.driverLocation.getLongitude());


        // Shift the camera target slightly north of the driver, scaled by the current zoom
        mapZoom = map.getCameraPosition().zoom;
        // Approximates the world width in pixels at this zoom, so that 48 px converts to degrees
        // of latitude. At zoom 15: 2^15 * 256 / 170 ≈ 49345, and 48 / 49345 ≈ 0.00097°, which
        // places the camera target about that far north of the driver.
        double mercatorMapWidth = Math.pow(2, mapZoom) * 256 / 170;
        double verticalOffsetInPixels = 48;
        double verticalOffsetInPercentageMap = verticalOffsetInPixels / mercatorMapWidth;

        LatLng newLatLng = new LatLng(driverLocation.getLatitude() + verticalOffsetInPercentageMap ,driverLocation.getLongitude());

        // Animates over 1000 ms to the offset target at a fixed zoom of 15, so the next fix reads
        // whatever zoom the camera reached from this or a user gesture.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15f), 1000, null);


        // camera should update marker position if inside visible region otherwise center on marker
            LatLngBounds visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
            // Decides whether the fix lies inside the visible bounds, after normalising longitude
            // to [-180, 180) and clamping latitude to [-90, 90] so it compares like the bounds'
            // own corners.
            boolean contains;
            double latitude = driverLocation.getLatitude(), longitude = driverLocation.getLongitude();

            // Clobber longitude into the correct range
            while (longitude < -180 || longitude >= 180) {
                // Wraps an out-of-range longitude back into [-180, 180), for example 190 → ((10 %
                // 360) + 360) % 360 - 180 = -170.
                longitude = ((longitude - 180) % 360 + 360) % 360 - 180;
            }
            // Latitude just needs clobbering
            latitude = Math.max(-90, Math.min(90, latitude));

            // Latitude is checked first; a point above or below the visible band is outside
            // regardless of longitude, which leaves contains false.
            if (visibleBounds.southwest.latitude <= latitude &&
                    latitude <= visibleBounds.northeast.latitude) {
                // Latitude is in the visile range

                if (visibleBounds.southwest.longitude <= visibleBounds.northeast.longitude) {
                    // Simple case, like Europe; just check that we are within the bounds
                    contains = visibleBounds.southwest.longitude <= longitude &&
                            longitude <= visibleBounds.northeast.longitude;
                } else {
                    // Complicated case. This occurs if the map crosses the boundary between -180 and
                    // 180 degrees longitude, for example it's displaying all of the Pacific Ocean.
                    //
                    // In this case the longitude will not be in the visible region if it is between
                    // -180 and 180 and is farther west than the bounds and farther east than the bounds
                    contains = !(visibleBounds.northeast.longitude < longitude &&
                            longitude < visibleBounds.southwest.longitude);
                }
            } else {
                contains = false;
            }

            // An off-screen driver makes the camera jump, with no animation, back to the driver at
            // zoom 18 facing the fix's bearing, overriding the offset animation started above.
            if (!contains) {

                float bearing = driverLocation.getBearing();
                CameraPosition cameraPosition = new CameraPosition(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()), 18f, 0, bearing);
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }


        // Scans the stops in list order, not by distance. The first stop within 1000 m ends the
        // scan, so stops after it are not examined on this fix.
        if (longitudes != null && latitudes != null) {
            if (longitudes.size() > 0) {

                for (int i = 0; i < longitudes.size(); i++) {

                    Location stopLocation = new Location("");

                    stopLocation.setLatitude(latitudes.get(i));
                    stopLocation.setLongitude(longitudes.get(i));


                    double distance = driverPoint.distanceTo(stopLocation);

                    // Example: a stop at 80 m is flagged visited and its details are requested; a
                    // stop at 600 m only has its details requested.
                    if (distance <= 1000) {

                        if (distance < 100) {

                            // Coming within 100 m marks the stop visited, which makes the refresh
                            // task show the following stop name instead of this one.
                            visitedFlags.set(i, "1");
                        }

                        map.setInfoWindowAdapter(new MarkerInfoAdapter());
                        requestPassengerDetails(stopIds.get(i), driverPoint);


                        // Only one passenger request is sent per fix, for the first qualifying
                        // stop.
                        break;
                    }else {

                        // Each stop farther than 1000 m that comes before any qualifying one hides
                        // the active window and re-centres at zoom 18, so with no nearby stop this
                        // runs once per stop.
                        if (activeMarker != null)
                            activeMarker.hideInfoWindow();

                        float bearing = driverLocation.getBearing();
                        CameraPosition cameraPosition = new CameraPosition(new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()), 18f, 0, bearing);
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }

                }
            }

        }


        // Derives a compass-style bearing from the step previousLocation → currentLocation using
        // the absolute latitude and longitude differences. Both ends are normalised the same way
        // as above.
        if (previousLocation != null && currentLocation != null) {
            double startLat = previousLocation.getLatitude();
            double startLng = previousLocation.getLongitude();

            if (startLng < -180 || startLng >= 180) {
                startLng = ((startLng - 180) % 360 + 360) % 360 - 180;
            }
            startLat = Math.max(-90, Math.min(90, startLat));

            double endLat = currentLocation.getLatitude();
            double endLng = currentLocation.getLongitude();

            if (endLng < -180 || endLng >= 180) {
                endLng = ((endLng - 180) % 360 + 360) % 360 - 180;
            }
            endLat = Math.max(-90, Math.min(90, endLat));

            double latDiff = Math.abs(startLat - endLat);
            double lngDiff = Math.abs(startLng - endLng);

            // Each branch covers one direction of travel. With start (0, 0) and end (1, 1): atan(1
            // / 1) = 45°, so the bearing is 45. With start (1, 0) and end (0, 1): 90 - 45 + 90 =
            // 135.
            float bearing = -1;
            double brng;
            if (startLat < endLat && startLng < endLng) {
                brng = Math.atan(lngDiff / latDiff);
                bearing = (float) Math.toDegrees(brng);
            } else if (startLat >= endLat && startLng < endLng) {
                brng = Math.atan(lngDiff / latDiff);
                bearing = (float) (90 - Math.toDegrees(brng) + 90);
            } else if (startLat >= endLat && startLng >= endLng) {
                brng = Math.atan(lngDiff / latDiff);
                bearing = (float) (Math.toDegrees(brng) + 180);
            } else if (startLat < endLat && startLng >= endLng) {
                brng = Math.atan(lngDiff / latDiff);
                bearing = (float) (90 - Math.toDegrees(brng) + 270);
            }

            // Identical start and end points give 0 / 0 = NaN in the third branch, and this check
            // then leaves the marker's previous rotation unchanged.
            if (!Float.isNaN(bearing) ){

                driverMarker.setRotation(bearing);
                // Centring the anchor makes the rotation pivot on the middle of the bus icon
                // rather than its default bottom-centre point.
                driverMarker.setAnchor(0.5f, 0.5f);

            }
        }


        if(currentLocation!=null) {
            MarkerAnimation.animateMarkerTo(map,
                    driverMarker,
                    new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude()),
                    new LatLngInterpolator.LinearLatLngInterpolator());
        }


}

    /**
     * Asks the settings client whether the device satisfies locationSettingsRequest. On success it
     * starts fused updates into locationCallback. On a resolvable failure it opens the system
     * dialog, whose result comes back through onActivityResult and calls this method again.
     */
    public final void checkLocationSettings() {

        Task<LocationSettingsResponse> result = settingsClient.checkLocationSettings(locationSettingsRequest);


        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            @SuppressLint("MissingPermission")
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i("GPS Fragment", "All location settings are satisfied.");

                // The listener was registered with the activity, so it runs on the main thread,
                // and Looper.myLooper() makes location callbacks arrive on that same thread.
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                locationUpdatesStarted = true;

                        }
        });

        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures from this task are read as ApiException so their status code can be
                // switched on.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("GPS Fragment", "Location settings are not satisfied. Attempting to upgrade location settings ");
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            // Request code 1 matches REQUEST_CHECK_SETTINGS in onActivityResult,
                            // which retries the check after the user accepts.
                            rae.startResolutionForResult(GpsTrackingActivity.this, 1);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i("GPS Fragment", "PendingIntent unable to execute request.");
                        }
                        break;
                    // Settings cannot be changed from a dialog, so only a message is shown; any
                    // other status code is ignored and no updates start.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";

                        Toast.makeText(GpsTrackingActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }


            }
        });
    }



    /**
     * Sends the company, route and trip ids of the schedule, the journey date and the given stop id
     * to PickupWisePassengerDetails, asynchronously. With a non-null location it also keeps only the
     * nearest marker within 1000 m showing its window. Callers are updateDriverLocation with the
     * driver's position and onMarkerClick with null. With no connectivity nothing is sent and a
     * toast is shown.
     */
    public final void requestPassengerDetails(String stopId,Location location) {

        if(connectivityChecker!=null&&connectivityChecker.isConnected())
        {

            RouteTimeRequest routeTimeRequest = new RouteTimeRequest(session.getCompanyId(),routeCode,tripCode,session.getJourneyDate(),
                    stopId
            );


            Call<PickupPassengerResponse> passengerCall = apiService.PickupWisePassengerDetails(routeTimeRequest);
            passengerCall.enqueue(new Callback<PickupPassengerResponse>() {
                @Override
                public void onResponse(Call<PickupPassengerResponse> call, Response<PickupPassengerResponse> response) {
                    if (response.isSuccessful() && response.body() != null)
                    {

                                // Only the first detail entry is read; a null or empty list leaves
                                // the four counts from the previous response in place.
                                if(response.body().getData().getPickupWisePesangerDetials()!=null&&response.body().getData().getPickupWisePesangerDetials().size()>0)
                                {

                                    pickupPassenger=response.body().getData().getPickupWisePesangerDetials().get(0).getPickupPax();
                                    dropPassenger=response.body().getData().getPickupWisePesangerDetials().get(0).getDropPax();
                                    pickupCargo=response.body().getData().getPickupWisePesangerDetials().get(0).getPickupQty();
                                    dropCargo=response.body().getData().getPickupWisePesangerDetials().get(0).getDropQty();
                                    // The counts are stored before the window is shown so that
                                    // MarkerInfoAdapter renders the new values for the tapped
                                    // marker.
                                    if(selectedMarker!=null)
                                        selectedMarker.showInfoWindow();

                                    map.setInfoWindowAdapter(new MarkerInfoAdapter());

                                    // A null location, from a marker tap, skips the nearest-marker
                                    // selection and leaves only selectedMarker's window open.
                                    if (location != null) {
                                        ArrayList<Float> distances = new ArrayList<>();
                                        ArrayList<Marker> nearbyMarkers = new ArrayList<>();

                                        for (int i = 0; i < addMarkerLayoutList.size(); i++) {
                                            Marker stopMarker = addMarkerLayoutList.get(i);

                                            Location markerLocation = new Location("");

                                            markerLocation.setLatitude(stopMarker.getPosition().latitude);
                                            markerLocation.setLongitude(stopMarker.getPosition().longitude);
                                            float distance = location.distanceTo(markerLocation);
                                            if (distance <= 1000) {

                                                distances.add(distance);
                                                nearbyMarkers.add(stopMarker);
                                            }
                                        }

                                        // Index into nearbyMarkers of the closest marker. For distances
                                        // [300, 120, 120] it is 1; with no marker within 1000 m it
                                        // is -1, so every candidate is hidden.
                                        int minimumIndex=nearestIndex(distances);
                                        for (int j = 0; j < nearbyMarkers.size(); j++) {
                                            Marker nearbyMarker = nearbyMarkers.get(j);

                                            if (j == minimumIndex) {
                                                nearbyMarker.showInfoWindow();
                                            } else {

                                                nearbyMarker.hideInfoWindow();
                                            }
                                            // Ends as the last candidate in the list, not
                                            // necessarily the one whose window is shown.
                                            activeMarker = nearbyMarker;
                                        }
                                    }




                                }

                    }else {

                        // Covers non-2xx responses and empty bodies; the counts are left
                        // unchanged.
                        Toast.makeText(GpsTrackingActivity.this,"Oops request can't process , try again !!!",Toast.LENGTH_LONG).show();

                    }



                }

                @Override
                public void onFailure(Call<PickupPassengerResponse> call, Throwable t) {

                    Toast.makeText(GpsTrackingActivity.this,"Oops request can't process , try again !!!",Toast.LENGTH_LONG).show();
                }
            });




        }else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }



    }



    /**
     * Returns the index of the smallest value, keeping the first on ties because the comparison is
     * strict. For [500, 90, 90] it returns 1; an empty list returns -1, which callers must not use
     * as an index.
     */
    private static int nearestIndex(ArrayList<Float> distances) {
        float minimum = Float.MAX_VALUE;
        int minIndex = -1;

        for (int i = 0; i < distances.size(); i++) {
            if (Float.compare(distances.get(i), minimum) < 0) {
                minIndex = i;
                minimum = distances.get(i);
            }
        }
        return minIndex;
    }

    /**
     * Supplies the inner contents of every marker's info window. The title comes from the marker,
     * while the counts come from the activity's shared fields, so all stops show the last
     * response's numbers.
     */
    public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter{

        @Override
        public View getInfoContents(Marker marker) {
            // A fresh view is inflated each time a window is drawn, so it always reads the fields'
            // values at that moment.
            View view = getLayoutInflater().inflate(R.layout.custom_marker_layout, null);

            try {
                TextView textViewPickDropName = (TextView) view.findViewById(R.id.txt_pick_drop_name);
                TextView textViewDropPassenger = (TextView) view.findViewById(R.id.txt_drop_passenger);
                TextView textViewPickupPassenger = (TextView) view.findViewById(R.id.txt_pickup_passenger);

                TextView textViewPickupCargo= (TextView) view.findViewById(R.id.txt_pickup_cargo);
                TextView textViewDropCargo = (TextView) view.findViewById(R.id.txt_drop_Cargo);

                textViewPickDropName.setText(marker.getTitle());
                textViewDropPassenger.setText(dropPassenger);
                textViewPickupPassenger.setText(pickupPassenger);
                textViewPickupCargo.setText(pickupCargo);
                textViewDropCargo.setText(dropCargo);


            }catch (Exception e){
                e.printStackTrace();
            }

            return view;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame and places getInfoContents' view
            // inside it.
            return null;
        }
    }

    /**
     * Leaving with Back stops the refresh task and fused updates so that neither keeps running
     * after this screen is closed.
     * Back first asks whether to exit: NO leaves both running, and Yes stops them in onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isFinishing())
            return;

        if(handler!=null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(refreshTask);
        }

        if(locationClient!=null){
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Builds the screen and starts the periodic work and the location pipeline.
     * checkLocationSettings at the end is what actually begins location updates; map markers are
     * only possible after onMapReady delivers map asynchronously.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates this screen into BaseActivity's contentFrame container rather than replacing
        // the whole content view.
        inflater.inflate(R.layout.activity_gps_tracking, contentFrame, true);
        baseActivity.swipeRefreshLayout=findViewById(R.id.swipe_refresh_layout_base);

        // Hides the pull-to-refresh container on this screen.
        baseActivity.swipeRefreshLayout.setVisibility(View.GONE);

        session = new AppPreferences(this);
        routeText=findViewById(R.id.txt_route);
        TextView textViewDropPassenger = (TextView) findViewById(R.id.txt_drop_passenger);
        TextView textViewPickupPassenger = (TextView) findViewById(R.id.txt_pickup_passenger);
        fullscreenButton = findViewById(R.id.image_fullscreen);
        routeDetailLayout = findViewById(R.id.linear_routedetail);
        distanceText = findViewById(R.id.txt_distance);
        nextPointText = findViewById(R.id.txt_next_point);
        connectivityChecker = new ConnectivityChecker(this);
        extras = getIntent().getExtras();

        handler= new Handler();

        // Every 5 s this finds the stop nearest currentLocation, shows its distance in metres and
        // picks the stop name for the next-point label once a current fix and a non-empty stop
        // list exist. It posts itself again after every run.
        handler.postDelayed(refreshTask=new Runnable() {
            @Override
            public void run() {

                if (GpsTrackingActivity.this.currentLocation!= null) {
                    if (GpsTrackingActivity.this.latitudes != null && GpsTrackingActivity.this.latitudes.size() > 0) {
                        ArrayList<Float> storeNearestDistance = new ArrayList<>();
                        // Distances are collected for every stop so their positions match the
                        // indexes of nextPointNames and visitedFlags.
                        for (int i = 0; i < longitudes.size(); i++) {

                            Location stopLocation = new Location("");

                            stopLocation.setLatitude(latitudes.get(i));
                            stopLocation.setLongitude(longitudes.get(i));

                            float distanceToStop = GpsTrackingActivity.this.currentLocation.distanceTo(stopLocation);
                            storeNearestDistance.add(distanceToStop);

                        }
                        int storeMinIndex = nearestIndex(storeNearestDistance);
                        GpsTrackingActivity.this.distanceText.setText("Next Point Distance " + storeNearestDistance.get(storeMinIndex) + " Meter");
                        // Guards the name lookup in case nextPointNames is shorter than the
                        // coordinate lists.
                        if (storeMinIndex < nextPointNames.size()) {

                            // An unvisited nearest stop is shown as the next point. Once it is
                            // visited, the following name in the list is shown, if one exists: for
                            // nearest index 2 with flag "1", name 3 is shown.
                            if (visitedFlags.get(storeMinIndex).equals("0")) {
                                GpsTrackingActivity.this.nextPointText.setText(nextPointNames.get(storeMinIndex));

                            } else {
                                Collections.sort(storeNearestDistance, new Comparator() {

                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return ((Float) o1).compareTo((Float) o2);
                                    }
                                });
                                if (storeMinIndex + 1 < nextPointNames.size()) {
                                    GpsTrackingActivity.this.nextPointText.setText(nextPointNames.get(storeMinIndex + 1));
                                }

                            }
                        }

                    }
                }
                // Re-posting from inside run keeps one pending task at a time, each 5 s
                // after the previous run.
                handler.postDelayed(refreshTask, 5000);
            }
        }, 5000);



        // Map setup continues in onMapReady once the fragment's map is ready; until then map stays
        // null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);


        try {
            MapsInitializer.initialize(this);
        }catch(Exception e){
            e.printStackTrace();
        }



        // A Full_screen extra of 1 starts with the hide icon; a missing extra or any other value
        // shows the expand icon.
        if (extras != null) {
            if (extras.getInt("Full_screen") == 1) {
                fullscreenButton.setBackgroundResource(R.mipmap.ic_fullscreen_hide);
            }
            else {
                fullscreenButton.setBackgroundResource(R.mipmap.ic_full_screen);
            }
        }
        else {
            fullscreenButton.setBackgroundResource(R.mipmap.ic_full_screen);
        }

        fullscreenButton.bringToFront();
        // Each tap toggles the driver-details and route-detail panels together, using the route
        // panel's current visibility as the state.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeDetailLayout.getVisibility() == View.GONE) {
                    baseActivity.driverDetailsLayout = findViewById(R.id.relative_driver_details);
                    baseActivity.driverDetailsLayout.setVisibility(View.VISIBLE);
                    routeDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    baseActivity.driverDetailsLayout = findViewById(R.id.relative_driver_details);
                    baseActivity.driverDetailsLayout.setVisibility(View.GONE);
                    routeDetailLayout.setVisibility(View.GONE);
                }
            }
        });

        // Runs on a Timer thread, first after 1 ms and then every 300000 ms (5 minutes), showing a
        // loading dialog and requesting the bus schedule with TrackingCallback as the handler.
        // Connectivity is checked on every run.
        scheduleTimer = new Timer();
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (connectivityChecker!=null&&connectivityChecker.isConnected()) {



                    // The dialog is built on the main thread, as views must be.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A new non-cancelable dialog is built on each run; any exception while
                                // building it is printed, and the request is sent anyway.
                                scheduleDialog = new Dialog(GpsTrackingActivity.this);
                                scheduleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                scheduleDialog.setCancelable(false);
                                scheduleDialog.setContentView(R.layout.loading_dialog);

                                TextView msg= (TextView) scheduleDialog.findViewById(R.id.txt_message_title);
                                msg.setText("Getting Bus Schedule...");

                                if (scheduleDialog.getWindow() != null) {
                                    scheduleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    scheduleDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    scheduleDialog.show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    BdrmIdRequest scheduleRequest = new BdrmIdRequest(session.getBdrmId(), session.getCompanyId(), session.getBusId());
                    apiService.BusDriveSchedule(scheduleRequest).enqueue(new TrackingCallback(GpsTrackingActivity.this));


                } else {

                    //No Internet connection
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GpsTrackingActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    });


                }
            }
        }, 1, 300000);



        // Only a SUCCESS status builds the Play Services client and locationCallback. A resolvable
        // error shows Google's dialog with request code 1000, and anything else shows a toast.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(GpsTrackingActivity.this);
        boolean servicesAvailable = false;

        if (ConnectionResult.SUCCESS == status){
            servicesAvailable = true;
        }else {
            if (googleApiAvailability.isUserResolvableError(status)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(this, status, 1000);
                dialog.show();
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_SHORT).show();
            }
        }


        if (servicesAvailable) {
            // Building the GoogleApi client
            synchronized(this) {
                // Connects the client with this activity as listener; onConnectionSuspended
                // reconnects it.
                googleApiClient = new GoogleApiClient.Builder(GpsTrackingActivity.this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                googleApiClient.connect();
                // Created only when Play Services is available, so in the other cases
                // locationCallback stays null when checkLocationSettings runs below.
                locationCallback=new GpsLocationCallback(GpsTrackingActivity.this);
            }
        }

        locationClient = LocationServices.getFusedLocationProviderClient(GpsTrackingActivity.this);
        settingsClient = LocationServices.getSettingsClient(GpsTrackingActivity.this);

        //  Creating and setting parameters for the location request object

        locationRequest = new LocationRequest();
        // Asks for high-accuracy fixes with an interval of 100 ms and a fastest interval of 500
        // ms.
        locationRequest.setInterval(100);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        final List<LocationRequest> locationRequests = new ArrayList<>();


        // The request list feeds LocationSettingsRequest, which checks the device settings against
        // these parameters.
        if (locationRequest != null) {
            locationRequests.add(locationRequest);
        }

        // Create location setting request to check if location service is enabled on phone.

        locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();

        // Starts the settings check that, on success, begins fused updates into locationCallback.
        checkLocationSettings();

    }



    /**
     * No work is done on connect; location updates are started through checkLocationSettings and
     * the fused client instead.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(refreshTask);
        }
        if(locationClient!=null)
            locationClient.removeLocationUpdates(locationCallback);
        if(scheduleTimer!=null)
            scheduleTimer.cancel();
        if(googleApiClient!=null)
            googleApiClient.disconnect();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onResume() {
        super.onResume();
        // Fused updates removed in onPause start again when the screen is back.
        if(locationUpdatesStarted)
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    @Override
    public void onPause() {

        super.onPause();
        if(locationClient!=null)
            locationClient.removeLocationUpdates(locationCallback);


    }

    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Finds every stored stop whose coordinates exactly equal the tapped marker's position and
     * requests that stop's passenger details with a null location. The loop does not break, so
     * duplicate coordinates send one request each.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // The stop lists stay null until the first schedule response; a tap before it matches no
        // stop.
        if (latitudes == null)
            return false;
        for (int i = 0; i < latitudes.size(); i++) {

            // Exact equality means only markers placed at precisely the stored coordinates match;
            // a tap on the driver marker normally matches none.
            if (latitudes.get(i)==marker.getPosition().latitude && longitudes.get(i)==marker.getPosition().longitude)
            {
                selectedMarker=marker;
                requestPassengerDetails(stopIds.get(i), null);
            }

        }
        // Returning false keeps the map's default tap behaviour of centring on the marker and
        // opening its info window.
        return false;
    }

    /**
     * Stores the map for updateDriverLocation and sets display options, the info-window adapter
     * and the marker-click listener.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {


        map = googleMap;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without fine or coarse location permission the method returns early, and the
                // adapter and click listener set below are not registered.
                return;
            }
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setTrafficEnabled(false);
        map.setBuildingsEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // Clearing removes every marker or shape already on the map before the listeners are
        // attached.
        map.clear();

        map.setInfoWindowAdapter(new MarkerInfoAdapter());
        map.setOnMarkerClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to startResolutionForResult; only RESULT_OK repeats the
        // settings check, which then starts updates.
        final int REQUEST_CHECK_SETTINGS=1;

        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == Activity.RESULT_OK) {

                    checkLocationSettings();
                }
                break;
        }

    }

}
