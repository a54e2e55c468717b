/*
 * Shows a bus on a map, together with route labels and an expandable list of route points, and
 * keeps them current by polling the server. onMapReady starts the loop with a loadRouteDetails
 * call that shows a loading dialog. After that, every reply, failure or offline check posts
 * refreshRunnable on refreshHandler, which calls loadRouteDetails again without the dialog.
 * Replies update currentLatLng and previousLatlng, the bus marker, the location text read by the
 * info window, and the list adapter, which is built once and then reused. Tapping a list point
 * fetches that point's passengers.
 */
package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.adapter.TripListAdapter;
import app.callbacks.PassengerDetailsCallback;
import app.network.ApiClient;
import app.driver.api.request.LocationBookingRequest;
import app.driver.api.request.PickupRequest;
import app.api.model.RouteTrackingResponse;
import app.driver.core.prefs.AppPreferences;
import app.directions.map.ConnectivityChecker;
import app.directions.map.LatLngInterpolator;
import app.directions.map.MarkerAnimation;
import app.directions.map.StepsExpandableAdapter;

import common.util.PreferenceUtils;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassengerInfoBDWiseActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {


    /**
     * Null until onMapReady. loadRouteDetails is first called from there, so replies that draw on
     * the map arrive after it is set.
     */
    public GoogleMap map;
    public TextView txtRouteName,txtBoardPassenger,txtDropPassenger,txtNextPoint;
    /**
     * Added on the first non-empty reply and moved on later ones.
     */
    public Marker busMarker;
    /**
     * Shifted on each non-empty reply, with previous taking the old current, so the marker
     * animates from the last known position to the new one.
     */
    public LatLng currentLatLng,previousLatlng;
    public AppPreferences sessionManager;
    /**
     * Location text from the latest reply; the info window reads it whenever a marker's window is
     * shown.
     */
    public String location;
    public Dialog loadingDialog;

    /**
     * Set to null in onDestroy. Every scheduling site checks it for null, so the refresh loop ends
     * once the activity is destroyed.
     */
    public Handler  refreshHandler;
    public Runnable refreshRunnable;


    public static final int DEFAULT_INDEX = 0;

    public GoogleApiClient googleApiClient;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Null until the first non-empty reply builds the list. Once it is set, later replies reuse
     * the existing list adapter instead of building a new list.
     */
    public RecyclerView.Adapter mWrappedAdapter;
    public RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    public ConnectivityChecker networkChecker;

    /**
     * True until the first non-empty reply places the marker and camera; later replies animate
     * instead.
     */
    public boolean isFirstLoaded = true;

    /**
     * One Retrofit service per activity instance, created when the activity object is constructed.
     */
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_passenger_info_b_d_wise);
        networkChecker = new ConnectivityChecker(this);
        sessionManager = new AppPreferences(this);

        txtRouteName = (TextView)findViewById(R.id.txt_route_name);
        txtBoardPassenger = (TextView)findViewById(R.id.txt_board_passenger);
        txtDropPassenger = (TextView)findViewById(R.id.txt_drop_passenger);
        txtNextPoint = (TextView)findViewById(R.id.txt_next_point);
        refreshHandler = new Handler();

        // Refreshes run without the loading dialog, so polling does not block the screen.
        refreshRunnable =  new Runnable() {
            @Override
            public void run() {
                loadRouteDetails(false);
            }
        };



    /*Map*/
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously; onMapReady fires later and starts the first load.
        if (mapFragment!= null) {
            mapFragment.getMapAsync(this);
        }
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Location services are connected only when Play services report SUCCESS. Otherwise
        // googleApiClient stays null, which onDestroy checks for.
        if (result == ConnectionResult.SUCCESS) {
            synchronized (this) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                googleApiClient.connect();
            }
        } else {
            if (googleAPI.isUserResolvableError(result)) {
                // 1000 is the request code passed with the error dialog that lets the user resolve
                // the problem.
                googleAPI.getErrorDialog(this, result, 1000).show();
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_SHORT).show();
            }
        }


        final LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
        SlidingUpPanelLayout mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // With the anchor at 0.5 the panel can rest half open; it starts collapsed.
        mSlidingUpPanelLayout.setAnchorPoint(0.5f);
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);


        // Created here, but attached to the RecyclerView only when the first non-empty reply
        // builds the list.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        // restore the expandable item manager's saved state
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable("RecyclerViewExpandableItemManager") : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        // Expand and collapse events come back to onGroupExpand and onGroupCollapse below.
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(refreshHandler != null) {
            // Drops any refresh still queued, so loadRouteDetails is not called again from the
            // queue after destruction.
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.removeCallbacksAndMessages(refreshRunnable);
            // A reply still in flight then finds no handler and schedules nothing.
            refreshHandler = null;

        }
        if (googleApiClient != null) {
            // googleApiClient is null when Play services were unavailable in onCreate, hence the
            // check.
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits at once here, with no second-press confirmation. Queued refreshes are cleared
        // first.
        if(refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.removeCallbacksAndMessages(refreshRunnable);
        }
        ExitUtils.exitApp(this);
    }

    /**
     * Fetches route details; on success it updates labels, list and marker. The next refresh is
     * scheduled whatever the outcome, so a failure or an empty list is tried again.
     */
    public final void loadRouteDetails(boolean displayProgressDialog){

        // When offline, no request is sent, but a refresh is still posted so the check repeats.
        if(networkChecker != null &&  networkChecker.isConnected()) {
            if(displayProgressDialog){
                showLoadingDialog("Loading...");
            }
            // Built from session values. Alongside them it passes "0", a fixed key string, two
            // empty strings and the session's device-location setting, in that order.
            LocationBookingRequest requestModel = new LocationBookingRequest(sessionManager.getJourneyDate(), sessionManager.getRouteId(),
                    sessionManager.getTimeId(), sessionManager.getCompanyId(), sessionManager.getLoginDriverId(), "0",
                    "YOUR_API_KEY", sessionManager.getBusId(),
                    "", "",sessionManager.getUseDeviceLocation());

            Call<RouteTrackingResponse> call = apiService.GetBusDriveRouteDetailWithETA(requestModel);
            call.enqueue(new Callback<RouteTrackingResponse>() {
                @Override
                public void onResponse(Call<RouteTrackingResponse> call, Response<RouteTrackingResponse> response) {
                    // The dialog was shown only when displayProgressDialog is true, so only then
                    // is it dismissed.
                    if (displayProgressDialog) {
                        dismissLoadingDialog();
                    }

                    // A non-2xx status or an empty body shows a toast and skips all updates, but
                    // still falls through to the rescheduling below.
                    if (response.isSuccessful() && response.body() != null) {

                        RouteTrackingResponse data = response.body();

                            RouteTrackingResponse.RouteTrackingData dataPoints = data.getData();

                            // An empty or missing item list skips all updates and the map move.
                            if(dataPoints.getRouteDetail() != null && dataPoints.getRouteDetail().size() > 0){
                            // previousLatlng takes the old position before currentLatLng is
                            // replaced, so on the first reply it becomes null.
                            previousLatlng = currentLatLng;
                            // Position, labels and location all come from the item that
                            // PreferenceUtils.getItem returns for index 0.
                            currentLatLng = new LatLng(PreferenceUtils.getItem(data, 0).getLatitude(), PreferenceUtils.getItem(data, 0).getLongitude());

                            txtRouteName.setText(PreferenceUtils.getItem(data, 0).getSchedulecode());
                            txtBoardPassenger.setText(PreferenceUtils.getItem(data, 0).getNexyPointBoardingPax());
                            txtDropPassenger.setText(PreferenceUtils.getItem(data,0).getNexyPointDroppingPax());
                            txtNextPoint.setText(PreferenceUtils.getItem(data,0).getNextPoint());
                            location = PreferenceUtils.getItem(data, 0).getLocation();


                            // A new step adapter is built from the whole reply on every refresh.
                            StepsExpandableAdapter expandableAdapter = new StepsExpandableAdapter(response.body());

                            TripListAdapter tripListAdapter = new TripListAdapter(expandableAdapter

                            , new TripListAdapter.TripSelectListener() {
                                @Override
                                public void onTripSelected(String pointId, String pointName) {

                                    // Tapping a point shows a loading dialog and requests that
                                    // point's passengers. The reply goes to
                                    // PassengerDetailsCallback, which receives this activity and
                                    // the point name.
                                    if(networkChecker != null && networkChecker.isConnected()){
                                        showLoadingDialog("Loading...");

                                        PickupRequest pickupRequest = new PickupRequest(
                                                sessionManager.getJourneyDate() // JourneyDate = from session
                                                , sessionManager.getRouteId() // RouteId = from session
                                                , sessionManager.getTimeId() // TimeId = from session
                                                , sessionManager.getCompanyId() // CompanyId = from session
                                                , pointId// PointId =  from list item click
                                        );

                                        apiService.GetPointWisePassengers(pickupRequest).enqueue(new PassengerDetailsCallback(PassengerInfoBDWiseActivity.this,pointName));

                                    }else {
                                        Toast.makeText(PassengerInfoBDWiseActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });
                            // The adapter and list setup are created once; later loads hand the new
                            // data to the existing list adapter and notify it.
                            if(mWrappedAdapter != null){
                                // Finds the TripListAdapter inside the wrapper and swaps in the
                                // new data. The TripListAdapter built above is then not attached,
                                // and the shown one keeps its original listener.
                                TripListAdapter shownAdapter = WrapperAdapterUtils.findWrappedAdapter(mWrappedAdapter, TripListAdapter.class);
                                shownAdapter.data = expandableAdapter;
                                shownAdapter.notifyDataSetChanged();
                            }else {
                                // First load only: the manager wraps the adapter, and the list
                                // gets its layout manager, adapter, animator and divider once, so
                                // they do not pile up on later loads.
                                mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(tripListAdapter);

                                GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

                                // Disable the change animation
                                animator.setSupportsChangeAnimations(false);


                                mRecyclerView.setLayoutManager(mLayoutManager);
                                mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
                                mRecyclerView.setItemAnimator(animator);

                                mRecyclerView.setHasFixedSize(false);
                                // Apply divider
                                mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(PassengerInfoBDWiseActivity.this, R.drawable.list_divider_h), true));

                                // Attached after setAdapter with the wrapped adapter, so the
                                // manager works on the configured list.
                                mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
                            }
                            // expand the selected group
                            int mSelectedPosition = expandableAdapter.selectedIndex;
                            // Re-expands the group at the adapter's selectedIndex on every load.
                            // Because this expansion does not come from the user, onGroupExpand
                            // does not scroll.
                            mRecyclerViewExpandableItemManager.expandGroup(mSelectedPosition);


                                /*Show On Map*/


                            if(isFirstLoaded) {
                                MarkerOptions markerOptions = new MarkerOptions();
                                // The marker starts at the first route-detail entry, while the
                                // camera below targets currentLatLng.
                                markerOptions.position(new LatLng((data.getData().getRouteDetail().get(0).getLatitude()),
                                        (data.getData().getRouteDetail().get(0).getLongitude())));
                                markerOptions.flat(true);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_icon_new_yellow));
                                busMarker = map.addMarker(markerOptions);

                                LatLng latLng = new LatLng(currentLatLng.latitude,currentLatLng.longitude);

                                // Zoom 17 with tilt 0 and bearing 0, so the view is flat and faces
                                // north.
                                CameraPosition cameraPosition = new CameraPosition( latLng, 17f, 0 ,0);
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                isFirstLoaded = false;
                            } else {
                                // Both positions are set from the second non-empty reply onward,
                                // because the first reply sets currentLatLng.
                                if(previousLatlng != null && currentLatLng != null) {
                                    // move the bus marker from the previous to the current position
                                    // Marker glides from the previous to the current position over
                                    // 3 seconds at constant speed.
                                    MarkerAnimation.animateMarkerTo(map, busMarker, currentLatLng, new LatLngInterpolator.LinearLatLngInterpolator());
                                    LatLng latLng = new LatLng(currentLatLng.latitude,currentLatLng.longitude);

                                    CameraPosition cameraPosition = new CameraPosition( latLng, 17f, 0 ,0);
                                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                                }
                            }
                        }

                    } else {
                        Toast.makeText(PassengerInfoBDWiseActivity.this, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    }

                    // Posted after success, error and empty replies alike. The delay is
                    // maprefreshsec from the default shared preferences times 1000: a value of 15
                    // gives 15000 ms, and when the key is absent its default of 0 reposts at once.
                    if(refreshHandler != null) {
                        refreshHandler.postDelayed(refreshRunnable, PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getInt("maprefreshsec", 0) * 1000);
                    }
                }

                @Override
                public void onFailure(Call<RouteTrackingResponse> call, Throwable t) {
                    if (displayProgressDialog) {
                        dismissLoadingDialog();
                    }
                    // A network or parse failure keeps the loop alive: the dialog is dismissed, a
                    // toast is shown and the next refresh is posted.
                    Toast.makeText(PassengerInfoBDWiseActivity.this, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    if(refreshHandler != null) {
                        refreshHandler.postDelayed(refreshRunnable, PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getInt("maprefreshsec", 0) * 1000);
                    }
                }
            });
        }else {
            Toast.makeText(PassengerInfoBDWiseActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            if(refreshHandler != null) {
                refreshHandler.postDelayed(refreshRunnable, PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getInt("maprefreshsec", 0) * 1000);
            }
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default click handling, so the camera centers on the
        // marker and its info window opens.
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setTrafficEnabled(false);
        map.setIndoorEnabled(false);
        map.setBuildingsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // Removes any markers before the first load adds the bus marker.
        map.clear();

        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
        map.setOnMarkerClickListener(this);

        // The first load shows the dialog; later ones come from refreshRunnable without it.
        loadRouteDetails(true);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Supplies only the contents of the info window. Because getInfoWindow returns null, the map
     * draws its default frame around what getInfoContents returns.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoContents(Marker marker)
        {
            // Inflated anew each time a window is shown, so it carries the location text from the
            // latest reply at that moment.
            View v = getLayoutInflater().inflate(R.layout.custom_marker_layout_bd_details, null);
            try {


                TextView currentLocationText = (TextView) v.findViewById(R.id.txt_current_location);

                currentLocationText.setText(location);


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

    /**
     * Builds a new non-cancelable dialog on each call and keeps it in loadingDialog. It is shown
     * only when its window exists, and any failure is printed rather than thrown.
     */
    public final void showLoadingDialog(String message){
        try{
            loadingDialog = new Dialog(PassengerInfoBDWiseActivity.this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog );
            TextView messageText = (TextView) loadingDialog.findViewById(R.id.txt_message_title);
            messageText.setText(message);

            if (loadingDialog.getWindow() != null) {
                loadingDialog. getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.show();}

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses only the dialog that loadingDialog refers to; when none was created or none is
     * showing, it does nothing.
     */
    public void dismissLoadingDialog(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only user taps scroll the list; expansions made by loadRouteDetails leave it where it
        // is.
        if (fromUser) {
            int offset = getResources().getDimensionPixelSize(R.dimen.list_item_height);
            // 16 dp converted to pixels: at density 2.0 this is 32 px. It is used as both the top
            // and bottom margin, with the list item height as the child height.
            int offsetWidth = (int)(getResources().getDisplayMetrics().density * 16.0F);
            mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, offset,offsetWidth,offsetWidth);
        }
    }
}
