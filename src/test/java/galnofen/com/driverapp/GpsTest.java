/*
 * Tests the live bus-tracking screen and the route ETA screen by opening each from the home
 * screen's tracking item and checking activity fields and views. Simulated GPS fixes go in through
 * Robolectric's LocationManager shadow, and changes to TestBackend's data go in through its state.
 * Replies travel over the shared ApiClient OkHttp client, so each test either polls with
 * TestBackend.waitFor or drains calls with settle() before it asserts. requests() and
 * lastRequest() read the request log that TestBackend keeps. Data edits must happen before the
 * screen's fetch or before the looper time that fires a refresh, so the order of edits, idling and
 * waits matters.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.TripListAdapter;
import app.driver.core.prefs.AppPreferences;
import app.network.ApiClient;
import galnofen.com.driverapp.activity.GpsTrackingActivity;
import galnofen.com.driverapp.activity.HomeActivity;
import galnofen.com.driverapp.activity.PassengerInfoBDWiseActivity;

/** Issue 14: live tracking (company 12) and the route ETA screen (company 1), reached through the drawer. */
@RunWith(RobolectricTestRunner.class)
public class GpsTest {

    /**
     * Opens tracking with DrawerTest.start(..., false) and returns only once addMarkerLayoutList
     * is non-null, so callers can read stops and markers without waiting again.
     */
    static GpsTrackingActivity tracking() {
        HomeActivity home = DrawerTest.start(HomeActivity.class, false);
        home.findViewById(R.id.ll_bus_tracking).performClick();
        GpsTrackingActivity a = (GpsTrackingActivity) Flows.next(home);
        TestBackend.waitFor(() -> a.addMarkerLayoutList != null);
        return a;
    }

    /**
     * Takes the same path with the flag set to true, but returns as soon as the screen starts and
     * waits for none of its data, so callers poll on busMarker themselves.
     */
    static PassengerInfoBDWiseActivity routeEta() {
        HomeActivity home = DrawerTest.start(HomeActivity.class, true);
        home.findViewById(R.id.ll_bus_tracking).performClick();
        return (PassengerInfoBDWiseActivity) Flows.next(home);
    }

