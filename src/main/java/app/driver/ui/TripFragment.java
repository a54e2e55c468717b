/*
 * Shows a driver's live trip: a map with the bus marker, start and end markers and a directions
 * polyline, a sliding list of pickup points, and header text with route figures. onCreateView wires up the
 * views, fills the overview panel from stored preferences and connects a Google API client. onMapReady
 * receives the map, configures it and calls fetchRouteDetails(true). fetchRouteDetails polls the
 * route-tracking endpoint, refreshes text, list and markers, and re-posts itself through
 * refreshHandler after each response that carries pickup points. The first such response also
 * fetches a Directions route through DirectionsDownloadTask and DirectionsParserTask, and session
 * flags decide whether device location updates start through initLocation, with
 * updateDriverLocation moving and rotating the driver marker.
 */
package app.driver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.adapter.TripListAdapter;
import app.network.ApiClient;
import app.api.model.RouteTrackingResponse;
import app.driver.api.request.LocationBookingRequest;
import app.driver.api.request.PickupRequest;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.directions.map.DirectionsParser;
import app.directions.map.StepsExpandableAdapter;
import app.directions.map.LatLngInterpolator;
import app.directions.map.MarkerAnimation;
import app.driver.core.prefs.AppPreferences;
import common.util.PreferenceUtils;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.ReservationChartActivity;
import galnofen.com.driverapp.api.ApiInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment registers itself as several listeners: connection callbacks on the API client
 * builder, the map callback, the marker-click listener, and the expandable list's group callbacks.
 * The interface methods below (onConnected, onConnectionSuspended, onConnectionFailed, onMapReady,
 * onMarkerClick, onGroupCollapse, onGroupExpand) are those entry points.
 */
