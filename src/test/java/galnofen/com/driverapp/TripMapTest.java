/*
 * Tests the trip screen (TripFragment hosted by MainActivityV2), the GPS screen (LocationFragment
 * hosted by MainActivity), and the location and distance services, all against the shared backend
 * from TestBackend. Most tests log in through the real LoginActivity to obtain the trip intent,
 * build a host from it and fetch the fragment once the main looper is idle. They then drive it
 * with clicks, simulated GPS fixes and advances of the looper clock. Assertions read fragment
 * fields and views and count the requests recorded in server.state. Some tests point the
 * directions URL at their own small HTTP server.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.io.IOException;
import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.driver.ui.LocationFragment;
import app.driver.ui.TripFragment;
import app.network.ApiClient;
import backend.BackendServer;
import galnofen.com.driverapp.activity.FullScreenMapActivity;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.MainActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.activity.ReservationChartActivity;
import galnofen.com.driverapp.util.SendingLocationService;
import galnofen.com.driverapp.util.ServiceDistanceMeasure;

/** Issue 10 (TripFragment) and issue 11 (LocationFragment, full-screen map, distance services). */
@RunWith(RobolectricTestRunner.class)
public class TripMapTest {
    /**
     * The Robolectric application, used for preferences, system services and started intents.
     */
    private Context ctx;
    /**
     * The JVM-wide backend; its state holds the seed data, the recorded requests and the driver
     * logs.
     */
    private BackendServer server;