    /** Taps the drawer's tracking item on home and starts the screen it opens, keeping its controller to pause or close it. */
    static <T extends Activity> ActivityController<T> opened(HomeActivity home, Class<T> screen) {
        home.findViewById(R.id.ll_bus_tracking).performClick();
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        // setup() drives the new activity through create, start and resume, and returns the
        // controller rather than the activity, so tests can later pause, stop, restart or destroy
        // it.
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** Lets the calls in flight answer and runs what their replies posted. */
    static void settle() {
        // Polls until the OkHttp dispatcher has no running calls, and only then idles the main
        // looper; idling first could run before a late reply posts its callback, which would then
        // be missed.
        TestBackend.waitFor(() -> ApiClient.httpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * java.util.Timer names its threads "Timer-0", "Timer-1" and so on, so a diff of two snapshots
     * gives the timers started in between.
     */
    static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).collect(Collectors.toSet());
    }

    static void moveTo(double lat, double lng) {
        // The fix has 5 m accuracy and is stamped with both the current wall-clock time and the
        // elapsed-realtime time; simulateLocation then delivers it to the listeners registered
        // with the LocationManager.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
    }

    static boolean at(Marker m, double lat, double lng) {
        // A null marker counts as not there, so waitFor can poll before the marker exists; 1e-6
        // degrees is about 0.1 m of latitude.
        return m != null && Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6;
    }

    static long requests(String path) {
        // This is a substring match on the logged path, so any longer path that contains the
        // fragment is counted too.
        return TestBackend.start().state.requests.stream().filter(r -> r.get("path").getAsString().contains(path)).count();
    }

    static JsonObject lastRequest(String path) {
        JsonObject last = null;
        // The whole log is scanned and the last match wins, so the newest request is returned; if
        // nothing matches, last stays null and getAsJsonObject throws, which fails the test.
        for (JsonObject r : TestBackend.start().state.requests) if (r.get("path").getAsString().contains(path)) last = r;
        return last.getAsJsonObject("body");
    }

    @Test
    public void devicePositionsMoveAndTurnTheBus() {
        GpsTrackingActivity a = tracking();
        moveTo(12.70, 77.30);
        TestBackend.waitFor(() -> at(a.driverMarker, 12.70, 77.30));
        moveTo(12.80, 77.40);
        TestBackend.waitFor(() -> at(a.driverMarker, 12.80, 77.40));
        // The step from (12.70, 77.30) to (12.80, 77.40) is +0.1 degrees on each axis; scaled by
        // cos(12.75°)≈0.975 for longitude, atan2(0.0975, 0.1) gives about 44.3°, which is within
        // 1° of 45.
        assertEquals(45f, a.driverMarker.getRotation(), 1f);
        assertTrue(a.map.getMarkers().contains(a.driverMarker));
    }

    @Test
    public void busScheduleFillsStopsAndMarkers() {
        GpsTrackingActivity a = tracking();
        // The stop ids and names keep the order they arrive in, and addMarkerLayoutList holds one
        // marker per stop at the same index, so index 2 is the third stop, Mandya.
        assertEquals("[411, 412, 413, 414]", a.stopIds.toString());
        assertEquals("[Majestic, Kengeri, Mandya, Mysuru Bus Stand]", a.nextPointNames.toString());
        assertEquals(4, a.addMarkerLayoutList.size());
        assertEquals("Mandya", a.addMarkerLayoutList.get(2).getTitle());
        assertEquals("Bengaluru - Mysuru", DrawerTest.text(a, R.id.txt_route));
        assertEquals("41", a.routeCode);
        assertEquals("88", a.tripCode);
        assertFalse(a.scheduleDialog.isShowing());
    }

    @Test
    public void stopWithoutCoordinatesIsLeftOut() {
        HomeActivity home = DrawerTest.start(HomeActivity.class, false);
        // The second point of trip index 1 gets an empty Latitude before the tracking item is
        // clicked, so the screen's schedule request already sees the change.
        TestBackend.start().state.data.getAsJsonArray("trips").get(1).getAsJsonObject()
                .getAsJsonArray("points").get(1).getAsJsonObject().addProperty("Latitude", "");
        home.findViewById(R.id.ll_bus_tracking).performClick();
        GpsTrackingActivity a = (GpsTrackingActivity) Flows.next(home);
        TestBackend.waitFor(() -> a.addMarkerLayoutList != null);
        // Stop 412 (Kengeri) drops out of ids, names, latitudes and markers alike, so all four
        // lists stay aligned at three entries.
        assertEquals("[411, 413, 414]", a.stopIds.toString());
        assertEquals("[Majestic, Mandya, Mysuru Bus Stand]", a.nextPointNames.toString());
        assertEquals(3, a.latitudes.size());
        assertEquals(3, a.addMarkerLayoutList.size());
    }

    @Test
    public void nextStopEveryFiveSeconds() {
        GpsTrackingActivity a = tracking();
        // The fix is placed toward Mandya; the test polls until the next-stop label catches up,
        // then checks that the distance label reads digits and dots followed by "Meter".
        moveTo(12.53, 76.90);
        TestBackend.waitFor(() -> DrawerTest.text(a, R.id.txt_next_point).equals("Mandya"));
        assertTrue(DrawerTest.text(a, R.id.txt_distance).matches("Next Point Distance [0-9.]+ Meter"));
    }

    @Test
    public void stopPassengerCountsNearAStopAndOnTap() {
        GpsTrackingActivity a = tracking();
        // This fix lies close to the first stop: its marker's info window opens and a passenger
        // request for PickUpID 411 is sent, with RouteID and TimeID equal to routeCode 41 and
        // tripCode 88.
        moveTo(12.9770, 77.5716);
        TestBackend.waitFor(() -> "1".equals(a.pickupPassenger));
        JsonObject body = lastRequest("PickupWisePassengerDetails");
        assertEquals("411", body.get("PickUpID").getAsString());
        assertEquals("41", body.get("RouteID").getAsString());
        assertEquals("88", body.get("TimeID").getAsString());
        assertEquals("0", a.dropPassenger);
        assertTrue(a.addMarkerLayoutList.get(0).isInfoWindowShown());

        // A tap on the fourth marker asks for stop 414 without any move, fills dropPassenger and
        // opens that marker's info window.
        a.map.clickMarker(a.addMarkerLayoutList.get(3));
        TestBackend.waitFor(() -> "1".equals(a.dropPassenger));
        assertEquals("414", lastRequest("PickupWisePassengerDetails").get("PickUpID").getAsString());
        assertTrue(a.addMarkerLayoutList.get(3).isInfoWindowShown());
    }

    @Test
    public void stopOutOfRangeSendsNothing() {
        GpsTrackingActivity a = tracking();
        // The fix is far from every stop; six seconds of looper time are then run, and still no
        // passenger request may have been logged and pickupPassenger stays null.
        moveTo(13.50, 78.50);
        TestBackend.waitFor(() -> a.driverMarker != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, requests("PickupWisePassengerDetails"));
        assertNull(a.pickupPassenger);
    }

    @Test
    public void trackingGoesOnWhenTheDriverComesBack() {
        ActivityController<GpsTrackingActivity> c = opened(DrawerTest.start(HomeActivity.class, false), GpsTrackingActivity.class);
        GpsTrackingActivity a = c.get();
        TestBackend.waitFor(() -> a.addMarkerLayoutList != null);
        // The full pause, stop, restart and resume cycle runs before the fix is sent, so location
        // updates have to be live again after resume for the marker to move.
        c.pause().stop().restart().resume();
        moveTo(12.70, 77.30);
        TestBackend.waitFor(() -> at(a.driverMarker, 12.70, 77.30));
    }

    @Test
    public void answeringNoToExitKeepsTracking() {
        GpsTrackingActivity a = tracking();
        a.onBackPressed();
        // The negative button of the latest alert dialog, the one that back opened, closes it; the
        // fix that follows proves tracking still runs and the activity is not finishing.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        moveTo(12.70, 77.30);
        TestBackend.waitFor(() -> at(a.driverMarker, 12.70, 77.30));
        assertFalse(a.isFinishing());
    }

    @Test
    public void closingTrackingStopsItsScheduleTimer() throws InterruptedException {
        HomeActivity home = DrawerTest.start(HomeActivity.class, false);
        // The snapshot is taken before the screen opens, so after removeAll only timers started by
        // the tracking screen remain, and exactly one is expected.
        Set<Thread> timers = timerThreads();
        ActivityController<GpsTrackingActivity> c = opened(home, GpsTrackingActivity.class);
        TestBackend.waitFor(() -> c.get().addMarkerLayoutList != null);
        Set<Thread> started = timerThreads();
        started.removeAll(timers);
        assertEquals(1, started.size());
        c.pause().stop().destroy();
        Thread timer = started.iterator().next();
        // A Timer thread ends on its own shortly after its timer stops, so join waits up to five
        // seconds before the thread is checked as dead.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void tappingTheBusBeforeTheScheduleCameIsHarmless() {
        HomeActivity home = DrawerTest.start(HomeActivity.class, false);
        // Both the network list and the active network info are cleared before the screen opens,
        // so no schedule arrives and latitudes stays null.
        shadowOf(home.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        GpsTrackingActivity a = opened(home, GpsTrackingActivity.class).get();
        moveTo(12.70, 77.30);
        TestBackend.waitFor(() -> a.driverMarker != null);
        // A tap on the bus marker with no stops loaded must not throw; it returns false and the
        // marker's own info window shows.
        assertFalse(a.map.clickMarker(a.driverMarker));
        assertNull(a.latitudes);
        assertTrue(a.driverMarker.isInfoWindowShown());
    }

    @Test
    public void fullScreenToggle() {
        GpsTrackingActivity a = tracking();
        View fullScreen = a.findViewById(R.id.image_fullscreen);
        // The first tap hides both the driver-details and the route-detail panels; the second tap
        // shows them again.
        fullScreen.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.relative_driver_details).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear_routedetail).getVisibility());
        fullScreen.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_driver_details).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_routedetail).getVisibility());
    }

    @Test
    public void routeEtaScreenLoadsAndReloads() {
        PassengerInfoBDWiseActivity a = routeEta();
        TestBackend.waitFor(() -> a.busMarker != null);
        assertEquals("PM0700", DrawerTest.text(a, R.id.txt_route_name));
        assertEquals("Lonavala Bus Stand", DrawerTest.text(a, R.id.txt_next_point));
        assertEquals("2", DrawerTest.text(a, R.id.txt_board_passenger));
        assertEquals("0", DrawerTest.text(a, R.id.txt_drop_passenger));
        assertTrue(at(a.busMarker, 18.6412, 73.6521));
        TripListAdapter list = WrapperAdapterUtils.findWrappedAdapter(a.mWrappedAdapter, TripListAdapter.class);
        // The selectedIndex of the adapter's data marks the current point, and that group is
        // expanded in the list.
        int current = ((app.directions.map.StepsExpandableAdapter) list.data).selectedIndex;
        assertTrue(a.mRecyclerViewExpandableItemManager.isGroupExpanded(current));

        // The bus's coordinates are changed in the backend data, then 30 seconds of looper time
        // trigger the timed reload. The test polls until the marker reaches (18.9, 73.2), where
        // the next point becomes Vashi and selection and expansion move to group 2.
        JsonObject bus = TestBackend.start().state.data.getAsJsonArray("buses").get(0).getAsJsonObject();
        bus.addProperty("Latitude", 18.9);
        bus.addProperty("Longitude", 73.2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestBackend.waitFor(() -> at(a.busMarker, 18.9, 73.2));
        assertEquals("Vashi", DrawerTest.text(a, R.id.txt_next_point));
        assertEquals(2, ((app.directions.map.StepsExpandableAdapter) list.data).selectedIndex);
        assertTrue(a.mRecyclerViewExpandableItemManager.isGroupExpanded(2));
    }

    @Test
    public void routeEtaClosedDuringARefreshRefreshesNoMore() {
        ActivityController<PassengerInfoBDWiseActivity> c = opened(DrawerTest.start(HomeActivity.class, true), PassengerInfoBDWiseActivity.class);
        PassengerInfoBDWiseActivity a = c.get();
        TestBackend.waitFor(() -> a.busMarker != null);
        // This first 30-second idle sends a refresh while the screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the refresh is sent
        c.pause().stop().destroy();
        settle(); // and answered after the screen closed
        JsonObject bus = TestBackend.start().state.data.getAsJsonArray("buses").get(0).getAsJsonObject();
        bus.addProperty("Latitude", 18.9);
        bus.addProperty("Longitude", 73.2);
        // After destroy the bus is moved and 31 more seconds pass; the unchanged next-point text
        // shows that no later reply was applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        settle();
        assertEquals("Lonavala Bus Stand", DrawerTest.text(a, R.id.txt_next_point));
    }

    @Test
    public void routeEtaTriesAgainAfterAnEmptyReply() {
        AppPreferences prefs = new AppPreferences(Flows.loginToMainDrawer());
        // The real route and bus ids are saved, then replaced by 99 and 999, which get an empty
        // reply, so busMarker stays null after the first load.
        String route = prefs.getRouteId(), bus = prefs.getBusId();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(prefs.context).edit()
                .putString("RouteID", "99").putString("BusID", "999").commit();
        PassengerInfoBDWiseActivity a = Robolectric.buildActivity(PassengerInfoBDWiseActivity.class).setup().get();
        TestBackend.waitFor(() -> a.map != null);
        settle();
        assertNull(a.busMarker);
        // Putting the real ids back and running 30 seconds of looper time lets the retry find the
        // route and place the marker.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(prefs.context).edit()
                .putString("RouteID", route).putString("BusID", bus).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestBackend.waitFor(() -> a.busMarker != null);
        assertEquals("PM0700", DrawerTest.text(a, R.id.txt_route_name));
    }

    @Test
    public void passengersAtAPointAndBackLeaves() {
        PassengerInfoBDWiseActivity a = routeEta();
        TestBackend.waitFor(() -> a.busMarker != null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1080x1920 so its rows exist as child views.
        // The loop then clicks every item row, and the checks read only the latest dialog.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder row = rv.getChildViewHolder(rv.getChildAt(i));
            if (row instanceof TripListAdapter.ItemViewHolder) ((TripListAdapter.ItemViewHolder) row).container.performClick();
        }
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_point_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lonavala Bus Stand", ((android.widget.TextView) dialog.findViewById(R.id.txt_point_name)).getText().toString());
        RecyclerView pax = dialog.findViewById(R.id.recycler_view_passenger_details);
        assertEquals(1, pax.getAdapter().getItemCount());
        // The dialog shows Lonavala Bus Stand with one passenger, and the request it made carries
        // PickupID 313.
        assertEquals("313", lastRequest("GetPointWisePassengers").get("PickupID").getAsString());

        // Back finishes this screen at once, with no confirmation dialog.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyRouteShowsNothing() {
        AppPreferences prefs = new AppPreferences(Flows.loginToMainDrawer());
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(prefs.context).edit()
                .putString("RouteID", "99").putString("BusID", "999").commit();
        PassengerInfoBDWiseActivity a = org.robolectric.Robolectric.buildActivity(PassengerInfoBDWiseActivity.class).setup().get();
        // The wait is on the logged ETA request, then one idle runs what its empty reply posted;
        // no marker and no adapter are made, and the route name stays blank.
        TestBackend.waitFor(() -> requests("GetBusDriveRouteDetailWithETA") > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.busMarker);
        assertNull(a.mWrappedAdapter);
        assertEquals("", DrawerTest.text(a, R.id.txt_route_name));
    }
}
