/*
 * Drives a bus driver's map screen: it fetches the schedule and stop list, draws a marker for each
 * stop that has a pickup or drop flag, and moves a bus marker as location updates arrive.
 * onCreateView wires the views, requests the map asynchronously, starts a five-minute Timer that
 * refetches the schedule, and runs the location settings check that starts updates. The schedule
 * response fills parallel per-stop lists (ids, names, coordinates, flags), and updateLocation and
 * onMarkerClick read them by a shared index. When the device comes within 1000 metres of a
 * stop, or a stop marker is clicked, loadPassengerDetails fetches pickup and drop passenger
 * strings that CustomInfoAdapter shows. All callbacks share this one instance's fields, so
 * loadBusSchedule must fill the stop lists and trip ids before passenger requests carry the
 * current trip.
 */
package app.driver.ui;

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
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.network.ApiClient;
import app.api.model.BusDriveScheduleResponse;
import app.api.model.PickupPassengerResponse;
import app.driver.api.request.BdrmIdRequest;
import app.driver.api.request.RouteTimeRequest;
import app.driver.core.prefs.AppPreferences;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.directions.map.LatLngInterpolator;
import app.directions.map.MarkerAnimation;
import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.FullScreenMapActivity;
import galnofen.com.driverapp.api.ApiInterface;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three implemented interfaces are the reason this fragment can be handed to the client
 * builder in connectApiClient and to mMap.setOnMarkerClickListener in the map-ready callback; onConnected, onConnectionSuspended,
 * onConnectionFailed and onMarkerClick below are their methods.
 */
public class LocationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener {
    public static final int DEFAULT_INDEX = 0;
    // Bus Details…
    public String startTime="";
    /**
     * routeId, tripId (the route time id) and journeyDate come from the first schedule entry and
     * are sent unchanged with every passenger request, so they stay null until a schedule response
     * has been parsed.
     */
    public String endTime="", tripId, companyId, routeId, journeyDate, routeTitle;
    public AppPreferences sessionManager;
    public TextView txt_route, txt_bus_number, txt_company_name, txt_busStop, txt_startTime;
    /**
     * The six stop lists and the two flag lists are parallel: index i in each describes the same
     * stop, in the order the server's stop list returned them, and all are rebuilt together on
     * every schedule response.
     */
    public ArrayList<String> stopTitles;
    public ArrayList<String> stopDescriptions;
    public ArrayList<String> busStopNames;
    public ArrayList<Double> stopLatitudes;
    public ArrayList<Double> stopLongitudes;
    public ArrayList<String> stopIds;
    public ConnectivityChecker networkChecker;
    public Context context;
    public ApiInterface apiService;
    public Dialog loadingDialog;
    public GoogleApiClient googleApiClient;
    public MapView mapView;
    public ImageView image_fullscreen;
    public GoogleMap mMap;
    public Boolean started = false;
    public Boolean menuVisible = false;
    public Location currentLocation;
    public Location latestLocation;
    public Location previousLocation;
    /**
     * Each entry is compared with the string "1"; any other value, including null, means the flag
     * is off (a null entry would throw at equals).
     */
    public ArrayList<String> pickupFlag, dropFlag;
    public FusedLocationProviderClient locationClient;
    public SettingsClient mSettingsClient;
    public LocationRequest mLocationRequest;
    public LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Holds only stops with at least one flag, so its positions do not line up with the stop lists
     * when some stop has neither flag.
     */
    public ArrayList<Marker> markerList;
    /**
     * Overwritten by every passenger response and shared by all markers, so every info view shows
     * the values of the most recent response.
     */
    public String pickupPersonString, dropPersonString;
    public float zoom;
    /**
     * busMarker is assigned only in the map-ready callback; latestmarker is the last marker whose
     * position matched a stop in onMarkerClick.
     */
    public Marker busMarker = null, latestmarker;
    /**
     * Self reference set in onCreateView so CustomInfoAdapter can reach this fragment's inflater
     * fields.
     */
    public LocationFragment fragment;
    /**
     * The running five-minute refresh and the one location callback, kept so a new refresh
     * replaces the old one and onDestroy can cancel the refresh and remove the updates.
     */
    public Timer scheduleTimer;
    public LocationUpdateCallback locationCallback;