    /**
     * Runs before every test, so request counts start from zero and no reply from an earlier test
     * lands in this one.
     */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        server = TestBackend.start();
        TestBackend.reset();
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permissions are granted and the GPS provider is enabled before any host is
        // built, so simulated fixes can be delivered.
        shadowOf(ctx.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The app's own login (LoginActivity → BusDriveLogin → login entry); returns the MainActivityV2 intent with the 13 trip extras. */
    private Intent login(String company, String bus, String user) {
        // CompanyID and BusID are committed before LoginActivity is built, so they are already
        // stored when it starts.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("CompanyID", company).putString("BusID", bus).commit();
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.radio_btn_driver)).setChecked(true);
        ((EditText) a.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) a.findViewById(R.id.edt_password)).setText(user + "@123");
        // The password follows the user name, e.g. "ravi" logs in with "ravi@123".
        a.findViewById(R.id.btn_login).performClick();
        // peek leaves the intent queued until it arrives; the get below then consumes it, so later
        // getNextStartedActivity calls see only newer intents.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Idling first lets pending fragment transactions commit; without it, getFragments could
        // still be missing the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private TripFragment home(Intent main) {
        TripFragment f = fragment(Robolectric.buildActivity(MainActivityV2.class, main).setup().get(), TripFragment.class);
        // pointsArrayList becoming non-null is the sign that the first route poll has been
        // answered and handled.
        TestBackend.waitFor(() -> f.pointsArrayList != null);
        return f;
    }

    private LocationFragment gps(Intent main) {
        // The same login intent, retargeted, keeps all its extras for MainActivity.
        main.setClass(ctx, MainActivity.class);
        return fragment(Robolectric.buildActivity(MainActivity.class, main).setup().get(), LocationFragment.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void moveTo(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Wall time and elapsed realtime are both set to now, so the fix is current on both
        // clocks.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(ctx.getSystemService(LocationManager.class)).simulateLocation(l);
        // Four seconds of looper time let the location callbacks and the work they post run before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Counts recorded requests whose path ends with path; a null key matches every body, otherwise
     * the body's key must equal value as a string. For example,
     * requests("PickupWisePassengerDetails", "PickUpID", "313") counts passenger lookups for that
     * pickup. The lock on server.state guards the request list while it is read.
     */
    private long requests(String path, String key, String value) {
        synchronized (server.state) {
            return server.state.requests.stream().filter(r -> r.get("path").getAsString().endsWith(path)
                    && (key == null || r.getAsJsonObject("body").get(key).getAsString().equals(value))).count();
        }
    }

    // ---------------------------------------------------------------- issue 10: TripFragment

    @Test
    public void livePollFillsHeaderMarkersAndRepolls() {
        TripFragment f = home(login("1", "101", "ravi"));
        View v = f.requireView();
        assertEquals("Pune - Mumbai", text(v, R.id.txt_route_name));
        assertEquals("Lonavala Bus Stand", text(v, R.id.txt_next_point));
        assertFalse(text(v, R.id.txt_est_time).isEmpty());
        assertEquals(new LatLng(18.6412, 73.6521), f.driverMarker.getPosition());
        assertEquals(3, f.mMap.getMarkers().size());
        // Thirty seconds of looper time must trigger exactly one repoll, giving a total of 2
        // requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestBackend.waitFor(() -> requests("GetBusDriveRouteDetailWithETA", null, null) == 2);
    }

    @Test
    public void pickupPointsGroupedByCityWithCurrentGroupExpanded() {
        TripFragment f = home(login("1", "101", "ravi"));
        // groups Pune(2), Lonavala(1), Mumbai(2); Lonavala holds the current point and is expanded
        assertEquals(4, f.recyclerView.getAdapter().getItemCount());
        assertEquals("Lonavala", f.tripListAdapter.data.getGroup(1).getName());
        // Moving the seeded bus to new coordinates changes the next poll's answer, which must then
        // mark Lonavala's first point as Departed.
        server.state.data.getAsJsonArray("buses").get(0).getAsJsonObject().addProperty("Latitude", 19.0771);
        server.state.data.getAsJsonArray("buses").get(0).getAsJsonObject().addProperty("Longitude", 72.9986);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestBackend.waitFor(() -> f.tripListAdapter.data.getChild(1, 0).getEtd().equals("Departed"));
    }

    @Test
    public void pickupPointPassengersDialogAndDialer() {
        TripFragment f = home(login("1", "101", "ravi"));
        // Robolectric lays nothing out by itself; measuring and laying out binds the view holders,
        // so findViewHolderForAdapterPosition is not null.
        f.recyclerView.measure(0, 0);
        f.recyclerView.layout(0, 0, 1000, 2000);
        // Position 2 follows the Pune header (0) and the Lonavala header (1).
        f.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick(); // Lonavala Bus Stand row
        // The test waits for the dialog's point name view as well, not just for a dialog, since
        // the dialog must be filled in first.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_point_name) != null);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Lonavala Bus Stand", text(d.findViewById(R.id.rl_main), R.id.txt_point_name));
        androidx.recyclerview.widget.RecyclerView list = d.findViewById(R.id.recycler_view_passenger_details);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_phone_number).performClick();
        // The dial intent is taken from the application's queue of started activities.
        assertEquals(Intent.ACTION_DIAL, shadowOf((Application) ctx).getNextStartedActivity().getAction());
    }

    @Test
    public void routeLineFromDirections() {
        TripFragment f = home(login("1", "101", "ravi"));
        TestBackend.waitFor(() -> f.polylineGroup != null);
        // The polyline must start at the first point of the directions route and end at its last
        // point.
        assertEquals(new LatLng(18.5018, 73.8636), f.polylineGroup.getPoints().get(0));
        assertEquals(new LatLng(19.0178, 72.8478), f.polylineGroup.getPoints().get(f.polylineGroup.getPoints().size() - 1));
    }

    @Test
    public void directionsStatusOtherThanOkIsShown() throws Exception {
        // A latch already at zero lets the server answer at once.
        HttpServer directions = overQueryLimitDirections(new CountDownLatch(0));
        String old = System.getProperty("driverapp.directions.url");
        // Overriding the directions URL only takes effect for requests made after this point; the
        // finally block restores it for later tests.
        System.setProperty("driverapp.directions.url", "http://127.0.0.1:" + directions.getAddress().getPort() + "/json");
        try {
            TripFragment f = home(login("1", "101", "ravi"));
            TestBackend.waitFor(() -> "OVER_QUERY_LIMIT".equals(ShadowToast.getTextOfLatestToast()));
            // A non-OK status is shown as a toast, and no route line is drawn.
            assertEquals(null, f.polylineGroup);
        } finally {
            System.setProperty("driverapp.directions.url", old);
            directions.stop(0);
        }
    }

    /** A started Directions server that answers OVER_QUERY_LIMIT once the latch is down. */
    private static HttpServer overQueryLimitDirections(CountDownLatch answer) throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer directions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        directions.createContext("/", ex -> {
            try {
                // await gives up after 10 s, so the handler still replies even if the latch never
                // drops.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] b = "{\"status\":\"OVER_QUERY_LIMIT\",\"routes\":[]}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        directions.start();
        return directions;
    }

    @Test
    public void directionsAnsweredAfterTheHostIsGoneShowNothing() throws Exception {
        // The latch holds back the directions reply until the host has been destroyed.
        CountDownLatch hostGone = new CountDownLatch(1);
        HttpServer directions = overQueryLimitDirections(hostGone);
        String old = System.getProperty("driverapp.directions.url");
        System.setProperty("driverapp.directions.url", "http://127.0.0.1:" + directions.getAddress().getPort() + "/json");
        try {
            ActivityController<MainActivityV2> c = Robolectric.buildActivity(MainActivityV2.class, login("1", "101", "ravi")).setup();
            TripFragment f = fragment(c.get(), TripFragment.class);
            TestBackend.waitFor(() -> f.pointsArrayList != null);
            c.pause().stop().destroy();
            // Releasing the reply only after destroy guarantees it reaches a fragment whose host
            // is gone.
            hostGone.countDown();
            long end = System.currentTimeMillis() + 2_000; // the route reply is parsed and handed back meanwhile
            // The condition is false until the 2 s deadline, so waitFor simply pumps the main
            // looper that long.
            TestBackend.waitFor(() -> System.currentTimeMillis() > end);
            assertEquals(null, f.polylineGroup);
        } finally {
            System.setProperty("driverapp.directions.url", old);
            directions.stop(0);
        }
    }

    @Test
    public void deviceLocationMovesMarkerAndIsSentWithNextPoll() {
        // Trip 9002 lies in another region, so the simulated fixes below fall on its route.
        TripFragment f = home(login("12", "201", "anil")); // trip 9002 uses the device location
        // The first fix gives a starting point, and the second gives a heading. Going from
        // (12.9081, 77.4826) to (12.4165, 76.7749), both latitude and longitude fall, so the
        // bearing lies between 180° and 270°.
        moveTo(12.9081, 77.4826);
        moveTo(12.4165, 76.7749); // between Mandya and Mysuru
        assertEquals(12.4165, f.driverMarker.getPosition().latitude, 1e-6);
        assertTrue(f.driverMarker.getRotation() > 180); // heading south-west
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The next poll must carry the device latitude as the string "12.4165".
        TestBackend.waitFor(() -> requests("GetBusDriveRouteDetailWithETA", "lat", "12.4165") > 0);
        TestBackend.waitFor(() -> "Mysuru Bus Stand".equals(text(f.requireView(), R.id.txt_next_point)));
    }

    @Test
    public void recenterOverviewChartAndInfoWindow() {
        TripFragment f = home(login("1", "101", "ravi"));
        View v = f.requireView();
        // Moving the camera far away first makes the recenter click's effect observable.
        f.mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        v.findViewById(R.id.ll_recenter).performClick();
        assertEquals(f.driverMarker.getPosition(), f.mMap.getCameraPosition().target);
        v.findViewById(R.id.img_arrow_down).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_overview).getVisibility());
        assertEquals("MH12AB1234", text(v, R.id.txt_bus_number));
        assertEquals("Ravi Patil", text(v, R.id.txt_driver_name));
        v.findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.rl_overview).getVisibility());
        v.findViewById(R.id.img_nextpoint).performClick();
        assertEquals(ReservationChartActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // The fragment's info window adapter is built directly, without a real map tap.
        View info = f.new MarkerInfoAdapter().getInfoContents(f.driverMarker);
        assertTrue(text(info, R.id.txt_current_location).startsWith("Near "));
    }

    @Test
    public void pollAnsweredAfterTheHostIsGoneSchedulesNoMore() {
        ActivityController<MainActivityV2> c = Robolectric.buildActivity(MainActivityV2.class, login("1", "101", "ravi")).setup();
        TripFragment f = fragment(c.get(), TripFragment.class);
        TestBackend.waitFor(() -> f.pointsArrayList != null);
        synchronized (server.state) { // the second poll is answered only after the host is destroyed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            c.pause().stop().destroy();
        }
        // Waiting until no calls are running ensures the late reply has been delivered before the
        // clock moves on.
        TestBackend.waitFor(() -> ApiClient.httpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Still two polls after another 60 s shows that the reply which arrived after destroy
        // scheduled no further poll.
        assertEquals(2, requests("GetBusDriveRouteDetailWithETA", null, null));
    }

    @Test
    public void emptyPickupListShowsServerMessageAndStopsPolling() {
        Intent main = login("1", "101", "ravi");
        // These IDs are overwritten after login and before the host is built, so the poll asks for
        // a route that has no points.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("RouteID", "0").putString("BusID", "0").commit();
        Robolectric.buildActivity(MainActivityV2.class, main).setup();
        TestBackend.waitFor(() -> "No route detail found".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // A single request after 60 s shows that an empty answer schedules no repoll.
        assertEquals(1, requests("GetBusDriveRouteDetailWithETA", null, null));
    }

    @Test
    public void offlineShowsToastWithoutRequest() {
        Intent main = login("1", "101", "ravi");
        // Clearing every network and the active network info makes the device look offline to both
        // hosts built below.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivityV2.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("GetBusDriveRouteDetailWithETA", null, null));
        main.setClass(ctx, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // No schedule request is recorded for MainActivity either.
        assertEquals(0, requests("BusDriveSchedule", null, null));
    }

    // ---------------------------------------------------------------- issue 11: LocationFragment and services

    @Test
    public void scheduleAndStopMarkers() {
        LocationFragment f = gps(login("1", "101", "ravi"));
        TestBackend.waitFor(() -> f.markerList != null);
        assertEquals("Pune - Mumbai", text(f.requireView(), R.id.txt_route));
        assertEquals("Galnofen Travels", text(f.requireView(), R.id.txt_company_name));
        assertEquals("MH12AB1234", text(f.requireView(), R.id.txt_bus_number));
        // One marker per pickup point; the five points are Pune 2, Lonavala 1 and Mumbai 2.
        assertEquals(5, f.markerList.size());
        assertEquals("Lonavala Bus Stand", f.markerList.get(2).getTitle());
    }

    @Test
    public void followsDeviceAndNamesNearStop() {
        LocationFragment f = gps(login("1", "101", "ravi"));
        TestBackend.waitFor(() -> f.markerList != null);
        moveTo(18.7400, 73.4000);
        moveTo(18.7530, 73.4060); // within 1000 m of Lonavala Bus Stand
        assertEquals("Lonavala Bus Stand", text(f.requireView(), R.id.txt_bus_stop));
        // Zoom 16 is used near a named stop, and 12.5 when no stop is named (see the test below).
        assertEquals(16f, f.mMap.getCameraPosition().zoom, 0.01); // camera on the stop, then following the bus marker
        // Being near a stop also triggers a passenger lookup for that stop's pickup ID, 313.
        TestBackend.waitFor(() -> requests("PickupWisePassengerDetails", "PickUpID", "313") > 0);
        assertEquals(18.7530, f.busMarker.getPosition().latitude, 1e-6);
    }

    @Test
    public void stopFartherThan1000mIsNotNamed() {
        LocationFragment f = gps(login("1", "101", "ravi"));
        TestBackend.waitFor(() -> f.markerList != null);
        moveTo(18.6412, 73.6521); // between Pune and Lonavala, far from every stop
        assertEquals("", text(f.requireView(), R.id.txt_bus_stop));
        // When no stop is named, no passenger lookup is made.
        assertEquals(0, requests("PickupWisePassengerDetails", null, null));
        assertEquals(12.5f, f.mMap.getCameraPosition().zoom, 0.01);
    }

    @Test
    public void markerClickShowsStopPassengers() {
        LocationFragment f = gps(login("1", "101", "ravi"));
        TestBackend.waitFor(() -> f.markerList != null);
        Marker lonavala = f.markerList.get(2);
        f.mMap.clickMarker(lonavala);
        TestBackend.waitFor(() -> requests("PickupWisePassengerDetails", "RouteID", "31") > 0 && f.pickupPersonString != null);
        // The newest recorded request is the one made by the marker click.
        JsonObject body = server.state.requests.get(server.state.requests.size() - 1).getAsJsonObject("body");
        assertEquals("77", body.get("TimeID").getAsString());
        View info = f.new CustomInfoAdapter().getInfoContents(lonavala);
        assertEquals("Lonavala Bus Stand", text(info, R.id.txt_pick_drop_name));
        assertEquals(f.pickupPersonString, text(info, R.id.txt_pickup_passenger));
        assertEquals(f.dropPersonString, text(info, R.id.txt_drop_passenger));
    }

    /** Live java.util.Timer threads (the schedule refresh runs on one). */
    private static Set<Thread> timers() {
        // java.util.Timer names its threads "Timer-" followed by a number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void gpsTabReleasesRefreshClientAndUpdatesWhenDestroyed() {
        // The snapshot taken before the test lets only threads started during it count.
        Set<Thread> before = timers();
        Intent main = login("1", "101", "ravi");
        main.setClass(ctx, MainActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        LocationFragment f = fragment(c.get(), LocationFragment.class);
        ((ViewPager) c.get().findViewById(R.id.activity_pager)).setCurrentItem(3); // the gps tab is shown
        // Waiting for zero running calls ensures no reply lands after destroy.
        TestBackend.waitFor(() -> f.markerList != null && ApiClient.httpClient.dispatcher().runningCallsCount() == 0);
        c.pause().stop().destroy();
        moveTo(18.7530, 73.4060);
        // A fix delivered after destroy must not reach the fragment.
        assertEquals(null, f.currentLocation);
        assertFalse(f.googleApiClient.isConnected());
        // Passes once every live Timer thread already existed before the test, i.e. the refresh
        // timer's thread has ended.
        TestBackend.waitFor(() -> before.containsAll(timers()));
    }

    @Test
    public void fullScreenMapOpensAndCloses() {
        LocationFragment f = gps(login("1", "101", "ravi"));
        f.requireView().findViewById(R.id.image_fullscreen).performClick();
        Intent full = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(1, full.getIntExtra("Full_screen", 0));
        org.robolectric.android.controller.ActivityController<FullScreenMapActivity> c = Robolectric.buildActivity(FullScreenMapActivity.class, full).setup();
        LocationFragment inner = fragment(c.get(), LocationFragment.class);
        // The host passes the intent's Full_screen value on as the fragment argument.
        assertEquals(1, inner.getArguments().getInt("Full_screen"));
        inner.requireView().findViewById(R.id.image_fullscreen).performClick();
        // In full-screen mode, the same button finishes the host instead of opening another map.
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void distanceMeasuredDuringTripIsSentAtLogout() {
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(18.75);
        known.setLongitude(73.40);
        // A last known position set before login gives the login a starting point, which is stored
        // in the LoginLattitute and LoginLongtitude preferences.
        shadowOf(ctx.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        Intent main = login("1", "101", "ravi");
        Intent started = shadowOf((Application) ctx).getNextStartedService();
        assertNotNull(started);
        assertEquals(SendingLocationService.class.getName(), started.getComponent().getClassName());
        // The services are created directly, because Robolectric does not run services that are
        // only started.
        Robolectric.buildService(SendingLocationService.class).create();
        Robolectric.buildService(ServiceDistanceMeasure.class).create();
        double lat = Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(ctx).getString("LoginLattitute", "0"));
        double lng = Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(ctx).getString("LoginLongtitude", "0"));
        moveTo(lat + 0.005, lng);  // ~553 m from the login point
        moveTo(lat + 0.010, lng);  // ~553 m more
        String km = new app.driver.core.prefs.AppPreferences(ctx).getDistance();
        // One degree of latitude near 18.75° is about 110.6 km, so each 0.005° leg is about 553 m;
        // the two legs total 1106 within 5.
        assertEquals(1106, Float.parseFloat(km), 5); // two legs of 0.005° latitude
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main.setClass(ctx, MainActivity.class)).setup().get();
        m.findViewById(R.id.img_logout).performClick();
        // The logout confirmation's positive button sends the driver log.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> server.state.driverLogs.get(0).has("TotalKM"));
        // The TotalKM value sent must equal the stored distance string exactly.
        assertEquals(km, server.state.driverLogs.get(0).get("TotalKM").getAsString());
    }

    @Test
    public void firstFixOfATripAddsNoDistance() {
        login("1", "101", "ravi"); // no position known at login
        Robolectric.buildService(SendingLocationService.class).create();
        Robolectric.buildService(ServiceDistanceMeasure.class).create();
        moveTo(18.75, 73.40);
        // With no earlier position, the first fix only sets a starting point, so the distance
        // stays 0.
        assertEquals(0, Float.parseFloat(new app.driver.core.prefs.AppPreferences(ctx).getDistance()), 1);
        moveTo(18.755, 73.40); // ~553 m on
        // A 0.005° step in latitude adds about 553 m.
        assertEquals(553, Float.parseFloat(new app.driver.core.prefs.AppPreferences(ctx).getDistance()), 5);
    }
}
