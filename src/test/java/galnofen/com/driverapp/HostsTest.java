/*
 * Tests the screens reached after login: MainActivityV2 with its bottom navigation fragments, and
 * the tabbed MainActivity. setUp starts and resets TestBackend before each test. login() sets the
 * device id, location permission, GPS provider and preferences, signs in through LoginActivity and
 * builds the MainActivityV2 it starts. show() lets in-flight calls finish before it switches tabs.
 * The logout tests check which login screen is started, the BDL_ID value in the "test" shared
 * preferences and the driver-log state that TestBackend records.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.driver.core.ui.BusFragment;
import app.driver.ui.DocumentFragment;
import app.driver.ui.LuggageFragment;
import app.driver.ui.PassengerFragment;
import app.driver.ui.SettingsFragment;
import app.driver.ui.TripFragment;
import app.network.ApiClient;
import galnofen.com.driverapp.activity.DocumentViewActivity;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.MainActivity;
import galnofen.com.driverapp.activity.MainActivityV2;

/** Issue 8: the trip hosts after login, the passenger/luggage/settings tabs and logout. */
@RunWith(RobolectricTestRunner.class)
public class HostsTest {

    /**
     * This is static so the static helpers can reach it; setUp assigns it again for each test.
     */
    static Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in through LoginActivity (prefs as the splash screen saves them) and opens the MainActivityV2 it starts. */
    static MainActivityV2 login(String company, String bus, String user) {
        // ANDROID_ID and the OSDeviceID preference both get "dev-bus-" plus the bus number, for
        // example "dev-bus-201", the same ids Flows uses for bus 201.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-bus-" + bus);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // apply() updates the in-memory preferences at once and writes them to disk later, so
        // LoginActivity reads the values straight away.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CompanyID", company).putString("BusID", bus)
                .putString("OSDeviceID", "dev-bus-" + bus).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(user + "@123");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = waitForStart(login);
        // The test fails here if login led to any screen other than MainActivityV2; the same
        // intent then builds it, so its extras carry over.
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
    }