    /**
     * The Retrofit service is created once per instance, before any view exists, so every request
     * below shares it.
     */
    public LocationFragment() {
        apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    }

    /**
     * Static so the Retrofit callbacks can call it with LocationFragment.this; it only dismisses
     * the dialog currently stored in loadingDialog, and does nothing when none is showing.
     */
    public static void dismissLoadingDialog(LocationFragment fragment) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * When the fragment becomes visible it starts a java.util.Timer whose task first runs after 1
     * ms and then every 300000 ms (1000 * 60 * 5, five minutes), and also fetches the schedule
     * immediately on the calling thread. The TimerTask runs on the Timer's own background thread
     * and hands the fetch to the main thread.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (scheduleTimer != null) {
                scheduleTimer.cancel();
            }
            scheduleTimer = new Timer();
            scheduleTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(LocationFragment.this::loadBusSchedule);
                }
            }, 1, 1000 * 60 * 5);

            loadBusSchedule();
            if (checkPlayServices()) {
                connectApiClient();
            }
        }
    }

    /**
     * Only records the flag; started and menuVisible are both read here and in onStart.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
        if (this.started && this.menuVisible) {

        }
    }

    /**
     * Precondition: networkChecker is assigned in onCreateView, so any call before that (for
     * example from setUserVisibleHint) takes the else branch and shows "No Internet Connection" without sending a
     * request.
     */
    public final void loadBusSchedule() {
        if (networkChecker != null && networkChecker.isConnected()) {
            showLoadingDialog("Getting Bus Schedule...");
            BdrmIdRequest requestPickup = new BdrmIdRequest(sessionManager.getBdrmId(), sessionManager.getCompanyId(), sessionManager.getBusId());
            apiService.BusDriveSchedule(requestPickup).enqueue(new Callback<BusDriveScheduleResponse>() {

                @Override
                public void onResponse(Call<BusDriveScheduleResponse> call, Response<BusDriveScheduleResponse> response) {
                    // Dismissed first in both callbacks so the non-cancelable dialog never stays
                    // up, whatever the outcome.
                    dismissLoadingDialog(LocationFragment.this);
                    if (response != null && response.isSuccessful() && response.body() != null) {

                        BusDriveScheduleResponse body = response.body();
                        // Fresh lists replace the old ones rather than being cleared, so
                        // updateLocation and onMarkerClick always see either the previous complete set or the
                        // new one.
                        stopIds = new ArrayList<>();
                        stopTitles = new ArrayList<>();
                        stopDescriptions = new ArrayList<>();
                        busStopNames = new ArrayList<>();
                        stopLatitudes = new ArrayList<>();
                        stopLongitudes = new ArrayList<>();
                        pickupFlag = new ArrayList<>();
                        dropFlag = new ArrayList<>();

                        // Only index 0 of the schedule list is read. If the list is empty or any
                        // getter throws, the exception is swallowed and companyId, routeId,
                        // journeyDate, routeTitle, startTime, endTime and tripId keep the values
                        // from the previous response.
                        try {
                            int i = 0;

                            // Some schedule fields are read but not kept
                            body.getData().getBusDriveSchedule().get(i).getScheduleId();

                            routeId = body.getData().getBusDriveSchedule().get(i).getRouteId();

                            companyId = body.getData().getBusDriveSchedule().get(i).getCompanyId();

                            journeyDate = body.getData().getBusDriveSchedule().get(i).getJourneyDate();

                            routeTitle = body.getData().getBusDriveSchedule().get(i).getRouteName();

                            startTime = body.getData().getBusDriveSchedule().get(i).getFromDate();

                            body.getData().getBusDriveSchedule().get(i).getBusId();

                            body.getData().getBusDriveSchedule().get(i).getRouteTime();

                            body.getData().getBusDriveSchedule().get(i).getJourneyStartDate();

                            endTime = body.getData().getBusDriveSchedule().get(i).getToDate();

                            tripId = body.getData().getBusDriveSchedule().get(i).getRotuetimeId();

                        } catch (Exception ex) {
                        }
                        // Precondition: every stop's latitude and longitude must be a string
                        // Double.parseDouble accepts; this loop is outside the try above, so a
                        // parse error leaves the callback early with the lists partly filled.
                        int counter = 0;
                        while (counter < body.getData().getBusDrivePickupPoint().size()) {
                            stopIds.add(body.getData().getBusDrivePickupPoint().get(counter).getPickupId());
                            stopTitles.add(body.getData().getBusDrivePickupPoint().get(counter).getCityName());
                            stopDescriptions.add(body.getData().getBusDrivePickupPoint().get(counter).getDepartTime());

                            busStopNames.add(body.getData().getBusDrivePickupPoint().get(counter).getPickupName());
                            stopLatitudes.add(Double.parseDouble(body.getData().getBusDrivePickupPoint().get(counter).getLatitude()));
                            stopLongitudes.add(Double.parseDouble(body.getData().getBusDrivePickupPoint().get(counter).getLangitute()));
                            pickupFlag.add(body.getData().getBusDrivePickupPoint().get(counter).getPickupPoint());
                            dropFlag.add(body.getData().getBusDrivePickupPoint().get(counter).getDropPoint());

                            counter++;
                        }

                        // Shows start and end separated by two spaces, e.g. "07:00" and "09:30"
                        // give "07:00  09:30".
                        txt_startTime.setText(startTime + "  " + endTime);
                        txt_route.setText(routeTitle);

                        // The previous response's stop markers are taken off the map first.
                        if (markerList != null) {
                            for (Marker marker : markerList) {
                                marker.remove();
                            }
                        }
                        // markerList is rebuilt on every response.
                        markerList = new ArrayList<>();
                        if (stopLatitudes != null && stopLatitudes.size() > 0 && stopLongitudes != null && stopLongitudes.size() > 0) {

                            for (int k = 0; k < stopLatitudes.size(); k++) {
                                // Stop with both pickup and drop
                                if (dropFlag.get(k).equals("1") && pickupFlag.get(k).equals("1")) {

                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(new LatLng(stopLatitudes.get(k), stopLongitudes.get(k)));
                                    markerOptions.title(busStopNames.get(k));
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_action_pick_drop));
                                    Marker marker = mMap.addMarker(markerOptions);

                                    markerList.add(marker);
                                }
                                // Pickup-only stop
                                else if (pickupFlag.get(k).equals("1")) {
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(new LatLng(stopLatitudes.get(k), stopLongitudes.get(k)));
                                    markerOptions.title(busStopNames.get(k));
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_action_pickup_green));
                                    Marker marker = mMap.addMarker(markerOptions);
                                    markerList.add(marker);
                                }
                                // Drop-only stop
                                else if (dropFlag.get(k).equals("1")) {
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(new LatLng(stopLatitudes.get(k), stopLongitudes.get(k)));
                                    markerOptions.title(busStopNames.get(k));
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_action_drop));
                                    Marker marker = mMap.addMarker(markerOptions);
                                    markerList.add(marker);
                                }
                            }
                        }
                    } else {
                        // Non-2xx responses and empty bodies both end here; the stop lists were
                        // not touched, so the previous stops stay in use.
                        Toast.makeText(context, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<BusDriveScheduleResponse> call, Throwable t) {
                    dismissLoadingDialog(LocationFragment.this);
                    Toast.makeText(context, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With a null location only the passenger strings are refreshed; with a Location the markers
     * within 1000 m are also re-ranked by distance.
     */
    public final void loadPassengerDetails(String pickupId, final Location location) {
        if (networkChecker != null && networkChecker.isConnected()) {
            showLoadingDialog("Getting Bus Schedule...");
            // Uses the ids kept from the last schedule response plus the given stop id, so a call
            // before any schedule has been parsed sends null route, route time and journey date.
            RouteTimeRequest requestPickup = new RouteTimeRequest(sessionManager.getCompanyId(), routeId, tripId, journeyDate, pickupId);
            apiService.PickupWisePassengerDetails(requestPickup).enqueue(new Callback<PickupPassengerResponse>() {

                @Override
                public void onResponse(Call<PickupPassengerResponse> call, Response<PickupPassengerResponse> response) {
                    dismissLoadingDialog(LocationFragment.this);
                    if (response != null && response.isSuccessful() && response.body() != null) {

                        PickupPassengerResponse body = response.body();

                        // Only the first passenger entry is used; an empty or null list leaves
                        // both strings and all markers unchanged.
                        if (response.body().getData().getPickupWisePesangerDetials() != null && response.body().getData().getPickupWisePesangerDetials().size() > 0) {
                            pickupPersonString = response.body().getData().getPickupWisePesangerDetials().get(0).getPickupPax();

                            dropPersonString = response.body().getData().getPickupWisePesangerDetials().get(0).getDropPax();


                            // latestmarker is the marker matched in onMarkerClick, so on the location path it
                            // still refers to the last clicked stop, if any.
                            if (latestmarker != null) {
                                latestmarker.showInfoWindow();
                            }
                            // CustomInfoAdapter reads pickupPersonString and dropPersonString when
                            // it builds a view, which is why both are assigned just above this
                            // line.
                            mMap.setInfoWindowAdapter(new CustomInfoAdapter());

                            if (location != null) {
                                // This local list shadows the field: it keeps only field markers
                                // whose distance to the given location is at most 1000 metres
                                // (Location.distanceTo returns metres), with distanceList holding
                                // their distances at the same positions.
                                ArrayList<Marker> markerList = new ArrayList<Marker>();
                                ArrayList<Float> distanceList = new ArrayList<Float>();

                                for (Marker marker : LocationFragment.this.markerList) {
                                    Location markerLocation = new Location("");
                                    markerLocation.setLatitude(marker.getPosition().latitude);
                                    markerLocation.setLongitude(marker.getPosition().longitude);
                                    float distance = location.distanceTo(markerLocation);

                                    float maxDistance = 1000;
                                    if (distance <= maxDistance) {
                                        distanceList.add(distance);
                                        markerList.add(marker);
                                    }
                                }
                                // Index into the filtered list, or -1 when no marker is within
                                // 1000 m; with -1 no position matches in the loop below, so every
                                // nearby marker takes the else branch.
                                int closest = getClosest(distanceList);

                                int k = 0;
                                // The marker at the closest position gets showInfoWindow() and every other
                                // nearby marker gets hideInfoWindow(); markers farther than 1000 m are not
                                // touched.
                                for (Marker marker : markerList) {
                                    if (k == closest) {
                                        marker.showInfoWindow();
                                    } else {
                                        marker.hideInfoWindow();
                                    }
                                    k++;
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<PickupPassengerResponse> call, Throwable t) {
                    dismissLoadingDialog(LocationFragment.this);
                    Toast.makeText(context, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Synchronized so two callers cannot interleave the build and store of googleApiClient. The
     * builder receives this fragment twice, matching the connection and failure interfaces it
     * implements, so onConnected, onConnectionSuspended and onConnectionFailed are the ones called back.
     */
    public final synchronized void connectApiClient() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);

        googleApiClient = builder.build();
        googleApiClient.connect();
    }

    /**
     * Any nonzero result code counts as unavailable and returns false. When isUserResolvableError(resultCode) is true
     * a dialog from getErrorDialog is shown with request code 1000, otherwise a toast. Precondition: context
     * must be an Activity, because of the cast.
     */
    public final boolean checkPlayServices() {
        int GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog((Activity) context, resultCode, GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(context, "This device is not supported.", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Linear scan for the smallest distance: strict less-than keeps the first index on ties, e.g.
     * [400, 250, 250] gives 1, and an empty list returns -1.
     */
    private int getClosest(ArrayList<Float> distanceList) {
        float minimum = Float.MAX_VALUE;
        int index = -1;

        for (int i = 0; i < distanceList.size(); i++) {
            Float currentDistance = distanceList.get(i);

            if (Float.compare(currentDistance, minimum) < 0) {
                minimum = currentDistance;
                index = i;
            }
        }
        return index;
    }

    /**
     * Precondition: mMap must already be set by the map-ready callback, since it is read at once
     * for the zoom; location must not be null.
     */
    public void updateLocation(Location location) {
        currentLocation = location;
        // Copy of the fix kept in the field; the distance checks, loadPassengerDetails and the
        // bearing and marker steps below all use it.
        latestLocation = new Location("");
        latestLocation.setLatitude(currentLocation.getLatitude());
        latestLocation.setLongitude(currentLocation.getLongitude());

        // Current zoom level
        zoom = mMap.getCameraPosition().zoom;

        // Calculate how many degrees to offset the lat point.
        double y = 48f;
        // Degrees of latitude to move the camera target north: 48 divided by 2^zoom * 256 / 170.
        // At zoom 15 that is 48 / (32768 * 256 / 170) = 48 / 49344.75 ≈ 0.000973 degrees, and each
        // zoom step halves it.
        double offset = y / (Math.pow(2, zoom) * 256f / 170f);


        // Only latitude is shifted, so the target is slightly north of the device and the device
        // itself sits below the centre.
        LatLng latLngUpdate = new LatLng(currentLocation.getLatitude() + offset, currentLocation.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngUpdate, 15), 1000, null);

        // The visible bounds are read right after the camera call above.
        LatLngBounds visibleBounds = mMap.getProjection().getVisibleRegion().latLngBounds;

        // Observe whether current location is visible in the map.
        double lat = currentLocation.getLatitude();
        // Normalised copies are used only for the visibility test; currentLocation itself is not
        // changed.
        double lng = currentLocation.getLongitude();
        // Normalise longitude to [-180, 180) and clamp latitude.
        while (lng < -180 || lng >= 180) {
            // Maps any longitude into [-180, 180): 190 gives (190 + 540) % 360 - 180 = -170, and
            // -190 gives (-190 + 540) % 360 - 180 = 170.
            lng = (lng + 180 + 360) % 360 - 180;
        }
        lat = Math.max(-90, Math.min(90, lat));

        // Latitude test first; longitude is checked only when the latitude is inside the south and
        // north edges.
        boolean locationVisible = visibleBounds.southwest.latitude <= lat && lat <= visibleBounds.northeast.latitude;
        if (locationVisible) {
            // Example of the wrapped case: southwest 170 and northeast -170 cross the
            // antimeridian, so longitude 175 is visible through the first clause and -175 through
            // the second.
            double southwestLng = visibleBounds.southwest.longitude;
            double northeastLng = visibleBounds.northeast.longitude;
            if (southwestLng <= northeastLng) { // Means we don't cross the -180/+180 border.
                locationVisible = (southwestLng <= lng) && (lng <= northeastLng);
            } else { // Location is visible if it's either EAST of southwest, or WEST of northeast.
                locationVisible = (southwestLng <= lng) || (lng <= northeastLng);
            }
        }

        // Off-screen position: the camera is set on the device at zoom 12.5, tilt 30 and bearing
        // 90 (CameraPosition takes target, zoom, tilt, bearing).
        if (!locationVisible) {
            CameraPosition cameraPosition = new CameraPosition(
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 12.5f, 30, 90);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

        // Stops are scanned in list order and the first one within 1000 m wins: it centres the
        // camera on that stop at zoom 16, shows its name and requests passengers, then the loop
        // stops. Each farther stop scanned before it resets the camera to the device at zoom 12.5,
        // so with no stop in range the last camera set is on the device.
        if (stopLongitudes != null && stopLatitudes != null && stopLongitudes.size() > 0) {
            for (int i = 0; i < stopLongitudes.size(); i++) {
                Location stopLocation = new Location("");
                stopLocation.setLatitude(stopLatitudes.get(i));
                stopLocation.setLongitude(stopLongitudes.get(i));

                // Uses the local copy, so the result is in metres from the position just received.
                float distance = latestLocation.distanceTo(stopLocation);
                float maxDistance = 1000;
                if (distance <= maxDistance) {
                    mMap.setInfoWindowAdapter(new CustomInfoAdapter());
                    // current stop
                    CameraPosition cameraPosition = new CameraPosition(
                            new LatLng(stopLatitudes.get(i), stopLongitudes.get(i)), 16f, 0, 0);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    // Works by index because busStopNames and stopIds are parallel to the
                    // coordinate lists.
                    txt_busStop.setText(busStopNames.get(i));
                    // Runs on every location update while a stop is within range, so each such
                    // update sends a new passenger request and shows the loading dialog again.
                    loadPassengerDetails(stopIds.get(i), latestLocation);
                    break;
                } else {
                    CameraPosition cameraPosition = new CameraPosition(
                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 12.5f, 0, 0);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        }
        // Bearing for the bus icon from the previousLocation and latestLocation fields; skipped
        // unless both fields hold a Location.
        if (this.previousLocation != null && this.latestLocation != null) {
            double lat1 = this.previousLocation.getLatitude();
            double lng1 = this.previousLocation.getLongitude();
            // Normalise longitude to [-180, 180) and clamp latitude.
            while (lng1 < -180 || lng1 >= 180) {
                lng1 = (lng1 + 180 + 360) % 360 - 180;
            }
            lat1 = Math.max(-90, Math.min(90, lat1));

            double lat2 = this.latestLocation.getLatitude();
            double lng2 = this.latestLocation.getLongitude();
            // Normalise longitude to [-180, 180) and clamp latitude.
            while (lng2 < -180 || lng2 >= 180) {
                lng2 = (lng2 + 180 + 360) % 360 - 180;
            }
            lat2 = Math.max(-90, Math.min(90, lat2));

            // Absolute differences in degrees after the same normalisation as above, so atan(dLong
            // / dLat) is always between 0 and 90 degrees.
            double dLat = Math.abs(lat1 - lat2);
            double dLong = Math.abs(lng1 - lng2);

            // The four branches cover every ordering of the two points, so -1 is always replaced.
            // Example: from (10, 10) to (11, 11) gives atan(1) = 45 degrees; from (11, 10) to (10,
            // 11) gives 180 - 45 = 135; moving south-west gives 180 + 45 = 225; north-west gives
            // 360 - 45 = 315.
            float rotation = -1;
            if (lat1 < lat2 && lng1 < lng2) {
                rotation = (float) Math.toDegrees(Math.atan(dLong / dLat));
            } else if (lat1 >= lat2 && lng1 < lng2) {
                rotation = (float) (90 - Math.toDegrees(Math.atan(dLong / dLat)) + 90);
            } else if (lat1 >= lat2 && lng1 >= lng2) {
                rotation = (float) (180 + Math.toDegrees(Math.atan(dLong / dLat)));
            } else if (lat1 < lat2 && lng1 >= lng2) {
                rotation = (float) (90 - Math.toDegrees(Math.atan(dLong / dLat)) + 270);
            }
            // Equal points give 0 / 0 = NaN, so the marker is left as it was; a purely east-west
            // move gives dLong / 0 = Infinity and atan of 90 degrees, which is a valid rotation.
            if (!Float.isNaN(rotation)) {
                // Precondition: busMarker is null until the map-ready callback passed its
                // permission check.
                busMarker.setRotation(rotation);
                busMarker.setAnchor(0.5f, 0.5f);
            }
        }
        if (this.latestLocation != null) {
            MarkerAnimation.animateMarkerTo(mMap, busMarker, new LatLng(this.latestLocation.getLatitude(), this.latestLocation.getLongitude()), new LatLngInterpolator.LinearLatLngInterpolator());
        }
    }

    /**
     * Each call builds a new Dialog and overwrites loadingDialog, so dismissLoadingDialog only
     * reaches the most recent one. The dialog is shown only when it has a window, and any
     * exception (for example a null context) is printed and swallowed.
     */
    public final void showLoadingDialog(String message) {
        try {
            loadingDialog = new Dialog(context);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog);
            TextView txt_message_title = loadingDialog.findViewById(R.id.txt_message_title);
            txt_message_title.setText(message);

            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used when asking to resolve the location settings
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK re-runs the check that starts updates; any other result leaves
                // location updates unstarted until onConnected or onCreateView runs the check again.
                checkLocationSettings();
            }
        }
    }

    /**
     * Precondition: mSettingsClient and mLocationSettingsRequest must be assigned, and context
     * must be an Activity because of the casts; onCreateView assigns both just before its own
     * call.
     */
    public final void checkLocationSettings() {
        Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(mLocationSettingsRequest);
        task.addOnSuccessListener((Activity) context, new OnSuccessListener<LocationSettingsResponse>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i("GPS Fragment", "All location settings are satisfied.");
                // Updates are delivered on the Looper of the thread that runs this listener.
                locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
            }
        });
        task.addOnFailureListener((Activity) context, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Assumes the failure is an ApiException; the status code is taken from its
                // fields. Codes other than 6 and 8502 fall out of the switch with no action.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("GPS Fragment", "Location settings are not satisfied. Attempting to upgrade location settings ");
                        try {
                            // Show the resolution dialog; the result arrives in onActivityResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            // Request code 1 is the value onActivityResult checks before
                            // re-running this method.
                            startIntentSenderForResult(rae.getResolution().getIntentSender(), 1, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i("GPS Fragment", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings.";
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views and preferences first, then the map and the map-ready
        // callback, then the schedule fetch and client connection, and last the location request
        // and settings check, which need the settings client created just above them.
        View rootview = inflater.inflate(R.layout.fragment_gps__v2, container, false);
        // Thread.setDefaultUncaughtExceptionHandler replaces the handler for every thread in the
        // process, not just this fragment's.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(getActivity(), "GPS Fragment"));
        fragment = this;
        context = getContext();
        sessionManager = new AppPreferences(context);
        txt_route = rootview.findViewById(R.id.txt_route);
        txt_bus_number = rootview.findViewById(R.id.txt_bus_number);
        txt_company_name = rootview.findViewById(R.id.txt_company_name);
        txt_company_name.setText(sessionManager.getCompanyName());
        txt_bus_number.setText(sessionManager.getBmBusNo());
        CardView card_passenger_detail = rootview.findViewById(R.id.card_passenger_detail);
        TextView txt_drop_passenger = rootview.findViewById(R.id.txt_drop_passenger);
        TextView txt_pickup_passenger = rootview.findViewById(R.id.txt_pickup_passenger);
        txt_busStop = rootview.findViewById(R.id.txt_bus_stop);
        txt_startTime = rootview.findViewById(R.id.txt_start_time);
        image_fullscreen = rootview.findViewById(R.id.image_fullscreen);
        mapView = rootview.findViewById(R.id.map);

        // Create the map view
        mapView.onCreate(savedInstanceState);

        // Created after the map setup but before the first loadBusSchedule call below, so that
        // call can pass its connectivity check.
        networkChecker = new ConnectivityChecker(context);

        // Runs once the map is ready. If on API 23+ neither fine nor coarse location is granted,
        // it returns after storing mMap, so busMarker stays null and this fragment is never passed
        // to mMap.setOnMarkerClickListener.
        OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mMap.setTrafficEnabled(false);
                mMap.setIndoorEnabled(false);
                mMap.setBuildingsEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);

                mMap.clear();

                LatLng defaultPosition = new LatLng(22.2470, 70.7972);

                googleMap.moveCamera(CameraUpdateFactory.newLatLng(defaultPosition));

                // zoom 17, tilt 45, bearing 30
                CameraPosition cameraPosition = new CameraPosition(mMap.getCameraPosition().target, 17, 45, 30);

                // The camera keeps the target read from mMap.getCameraPosition() and applies zoom 17, tilt 45 and
                // bearing 30.
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Setting default marker
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(defaultPosition);
                markerOptions.flat(true);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_icon_new_yellow));
                // The only place busMarker is assigned; it starts at defaultPosition and is moved later
                // by updateLocation.
                busMarker = googleMap.addMarker(markerOptions);

                mMap.setInfoWindowAdapter(new CustomInfoAdapter());
                // Passes this fragment, whose onMarkerClick method handles the marker callback below.
                mMap.setOnMarkerClickListener(LocationFragment.this);
            }
        };

        // Request the map asynchronously
        mapView.getMapAsync(mapReadyCallback);

        // A failure here is printed and does not stop the view from being built.
        try {
            MapsInitializer.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "Full_screen" argument equal to 1 marks the full-screen copy of this fragment: it
        // gets the hide icon, and tapping it finishes the host activity instead of opening another
        // FullScreenMapActivity.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getInt("Full_screen") == 1) {
            image_fullscreen.setBackgroundResource(R.mipmap.ic_fullscreen_hide);
        } else {
            image_fullscreen.setBackgroundResource(R.mipmap.ic_full_screen);
        }

        image_fullscreen.bringToFront();
        image_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = getArguments();
                if (arguments != null && arguments.getInt("Full_screen") == 1) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(context, FullScreenMapActivity.class);
                    intent.putExtra("Full_screen", 1);
                    startActivity(intent);
                }

            }
        });

        // Same five-minute refresh as in setUserVisibleHint, started from the view setup.
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
        }
        scheduleTimer = new Timer();
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(LocationFragment.this::loadBusSchedule);
            }
        }, 1, 1000 * 60 * 5);

        loadBusSchedule();
        if (checkPlayServices()) {
            connectApiClient();
        }
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        mSettingsClient = LocationServices.getSettingsClient(context);
        locationCallback = new LocationUpdateCallback(this);

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(100);
        mLocationRequest.setFastestInterval(500);
        // High accuracy priority
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest).build();

        // Runs last so the settings client, location client and request above are all set before
        // the listeners can start updates.
        checkLocationSettings();
        return rootview;
    }

    /**
     * The lifecycle overrides below, except onStart, forward the event to the MapView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Always returns false. A stop matches only when its stored coordinates equal the marker
     * position exactly; the loop does not break, so several stops at the same point each send a
     * passenger request, all with a null location.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (stopLatitudes == null || stopLongitudes == null) {
            return false;
        }
        for (int i = 0; i < stopLatitudes.size(); i++) {
            if (stopLatitudes.get(i) == marker.getPosition().latitude &&
                    stopLongitudes.get(i) == marker.getPosition().longitude) {
                latestmarker = marker;
                // return false to indicate we have not consumed the event and that we wish
                // for the default behavior to occur (which is for the camera to move such
                // that the marker is centered and for the marker's info window to open, if it has one).
                loadPassengerDetails(stopIds.get(i), null);
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Reads both flags, so the combined check sees whichever of onStart and setMenuVisibility ran last.
        if (this.started && this.menuVisible) {

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Reconnects with the same client, so googleApiClient must already be built by
     * connectApiClient.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Called when connection to apis is suspended.
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // On connection the settings check runs again, so updates can start even if the check in
        // onCreateView failed.
        checkLocationSettings();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * getInfoWindow always returns null, so only getInfoContents supplies content for a marker's info view.
     */
    public class CustomInfoAdapter implements GoogleMap.InfoWindowAdapter {

        // We don't use default one
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returns null when isAdded() is false rather than inflating into a fragment that cannot use
            // its inflater.
            if (!isAdded()) {
                return null;
            }
            // Uses the fragment's inflater, and LayoutInflater.from(context) only when it is null.
            LayoutInflater inflater = fragment.getLayoutInflater();
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            View v = inflater.inflate(R.layout.custom_marker_layout, null);
            try {
                TextView pick_drop_name = v.findViewById(R.id.txt_pick_drop_name);
                TextView drop_passenger = v.findViewById(R.id.txt_drop_passenger);
                TextView pickup_passenger = v.findViewById(R.id.txt_pickup_passenger);


                // The title comes from the marker and the counts from the shared strings, so
                // before any passenger response both count fields are set to null.
                pick_drop_name.setText(marker.getTitle());
                drop_passenger.setText(dropPersonString);
                pickup_passenger.setText(pickupPersonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }
    }
}