public class TripFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerClickListener, OnMapReadyCallback, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    /**
     * Header fields are rewritten on every successful poll from the response's BusStatus. The
     * overview-panel fields are filled once in onCreateView from the session. Empty values show "N/A".
     */
    public TextView nextPointText, boardingCountText, droppingCountText, routeNameText, estTimeText, minDiffText, routeNameOverviewText, busNumberText, driverNameText, mobileNumberText, totalSeatText, cargoText;
    public ImageView closeButton, arrowButton, nextPointImage;
    public LinearLayout recenterLayout;
    public AppPreferences session;
    /**
     * The runnable only calls fetchRouteDetails(false). It is re-posted at the end of each
     * successful response with pickup points, so polling stops after a failed request, an empty
     * list or a lost connection.
     */
    public Handler refreshHandler;
    public Runnable refreshRunnable;
    public String currentLocationName;
    public String TAG = "Home Fragment";
    public RelativeLayout overviewLayout;

    /**
     * Built once per fragment instance when the field is initialised; every request in this class
     * goes through it.
     */
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    public Dialog progressDialog;
    /**
     * Holds the one route polyline on the map so that DirectionsParserTask can remove it before
     * drawing another.
     */
    public Polyline polylineGroup;
    /**
     * Points of the route last parsed by DirectionsParserTask; it is replaced for each route in
     * the result.
     */
    public ArrayList<LatLng> latLangList;
    public ConnectivityChecker connectivityChecker;
    public SettingsClient mSettingsClient;
    public LocationSettingsRequest mLocationSettingsRequest;
    public LocationCallback mLocationCallback;
    /**
     * Pickup points from the most recent response that had a non-empty list.
     */
    public List<RouteTrackingResponse.PickupPointStatus> pointsArrayList;

    public GoogleMap mMap;
    public LocationRequest mLocationRequest;
    public FusedLocationProviderClient mLocationClient;
    public GoogleApiClient mGoogleApiClient;
    public Location mCurrentLocation;
    /**
     * Server-reported bus position from the latest response. On each response the old value moves
     * into previousDriverLatLng first, so that field is null until the second response.
     */
    public LatLng currentDriverLatLng;
    public Marker driverMarker;
    public LatLng previousDriverLatLng;
    /**
     * Passed as both tilt and bearing when building camera positions, so those cameras look
     * straight down and point north.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * firstCameraMove stays true until a driver marker exists; whichever comes first creates it, a
     * tracked server response or the first device fix in updateDriverLocation. isFirstDrawn makes
     * the endpoint markers and the Directions request happen once per fragment instance.
     */
    public boolean firstCameraMove = true, isFirstDrawn = true;
    public float currentZoom;
    /**
     * driverLocation's latitude and longitude are sent with each tracking request (empty strings
     * while it is null). It is also the target that updateDriverLocation moves the marker to.
     */
    public Location previousLocation;
    public Location driverLocation;
    /**
     * Created from the first response's adapter and then kept; later polls only notify it instead
     * of wrapping again.
     */
    public RecyclerView.Adapter wrappedAdapter;
    public TripListAdapter tripListAdapter;

    public SlidingUpPanelLayout slidingLayout;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerViewExpandableItemManager expandableItemManager;
    public RecyclerView recyclerView;


    /**
     * Builds the location client, settings client and one LocationRequest through three setters,
     * wraps that request in a settings request, and then calls checkLocationSettings. Location
     * updates begin only when those settings are satisfied. It runs again after every successful
     * poll that selects device location, so all of these objects are rebuilt each time.
     */
    public static void initLocation(TripFragment tripFragment) {
        tripFragment.mLocationClient = LocationServices.getFusedLocationProviderClient(tripFragment.requireActivity());
        tripFragment.mSettingsClient = LocationServices.getSettingsClient(tripFragment.requireActivity());
        tripFragment.mLocationRequest = new LocationRequest();
        tripFragment.mLocationRequest.setInterval(100L);
        tripFragment.mLocationRequest.setFastestInterval(500L);
        tripFragment.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        tripFragment.mLocationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(tripFragment.mLocationRequest).build();

        tripFragment.checkLocationSettings();
    }

    /**
     * Runs on the AsyncTask worker thread. It returns the whole response body with the line breaks
     * removed, which JSON parsing tolerates. Any exception during connect or read is logged and
     * yields an empty string. The IOException in the signature can only come from closing the
     * stream in finally.
     */
    public static String downloadUrl(TripFragment tripFragment, String url) throws IOException {
        String line;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        String data = "";
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            // data is assigned only after the whole body has been read, so a failure partway
            // returns "" rather than partial text.
            data = stringBuffer.toString();
            bufferedReader.close();
        } catch (Exception exception) {
            Log.d("downloading", exception.toString());
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Acts on the dialog most recently stored by showLoading and does nothing when none is
     * showing. It is called only for first loads, since later polls never open a dialog.
     */
    public static void dismissLoading(TripFragment tripFragment) {
        if (tripFragment.progressDialog != null && tripFragment.progressDialog.isShowing()) {
            tripFragment.progressDialog.dismiss();
        }
    }

    /**
     * With isFirst true a blocking dialog covers the request; background refreshes pass false and
     * run silently. Without connectivity only a toast appears and no refresh is re-posted, so
     * polling ends until something calls this method again.
     */
    public final void fetchRouteDetails(boolean isFirst) {
        if (connectivityChecker != null && connectivityChecker.isConnected()) {
            if (isFirst) {
                showLoading("Loading...");
            }

            LocationBookingRequest request;
            // All identifiers come from the session. The driver coordinates are sent as strings,
            // or as empty strings before any device fix.
            request = new LocationBookingRequest(session.getJourneyStartDate(), session.getRouteId(), session.getTimeId(), session.getCompanyId(), session.getLoginDriverId(),
                    "0", "YOUR_API_TOKEN", session.getBusId(), driverLocation != null ? String.valueOf(driverLocation.getLatitude()) : "", driverLocation != null ? String.valueOf(driverLocation.getLongitude()) : "", session.getUseDeviceLocation());

            // Asynchronous; Retrofit on Android delivers onResponse and onFailure on the main
            // thread, which is why the views are touched directly inside them.
            apiService.GetBusDriveRouteDetailWithETA(request).enqueue(new Callback<RouteTrackingResponse>() {
                @Override
                public void onResponse(Call<RouteTrackingResponse> call, Response<RouteTrackingResponse> response) {
                    if (isFirst) {
                        dismissLoading(TripFragment.this);
                    }
                    // A reply that lands after the view was destroyed neither updates it nor
                    // schedules another refresh.
                    if (getView() == null) {
                        return;
                    }

                    // A non-2xx status or an empty body only shows a generic toast and schedules
                    // no further refresh.
                    if (response.isSuccessful() && response.body() != null) {

                        // Everything below requires at least one pickup point, because the
                        // endpoint markers read index 0 and size - 1.
                        if (response.body().getData().getPickupDrop() != null && response.body().getData().getPickupDrop().size() > 0) {
                            int size = response.body().getData().getPickupDrop().size();
                            pointsArrayList = response.body().getData().getPickupDrop();

                            // Every header value is read from the result of
                            // PreferenceUtils.getItem(response.body(), 0), and that call
                            // is repeated for each field.
                            estTimeText.setText(PreferenceUtils.getItem(response.body(), 0).getTime());
                            minDiffText.setText(PreferenceUtils.getItem(response.body(), 0).getDiffMin());
                            // The colour string must be in a form Color.parseColor accepts, such
                            // as "#RRGGBB". Otherwise it throws IllegalArgumentException inside
                            // this callback.
                            minDiffText.setTextColor(Color.parseColor(PreferenceUtils.getItem(response.body(), 0).getMinColor()));

                            // Shifts positions before the new one is read, so the marker branch
                            // below can tell a first position from an update.
                            previousDriverLatLng = currentDriverLatLng;
                            currentDriverLatLng = new LatLng(PreferenceUtils.getItem(response.body(), 0).getLatitude(),
                                    PreferenceUtils.getItem(response.body(), 0).getLongitude());

                            if (!TextUtils.isEmpty(PreferenceUtils.getItem(response.body(), 0).getRouteName())) {
                                routeNameText.setText(PreferenceUtils.getItem(response.body(), 0).getRouteName());
                            } else {
                                routeNameText.setText("N/A");
                            }

                            if (!TextUtils.isEmpty(PreferenceUtils.getItem(response.body(), 0).getNexyPointBoardingPax())) {
                                boardingCountText.setText(PreferenceUtils.getItem(response.body(), 0).getNexyPointBoardingPax());
                            } else {
                                boardingCountText.setText("N/A");
                            }
                            if (!TextUtils.isEmpty(PreferenceUtils.getItem(response.body(), 0).getNexyPointDroppingPax())) {
                                droppingCountText.setText(PreferenceUtils.getItem(response.body(), 0).getNexyPointDroppingPax());
                            } else {
                                droppingCountText.setText("N/A");
                            }
                            if (!TextUtils.isEmpty(PreferenceUtils.getItem(response.body(), 0).getNextPoint())) {
                                nextPointText.setText(PreferenceUtils.getItem(response.body(), 0).getNextPoint());
                            } else {
                                nextPointText.setText("N/A");
                            }
                            // Used by MarkerInfoAdapter as the text for markers without a title,
                            // which includes the driver marker.
                            currentLocationName = PreferenceUtils.getItem(response.body(), 0).getLocation();

                            // Clicking a pickup point in the list opens the loading dialog and
                            // requests that point's passengers. PassengerDialogCallback receives
                            // the reply along with the row's point name.
                            TripListAdapter adapter = new TripListAdapter(new StepsExpandableAdapter(response.body()), new TripListAdapter.TripSelectListener() {
                                @Override
                                public void onTripSelected(String pointId, String pointName) {
                                    if (connectivityChecker != null && connectivityChecker.isConnected()) {
                                        showLoading("Loading...");
                                        PickupRequest pickupRequest = new PickupRequest(session.getJourneyStartDate(), session.getRouteId(),
                                                session.getTimeId(), session.getCompanyId(), pointId);
                                        apiService.GetPointWisePassengers(pickupRequest).enqueue(new PassengerDialogCallback(TripFragment.this, pointName));
                                    } else {
                                        Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            // After the first response the list is already attached, so the
                            // attached adapter takes the new data and is notified.
                            if (wrappedAdapter != null) {
                                // notify the wrapped adapter that its data changed
                                tripListAdapter.data = adapter.data;
                                tripListAdapter.notifyDataSetChanged();
                            } else {
                                // First response only: wraps the adapter through the expandable
                                // manager, installs layout manager, animator and divider
                                // decoration, then attaches the manager to the list once the
                                // adapter is set.
                                tripListAdapter = adapter;
                                wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter);

                                SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
                                animator.setSupportsChangeAnimations(false);

                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
                                recyclerView.setItemAnimator(animator);
                                recyclerView.setHasFixedSize(false);
                                // additional decorations
                                recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_h), true));
                                expandableItemManager.attachRecyclerView(recyclerView);
                            }
                            // This second adapter exists only to read selectedIndex, which goes to
                            // the wrapper adapter when the manager holds one.
                            StepsExpandableAdapter list = new StepsExpandableAdapter(response.body());
                            expandableItemManager.expandGroup(list.selectedIndex);

                            // Server tracking is used only when trackingStatus is "1" and the
                            // session is not on device location. The first such response creates
                            // the driver marker and centres the camera on it at zoom 9.
                            if (firstCameraMove && PreferenceUtils.getItem(response.body(), 0).getIsGps().equals("1") && !session.getIsUseDeviceLocation()) {
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(new LatLng(PreferenceUtils.getItem(response.body(), 0).getLatitude(),
                                        PreferenceUtils.getItem(response.body(), 0).getLongitude()));
                                markerOptions.flat(true);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker));
                                driverMarker = mMap.addMarker(markerOptions);

                                CameraPosition cameraPosition = new CameraPosition(new LatLng(currentDriverLatLng.latitude, currentDriverLatLng.longitude), 9f, DEFAULT_FLAG, DEFAULT_FLAG);
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                firstCameraMove = false;
                            } else if (PreferenceUtils.getItem(response.body(), 0).getIsGps().equals("1") && !session.getIsUseDeviceLocation()) {
                                if (previousDriverLatLng != null && currentDriverLatLng != null) {
                                    MarkerAnimation.animateMarkerTo(mMap, driverMarker, currentDriverLatLng, new LatLngInterpolator.LinearLatLngInterpolator());
                                }
                            }
                            // Runs once: a green marker goes on the first pickup point and a red
                            // marker on the last, both titled with the point name. A one-point
                            // list puts both markers in the same place.
                            if (isFirstDrawn) {
                                MarkerOptions pointAOptions = new MarkerOptions();
                                pointAOptions.position(new LatLng(response.body().getData().getPickupDrop().get(0).getLatitude(),
                                        response.body().getData().getPickupDrop().get(0).getLongitude()));
                                pointAOptions.title(response.body().getData().getPickupDrop().get(0).getPointName());
                                pointAOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_green_marker));
                                Marker pointA = mMap.addMarker(pointAOptions);

                                MarkerOptions pointBOptions = new MarkerOptions();
                                pointBOptions.position(new LatLng(response.body().getData().getPickupDrop().get(size - 1).getLatitude(),
                                        response.body().getData().getPickupDrop().get(size - 1).getLongitude()));
                                pointBOptions.title(response.body().getData().getPickupDrop().get(size - 1).getPointName());
                                pointBOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_red_marker));
                                Marker pointB = mMap.addMarker(pointBOptions);

                                // Normalise the marker positions to valid latitude / longitude ranges
                                double originLatitude = pointA.getPosition().latitude;
                                double originLongitude = pointA.getPosition().longitude;
                                // Wraps longitude into [-180, 180). For example 190 gives ((190 -
                                // 180) % 360 + 360) % 360 - 180 = 370 % 360 - 180 = -170, while
                                // 179.5 passes unchanged. Latitude is clamped, so 95 becomes 90.
                                originLongitude = -180.0 <= originLongitude && originLongitude < 180.0
                                        ? originLongitude
                                        : ((originLongitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
                                originLatitude = Math.max(-90.0, Math.min(90.0, originLatitude));
                                double destLatitude = pointB.getPosition().latitude;
                                double destLongitude = pointB.getPosition().longitude;
                                destLongitude = -180.0 <= destLongitude && destLongitude < 180.0
                                        ? destLongitude
                                        : ((destLongitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
                                destLatitude = Math.max(-90.0, Math.min(90.0, destLatitude));

                                //origin
                                String str_origin = "origin=" + originLatitude + "," + originLongitude;
                                //destination
                                String str_dest = "destination=" + destLatitude + "," + destLongitude;
                                //sensor enable
                                String sensor = "sensor=false";
                                //Building full parameter dynamically
                                String parameters = str_origin + "&" + str_dest + "&" + sensor;
                                String output = "json";

                                // Directions JSON request from the first to the last pickup point,
                                // signed with the key from resources. The download runs on
                                // DirectionsDownloadTask's worker thread, and the parser task it
                                // starts draws the polyline.
                                String url = System.getProperty("driverapp.directions.url", "https://maps.googleapis.com/maps/api/directions/" + output) + "?" + parameters + "&key=" + getResources().getString(R.string.google_maps_key);
                                new DirectionsDownloadTask().execute(url);

                                // Cleared even if the download later fails, so the route is never
                                // requested again for this fragment instance.
                                isFirstDrawn = false;
                            }

                            // The delay is the stored "maprefreshsec" value in milliseconds; 30
                            // gives 30000 ms. With the default 0 the next poll is posted with no
                            // delay, so requests follow each other back to back.
                            if (refreshHandler != null) {
                                refreshHandler.postDelayed(refreshRunnable, PreferenceManager.getDefaultSharedPreferences(session.context).getInt("maprefreshsec", 0) * 1000);
                            }

                            // A value of 1 always uses device location. Otherwise a tracked bus
                            // uses it only if the session flag is already set. An untracked bus
                            // sets that flag, which makes every later response skip the
                            // server-marker branches above.
                            if (session.getUseDeviceLocation() == 1) {
                                initLocation(TripFragment.this);
                            } else {
                                if (PreferenceUtils.getItem(response.body(), 0).getIsGps().equals("1")) {
                                    if (session.getIsUseDeviceLocation()) {
                                        initLocation(TripFragment.this);
                                    }
                                } else {
                                    session.saveIsUseDeviceLocation(true);
                                    initLocation(TripFragment.this);
                                }
                            }


                        } else {
                            // A successful response with no pickup points shows the server message
                            // as a toast and schedules no refresh.
                            Toast.makeText(requireContext(), PreferenceUtils.newStringBuilder("").append(response.body().getMessage()).toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<RouteTrackingResponse> call, Throwable t) {
                    // Network or parsing failure: the dialog closes on a first load, and no
                    // refresh is scheduled.
                    if (isFirst) {
                        dismissLoading(TripFragment.this);
                    }
                    if (getView() == null) {
                        return;
                    }
                    Toast.makeText(requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call creates a new non-cancelable dialog and overwrites progressDialog, so
     * dismissLoading can only reach the newest one. ColorDrawable(Color.TRANSPARENT) makes the window background
     * fully transparent. The dialog is shown only when it has a window, and any exception is
     * printed and swallowed.
     */
    public final void showLoading(final String msg) {
        try {
            progressDialog = new Dialog(requireContext());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.loading_dialog);
            TextView txt_message_title = progressDialog.findViewById(R.id.txt_message_title);
            txt_message_title.setText(msg);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the view: inflates the layout, builds session and connectivity helpers, binds views
     * and click handlers, and fills the overview panel from stored values. It then sets up the
     * refresh runnable, looks up the map fragment, checks Play services, builds the API client,
     * and prepares the expandable list manager.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_home_v3, viewGroup, false);
        // Replaces the default uncaught-exception handler for every thread in the process, and
        // does so again each time the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(getActivity(), TAG));
        session = new AppPreferences(getActivity());
        connectivityChecker = new ConnectivityChecker(getActivity());
        nextPointText = view.findViewById(R.id.txt_next_point);
        boardingCountText = view.findViewById(R.id.txt_boarding_count);
        droppingCountText = view.findViewById(R.id.txt_dropping_count);
        routeNameText = view.findViewById(R.id.txt_route_name);
        TextView routeTimeText = view.findViewById(R.id.txt_route_time);
        closeButton = view.findViewById(R.id.img_close);

        routeNameOverviewText = view.findViewById(R.id.txt_route_name_overview);
        busNumberText = view.findViewById(R.id.txt_bus_number);
        driverNameText = view.findViewById(R.id.txt_driver_name);
        mobileNumberText = view.findViewById(R.id.txt_mobile_number);
        totalSeatText = view.findViewById(R.id.txt_total_seat);
        cargoText = view.findViewById(R.id.txt_no_of_cargo);
        overviewLayout = view.findViewById(R.id.rl_overview);
        arrowButton = view.findViewById(R.id.img_arrow_down);
        RelativeLayout rlMapContainer = view.findViewById(R.id.rl_map_container);

        recenterLayout = view.findViewById(R.id.ll_recenter);
        minDiffText = view.findViewById(R.id.txt_min_diff);
        estTimeText = view.findViewById(R.id.txt_est_time);
        TextView txtInstructionText = view.findViewById(R.id.txt_instruction);

        nextPointImage = view.findViewById(R.id.img_nextpoint);

        // Opens ReservationChartActivity with no extras.
        nextPointImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), ReservationChartActivity.class);
                startActivity(intent);
            }
        });

        // Recentres on wherever the driver marker currently sits, at zoom 9; before any marker
        // exists the click does nothing.
        recenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (driverMarker != null) {
                    CameraPosition cameraPosition = new CameraPosition(new LatLng(driverMarker.getPosition().latitude, driverMarker.getPosition().longitude), 9f, DEFAULT_FLAG, DEFAULT_FLAG);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        });


        if (!TextUtils.isEmpty(session.getRtRouteName())) {
            routeNameOverviewText.setText(session.getRtRouteName());
        } else {
            routeNameOverviewText.setText("N/A");
        }
        if (!TextUtils.isEmpty(session.getBmBusNo())) {
            busNumberText.setText(session.getBmBusNo());
        } else {
            busNumberText.setText("N/A");
        }
        if (!TextUtils.isEmpty(session.getDriverDisplayName())) {
            driverNameText.setText(session.getDriverDisplayName());
        } else {
            driverNameText.setText("N/A");
        }
        // Phone, occupied seats and cargo are read straight from the preferences behind
        // session.context, with "" as the default that triggers "N/A".
        if (!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(session.context).getString("DM_PhoneNo", ""))) {
            mobileNumberText.setText(PreferenceManager.getDefaultSharedPreferences(session.context).getString("DM_PhoneNo", ""));
        } else {
            mobileNumberText.setText("N/A");
        }
        if (!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(session.context).getString("OccupiedSeat", ""))) {
            totalSeatText.setText(PreferenceManager.getDefaultSharedPreferences(session.context).getString("OccupiedSeat", ""));
        } else {
            totalSeatText.setText("N/A");
        }
        if (!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(session.context).getString("Cargo", ""))) {
            cargoText.setText(PreferenceManager.getDefaultSharedPreferences(session.context).getString("Cargo", ""));
        } else {
            cargoText.setText("N/A");
        }

        // The arrow toggles the overview panel, while the close button below only hides it.
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overviewLayout.getVisibility() == View.VISIBLE) {
                    overviewLayout.setVisibility(View.GONE);
                } else {
                    overviewLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overviewLayout.setVisibility(View.GONE);
            }
        });
        // The no-argument Handler binds to the current thread's looper, the main thread here, so
        // the refresh runs where the views can be updated.
        refreshHandler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                fetchRouteDetails(false);
            }
        };

        // Looks up the nested map fragment by R.id.map and passes this fragment to it; onMapReady receives
        // the map and only then does polling start.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // Any non-zero availability result counts as unsupported. A user-resolvable problem shows
        // the library's dialog with request code 1000; otherwise a toast is shown and no API
        // client is built.
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int checkPlayService = availability.isGooglePlayServicesAvailable(requireContext());
        boolean supported = false;
        if (checkPlayService != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(checkPlayService)) {
                availability.getErrorDialog(requireActivity(), checkPlayService, 1000).show();
            } else {
                Toast.makeText(requireContext(), "This device is not supported.", Toast.LENGTH_SHORT).show();
            }
        } else {
            supported = true;
        }

        if (supported) {
            // Registers this fragment for connection callbacks and failures, adds one API, then
            // builds and connects the client. mLocationCallback is created only here, so it stays
            // null when services are unavailable.
            synchronized (this) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(requireContext());
                builder.addConnectionCallbacks(this);
                builder.addOnConnectionFailedListener(this);
                builder.addApi(LocationServices.API);
                mGoogleApiClient = builder.build();
                mGoogleApiClient.connect();
                mLocationCallback = new TrackingLocationCallback(this);
            }
        }

        LinearLayout layout = view.findViewById(R.id.ll_content);
        slidingLayout = view.findViewById(R.id.sliding_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Lets the sliding panel rest half-open as well as collapsed or expanded.
        slidingLayout.setAnchorPoint(0.5f);

        // Vertical, non-reversed list.
        layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);

        // Restores the expand/collapse state saved under this key, or starts empty when there is
        // no saved bundle.
        Parcelable eimSavedState = (bundle != null) ? bundle.getParcelable("RecyclerViewExpandableItemManager") : null;
        expandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        // Register this fragment for group expand / collapse events
        expandableItemManager.setOnGroupExpandListener(this);
        expandableItemManager.setOnGroupCollapseListener(this);

        // Both slide callbacks are empty. The listener is added while holding the panel's listener
        // list lock.
        SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }
        };
        slidingLayout.addPanelSlideListener(panelSlideListener);

        return view;
    }

    /**
     * Cancels the pending refresh and removes the location callback. Without this the runnable
     * would keep polling after the view is gone.
     */
    @Override
    public void onDestroy() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.removeCallbacksAndMessages(refreshRunnable);
        }
        if (mLocationClient != null) {
            mLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    /**
     * Removes location updates; the refresh runnable is left to onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Receives the map: applies display settings, installs empty camera move and idle listeners,
     * sets the info-window adapter and marker-click listener, and then starts the first fetch with
     * a loading dialog. Polling starting here means mMap is already set when any response arrives.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setTrafficEnabled(false);
        mMap.setIndoorEnabled(false);
        mMap.setBuildingsEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        GoogleMap.OnCameraMoveListener cameraMoveListener = new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
            }
        };
        mMap.setOnCameraMoveListener(cameraMoveListener);
        GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
            }
        };
        mMap.setOnCameraIdleListener(cameraIdleListener);
        mMap.clear();

        mMap.setInfoWindowAdapter(new MarkerInfoAdapter());
        mMap.setOnMarkerClickListener(this);
        fetchRouteDetails(true);
    }

    /**
     * Returns false, leaving marker clicks unconsumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * No work is done on these client connection events; location updates are started through
     * initLocation instead.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Checks the device location settings; when they are satisfied location updates start,
     * otherwise the user is asked to fix them.
     */
    public final void checkLocationSettings() {
        // On success, location updates are registered on the calling thread's looper, which is the
        // main thread here. mLocationCallback must have been created in onCreateView by this time.
        Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(mLocationSettingsRequest);
        task.addOnSuccessListener(requireActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            @SuppressLint("MissingPermission")
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i(TAG, "All location settings are satisfied.");
                mLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
            }
        });
        task.addOnFailureListener(requireActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Assumes the failure carries a status; only the two codes below are handled, and
                // any other status is silently ignored.
                int statusCode = ((ApiException) exception).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
                        try {
                            // Ask the user to fix the settings; the result returns with request code 2.
                            ResolvableApiException rae = (ResolvableApiException) exception;
                            startIntentSenderForResult(rae.getResolution().getIntentSender(), 2, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Only request code 2, the one used for the settings resolution, is handled. RESULT_OK checks
     * the settings again, which now starts the updates; a cancel leaves the device without
     * location updates.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (2 == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // All required changes were successfully made
                    checkLocationSettings();
                    break;
                case Activity.RESULT_CANCELED:
                    // The user was asked to change settings, but chose not to
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On the first fix (when no server marker exists yet) this creates the driver marker and
     * points the camera at zoom 9 with the fix's bearing. Later fixes rotate the marker from
     * previousLocation towards driverLocation and move it to driverLocation. mMap must already be
     * set.
     */
    public void updateDriverLocation(Location location) {
        if (firstCameraMove) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
            markerOptions.flat(true);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker));
            driverMarker = mMap.addMarker(markerOptions);
            CameraPosition cameraPosition
                    = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 9f, 0f, location.getBearing());
            mMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
            firstCameraMove = false;
        }
        mCurrentLocation = location;
        Location mLocation = new Location("");
        mLocation.setLatitude(mCurrentLocation.getLatitude());
        mLocation.setLongitude(mCurrentLocation.getLongitude());
        currentZoom = mMap.getCameraPosition().zoom;
        // At zoom 9: 256 * 2^9 = 131072, divided by 170 gives about 771.0, so latOffset = 48 /
        // 771.0 ≈ 0.0623 degrees. Higher zoom values shrink the offset.
        double radius = 256 * Math.pow(2, currentZoom) / 170;
        double latOffset = 48/radius;
        double pinLat = mCurrentLocation.getLatitude() + latOffset;
        double pinLng = mCurrentLocation.getLongitude();
        pinLng = pinLng < -180.0 || pinLng >= 180.0
                ? ((pinLng - 180.0) % 360.0 + 360.0) % 360.0 - 180.0
                : pinLng;
        pinLat = Math.max(-90.0, Math.min(90.0, pinLat));
        // The visibility test below handles a view that wraps across the antimeridian. When the
        // first bound's longitude is larger than the second's, a longitude passes if it lies at or
        // beyond either edge. With edges 170 and -170, a longitude of 175 counts as visible.
        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        double latitude = mCurrentLocation.getLatitude();
        double longitude = mCurrentLocation.getLongitude();
        longitude = -180.0 <= longitude && longitude < 180.0
                ? longitude
                : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        latitude = Math.max(-90.0, Math.min(90.0, latitude));
        // Whether the current location lies inside the visible map bounds
        boolean isVisible = bounds.southwest.latitude <= latitude && latitude <= bounds.northeast.latitude && (bounds.southwest.longitude <= bounds.northeast.longitude
                ? bounds.southwest.longitude <= longitude && longitude <= bounds.northeast.longitude
                : bounds.southwest.longitude <= longitude || longitude <= bounds.northeast.longitude);
        if (!isVisible) {
            CameraPosition cameraPosition = new CameraPosition(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), 9f, 0f, mCurrentLocation.getBearing());
        }
        // Needs both previousLocation and driverLocation; the driver marker must already exist.
        if (previousLocation != null) {
            if (driverLocation != null) {

                double lat1 = previousLocation.getLatitude();
                double lng1 = previousLocation.getLongitude();
                lng1 = -180.0 <= lng1 && lng1 < 180.0
                        ? lng1
                        : ((lng1 - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
                lat1 = Math.max(-90.0, Math.min(90.0, lat1));

                double lat2 = driverLocation.getLatitude();
                double lng2 = driverLocation.getLongitude();
                lng2 = -180.0 <= lng2 && lng2 < 180.0
                        ? lng2
                        : ((lng2 - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
                lat2 = Math.max(-90.0, Math.min(90.0, lat2));

                // Bearing from the previous to the current driver location
                double bearing = -1;

                double dLat = Math.abs(lat1 - lat2); //your lat diff
                double dLong = Math.abs(lng1 - lng2);  //your long diff

                // Quadrant-based angle from raw coordinate differences. From (0,0) to (1,1) the
                // first branch gives atan(1) = 45. From (1,0) to (0,1) the second gives 90 - 45 +
                // 90 = 135. Equal latitudes make dLong / 0 infinite, so atan gives 90 and an
                // eastward move yields 90.
                if (lat1 < lat2 && lng1 < lng2) {
                    bearing = (float) (Math.toDegrees(Math.atan(dLong / dLat)));
                } else if (lat1 >= lat2 && lng1 < lng2) {
                    bearing = (float) ((90 - Math.toDegrees(Math.atan(dLong / dLat))) + 90);
                } else if (lat1 >= lat2 && lng1 >= lng2) {
                    bearing = (float) (180 + Math.toDegrees(Math.atan(dLong / dLat)));
                } else if (lat1 < lat2 && lng1 >= lng2) {
                    bearing = (float) ((90 - Math.toDegrees(Math.atan(dLong / dLat))) + 270);
                }
                // NaN appears only when both positions are identical (0 / 0), so the marker keeps
                // its previous rotation then.
                if (!Float.isNaN((float) bearing)) {
                    driverMarker.setRotation((float) bearing);
                    driverMarker.setAnchor(0.5f, 0.5f);
                }
            }
        }

        // Moves the marker to the latest device position by handing it to MarkerAnimation.animateMarkerTo.
        if (driverLocation != null) {
            MarkerAnimation.animateMarkerTo(mMap, driverMarker, new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()), new LatLngInterpolator.LinearLatLngInterpolator());
        }
    }

    /**
     * Only user-initiated events act. The child height comes from list_item_height and the margin
     * is 16dp in pixels; at density 2.0 that is 32. Both go to the manager for this group.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            int childItemHeight = getResources().getDimensionPixelSize(R.dimen.list_item_height);
            int topMargin = (int) (getResources().getDisplayMetrics().density * 16);

            expandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, topMargin);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * Fetches the Directions JSON off the main thread, then starts the parser task from
     * onPostExecute on the main thread. A failed download passes "" along, and that empty string
     * then fails JSON parsing.
     */
    public class DirectionsDownloadTask extends AsyncTask<String, Integer, String> {

        // Downloading data in non-ui thread
        @Override
        public String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try {
                // Fetching the data from web service
                data = TripFragment.downloadUrl(TripFragment.this, url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                DirectionsParserTask parserTask = new DirectionsParserTask();
                parserTask.execute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the JSON on a worker thread. status is written there and read in onPostExecute, which
     * AsyncTask runs after doInBackground completes.
     */
    public class DirectionsParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        public String status;

        // Parsing the data in non-ui thread
        @Override
        public List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                // If this constructor throws, status keeps its initial null and the caller later
                // shows the generic error toast.
                jObject = new JSONObject(jsonData[0]);
                DirectionsParser parser = new DirectionsParser();

                // Starts parsing data
                status = "";
                try {
                    status = jObject.getString("status");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Routes are parsed only for a status of "OK" in any letter case. Any other
                // status, for example "ZERO_RESULTS", returns null, and that text is shown as a
                // toast.
                if (status != null && status.equalsIgnoreCase("OK")) {
                    routes = parser.parseRoutes(jObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        public void onPostExecute(List<List<HashMap<String, String>>> result) {
            // A route that arrives after the view was destroyed is neither drawn nor reported.
            if (getView() == null) {
                return;
            }
            String distance = "", duration = "";
            List<List<HashMap<String, String>>> iterRoute = result;
            PolylineOptions lineOptions = null;


            latLangList = new ArrayList<>();
            // Removes the previous polyline first; errors while removing are ignored so that
            // drawing can continue.
            if (polylineGroup != null) {
                try {
                    polylineGroup.remove();
                } catch (Exception ignored) {
                }
            }

            if (iterRoute != null && iterRoute.size() > 0) {
                try {
                    // In each route, entry 0 carries distance and entry 1 carries duration; every
                    // later entry is a lat/lng pair. Each iteration replaces lineOptions, so the
                    // polyline drawn after the loop holds only the last route's points.
                    for (int i = 0; i < iterRoute.size(); i++) {
                        //set latlang list for new route
                        latLangList = new ArrayList<LatLng>();
                        lineOptions = new PolylineOptions();
                        // Fetching i-th route
                        List<HashMap<String, String>> iterPoints = iterRoute.get(i);
                        // Fetching all the points in i-th route
                        for (int j = 0; j < iterPoints.size(); j++) {
                            HashMap<String, String> point = iterPoints.get(j);

                            if (j == 0) {    // Get distance from the list
                                distance = point.get("distance");
                                continue;
                            } else if (j == 1) { // Get duration from the list
                                duration = point.get("duration");
                                continue;
                            }

                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));
                            LatLng position = new LatLng(lat, lng);

                            latLangList.add(position);
                        }
                        // Adding all the points in the route to LineOptions

                        for (LatLng latLng : latLangList) {
                            lineOptions.add(latLng);
                        }
                        // Width 15 in the light blue given by the hex colour.
                        lineOptions.width(15);
                        lineOptions.color(Color.parseColor("#73B9FF"));

                    }
                    // Drawing polyline in the Google Map
                    // Any exception here or in parsing, such as a malformed number, leaves no
                    // polyline and shows no message.
                    polylineGroup = mMap.addPolyline(lineOptions);
                } catch (Exception e) {

                }
            } else {
                if (status != null && status.length() > 0) {
                    Toast.makeText(requireContext(), status, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Builds the info-window content for every marker click by inflating a fresh view. A titled
     * marker (a start or end point) shows its title; the untitled driver marker shows
     * currentLocationName from the latest poll.
     */
    public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoContents(Marker marker) {


            View v = getLayoutInflater().inflate(R.layout.custom_marker_layout_bd_details, null);


            try {
                TextView currentLocationText = v.findViewById(R.id.txt_current_location);
                String titleName = marker.getTitle();
                if (TextUtils.isEmpty(titleName)) {
                    currentLocationText.setText(currentLocationName);
                } else {
                    currentLocationText.setText(titleName);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    }
}