    static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Selects a bottom-navigation item and returns the fragment it shows. */
    static Fragment show(MainActivityV2 main, int item) {
        TestBackend.waitFor(() -> ApiClient.httpClient.dispatcher().runningCallsCount() == 0); // the shown tab's replies land first
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Idling runs the fragment transaction that the selection commits, so findFragmentById
        // returns the new tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void clickYes() {
        // This clicks the positive button of the most recent alert dialog, then idles so the work
        // it posts runs before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        // Both the network list and the active network info are cleared, so a connectivity check
        // through either one sees no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void bottomNavigationShowsEachFragmentAndChartWhenFlagged() {
        MainActivityV2 main = login("12", "201", "anil");
        // Right after login, before any item is selected, the container holds TripFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TripFragment);
        assertTrue(show(main, R.id.navigation_passenger) instanceof PassengerFragment);
        assertTrue(show(main, R.id.navigation_luggage) instanceof LuggageFragment);
        assertTrue(show(main, R.id.navigation_document) instanceof DocumentFragment);
        assertTrue(show(main, R.id.navigation_setting) instanceof SettingsFragment);
        // company 1's trip has ResrvationChart "1": the passenger item shows the reservation chart
        assertTrue(show(login("1", "101", "ravi"), R.id.navigation_passenger) instanceof BusFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivityV2 main = login("12", "201", "anil");
        main.onBackPressed();
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        // A first back shows the toast; 2.1 s later the window has passed, so the second back only
        // starts it again, and the third press, inside two seconds, finishes the activity.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void passengerListGroupsBookingsDialsAndGoesBack() {
        MainActivityV2 main = login("12", "201", "anil");
        Fragment f = show(main, R.id.navigation_passenger);
        RecyclerView list = f.getView().findViewById(R.id.rv_passenger_list);
        // The adapter is set from a reply, so the test polls until it exists and rows are laid out
        // before it reads children.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // PN2001 is picked up at one point and dropped at another: two groups
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("KA01CD4321", ((TextView) f.getView().findViewById(R.id.txt_bus_number)).getText().toString());
        RecyclerView passengers = list.getChildAt(0).findViewById(R.id.rv_passenger_details);
        TextView phone = passengers.getChildAt(0).findViewById(R.id.txt_customer_phone);
        // A tap on the first passenger's phone starts ACTION_DIAL with a tel: URI for that number.
        phone.performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9900000001", dial.getDataString());
        // The back icon starts MainActivityV2 again as a new activity rather than popping the
        // fragment.
        f.getView().findViewById(R.id.img_back).performClick();
        assertEquals(MainActivityV2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPassengerListShowsNothing() {
        MainActivityV2 main = login("12", "201", "anil");
        // Every trip's bookings are emptied before the passenger tab is shown, so its request gets
        // an empty list; once the latest dialog has closed, no adapter may have been set.
        TestBackend.start().state.data.getAsJsonArray("trips").forEach(t -> t.getAsJsonObject().add("bookings", new com.google.gson.JsonArray()));
        RecyclerView list = show(main, R.id.navigation_passenger).getView().findViewById(R.id.rv_passenger_list);
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void luggageGroupedByBranchAndNoLuggage() {
        MainActivityV2 main = login("1", "101", "ravi");
        View v = show(main, R.id.navigation_luggage).getView();
        RecyclerView list = v.findViewById(R.id.rv_loading_branch);
        // Company 1's luggage list opens with a "Loading Branch" header, and the no-luggage label
        // stays hidden.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("Loading Branch", ((TextView) list.getChildAt(0).findViewById(R.id.txt_branch_type)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.txt_no_luggage).getVisibility());
        // trip 9002 carries no luggage
        View none = show(login("12", "201", "anil"), R.id.navigation_luggage).getView();
        TestBackend.waitFor(() -> none.findViewById(R.id.txt_no_luggage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void settingsSwitchSavesAndServerForcedLocationLocksIt() {
        SwitchCompat free = show(login("1", "101", "ravi"), R.id.navigation_setting).getView().findViewById(R.id.switch_use_current_location);
        assertTrue(free.isEnabled());
        // For a trip that does not force the device location the switch is enabled, and a click
        // stores IsUseDeviceLocation as true.
        free.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IsUseDeviceLocation", false));
        // trip 9002 has UseDeviceLocation 1
        SwitchCompat forced = show(login("12", "201", "anil"), R.id.navigation_setting).getView().findViewById(R.id.switch_use_current_location);
        assertTrue(forced.isChecked());
        assertFalse(forced.isEnabled());
    }

    /** Logs out from the fragment of a bottom-navigation item and returns the login screen started. */
    static Intent logout(MainActivityV2 main, int item) {
        // This opens the tab's fragment, taps its logout icon, confirms with Yes and returns the
        // next started intent.
        show(main, item).getView().findViewById(R.id.img_logout).performClick();
        clickYes();
        return waitForStart(main);
    }

    @Test
    public void logoutWithOpenDriverLogReportsKmFromEachFragment() {
        int[] items = {R.id.navigation_setting, R.id.navigation_document, R.id.navigation_luggage, R.id.navigation_passenger};
        for (int item : items) {
            // The backend is reset each round, so index 0 of driverLogs is always the log this
            // round's login opened.
            TestBackend.reset();
            MainActivityV2 main = login("12", "201", "anil");
            Intent next = logout(main, item);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // After logout from any tab, BDL_ID reads "0" and the backend marks the log as no
            // longer open.
            assertEquals("0", app.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).getString("BDL_ID", null));
            assertFalse(TestBackend.start().state.driverLogs.get(0).get("Open").getAsBoolean());
        }
    }

    @Test
    public void logoutWithoutDriverLogAndOffline() {
        MainActivityV2 main = login("1", "101", "ravi");
        // With BDL_ID preset to "0", logout for company 1 starts LoginNavigationDrawerActivity,
        // and the backend's driver-log count stays at one.
        app.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).edit().putString("BDL_ID", "0").commit();
        assertEquals("galnofen.com.driverapp.activity.LoginNavigationDrawerActivity",
                logout(main, R.id.navigation_luggage).getComponent().getClassName());
        assertEquals(1, TestBackend.start().state.driverLogs.size());
        main = login("1", "101", "ravi");
        // Connectivity is cut after a fresh login, so confirming logout only shows the "No
        // Internet Connection" toast.
        offline();
        show(main, R.id.navigation_setting).getView().findViewById(R.id.img_logout).performClick();
        clickYes();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    /** MainActivity as reached by an Intent with the 13 trip extras the login callbacks build. */
    static MainActivity tabbedHost() {
        // All 13 extras are "1" except BM_BusNo, which is "KA01CD4321" so the header text can be
        // checked.
        Intent trip = new Intent(app, MainActivity.class);
        String[] keys = {"ScheduleDetail_CompanyID", "RT_RouteName", "RouteTime", "BM_BusNo", "Cargo", "JourneyDate", "DM_Driver1",
                "DM_Driver2", "DM_PhoneNo", "DM_PhoneNo2", "DriverDisplayNmae", "JourneyStartDate", "OccupiedSeat"};
        for (String k : keys) trip.putExtra(k, k.equals("BM_BusNo") ? "KA01CD4321" : "1");
        return Robolectric.buildActivity(MainActivity.class, trip).setup().get();
    }

    @Test
    public void tabbedHostShowsTripTabsDocumentsLogoutAndExit() {
        // Logging in first sets up the session and opens the driver log that this host's logout is
        // later checked to close.
        login("12", "201", "anil");
        MainActivity main = tabbedHost();
        TabLayout tabs = main.findViewById(R.id.activity_tab);
        // The host shows four tabs, the fourth labelled "GPS".
        assertEquals(4, tabs.getTabCount());
        assertEquals("GPS", tabs.getTabAt(3).getText().toString());
        assertEquals("KA01CD4321", ((TextView) main.findViewById(R.id.txt_bus_number_header)).getText().toString());
        main.findViewById(R.id.btn_view_document).performClick();
        assertEquals(DocumentViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back asks for confirmation first; the negative button keeps the host open, so logout can
        // still be tested on it.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure want To Exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        main.findViewById(R.id.img_logout).performClick();
        clickYes();
        assertEquals(LoginActivity.class.getName(), waitForStart(main).getComponent().getClassName());
        assertFalse(TestBackend.start().state.driverLogs.get(0).get("Open").getAsBoolean());
    }
}
