/*
 * Drives the app's start and login flow from SplashScreenActivity, against the backend that
 * TestBackend starts. splash() sets the device's ANDROID_ID and location permissions, and that id
 * decides where the splash goes: login, drawer login, registration or verification. started()
 * waits for each next activity intent, and open() builds the activity that intent names, so a test
 * can walk screen to screen and check toasts, dialogs, saved preferences and server logs.
 * backend() starts and resets the server before every test.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.activity.RegistrationActivity;
import galnofen.com.driverapp.activity.SplashScreenActivity;
import galnofen.com.driverapp.activity.StarRatingActivity;
import galnofen.com.driverapp.activity.VerificationActivity;

/** Issue 6 (start flow) and issue 7 (login screens), from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    /**
     * Both location permissions as one array, passed together to grant, deny and the permission
     * result.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Extras every trip-start intent to MainActivityV2 must carry, checked one by one in
     * assertTripExtras.
     */
    private static final String[] TRIP_EXTRAS = {"ScheduleDetail_CompanyID", "RT_RouteName", "RouteTime", "BM_BusNo", "Cargo",
            "JourneyDate", "DM_Driver1", "DM_Driver2", "DM_PhoneNo", "DM_PhoneNo2", "DriverDisplayNmae", "JourneyStartDate", "OccupiedSeat"};

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Starts the launcher on the given device id, with or without the location permissions. */
    @Before
    public void backend() {
        // Runs before each test, so every test sees the backend's reset data.
        TestBackend.start();
        TestBackend.reset();
    }

    private static SplashScreenActivity splash(String deviceId, boolean granted) {
        // The device id must be in secure settings before the splash is created, because it is
        // what the splash sends when checking the device.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        if (granted) shadowOf(app()).grantPermissions(LOCATION);
        else shadowOf(app()).denyPermissions(LOCATION);
        // setup() runs create, start and resume, so the splash starts its checks immediately.
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private static Intent started(Activity from) {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // consumes it, so each intent is returned once.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component name, and asSubclass fails if it is not an
        // Activity. Passing the intent gives the screen its extras.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void waitToast(String text) {
        // Toasts from server answers appear asynchronously, so this polls until the latest toast
        // has the text.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AlertDialog waitDialog() {
        // Waits for the newest alert dialog to be showing.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs work the button's handler posted before the test checks what followed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void assertTripExtras(Intent main, String route) {
        assertOpens(MainActivityV2.class, main);
        for (String key : TRIP_EXTRAS) assertTrue(key, main.hasExtra(key));
        assertEquals(route, main.getStringExtra("RT_RouteName"));
    }

    /** Logs in on a login screen with a device position and returns what it starts. */
    private static Intent login(Activity screen, String user, String password) {
        // Coordinates 12.97, 77.59 with the current wall and elapsed times, so the simulated fix
        // is recent. Those coordinates are later expected in the server's driver log.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The GPS provider is enabled before the location is simulated, and the location is in
        // place before the login button is pressed.
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(here);
        type(screen, R.id.edt_user_name, user);
        type(screen, R.id.edt_password, password);
        screen.findViewById(R.id.btn_login).performClick();
        return started(screen);
    }

    // ---------------------------------------------------------------- issue 6

    @Test
    public void splashSavesDeviceInfoAndStopsOffline() {
        // A null active network makes the device look offline. The splash must still save the
        // device info, show the toast and start nothing.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = splash("dev-bus-201", true);
        assertNotNull(splash.findViewById(R.id.progressbar_splash));
        waitToast("No Internet Connection");
        assertEquals("dev-bus-201", prefs().getString("OSDeviceID", ""));
        assertEquals(Build.MODEL, prefs().getString("OSDeviceModel", ""));
        // Only checks that some IMEI value was stored.
        assertFalse(prefs().getString("OSIMEI", "").isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOpensStore() {
        // Severity 2 gives the update dialog no negative button, and accepting it opens the store
        // page for the app's package and finishes the splash.
        addVersion(2);
        SplashScreenActivity splash = splash("dev-bus-201", true);
        AlertDialog dialog = waitDialog();
        assertEquals("New Update Available", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=galnofen.com.driverapp"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateNotNowGoesOn() {
        // With severity 1, "not now" is offered, and choosing it continues to the login screen.
        addVersion(1);
        SplashScreenActivity splash = splash("dev-bus-201", true);
        click(waitDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertOpens(LoginActivity.class, started(splash));
    }

    @Test
    public void noVersionListedGoesOn() {
        // With an empty version list, no update dialog appears and the splash goes straight on.
        TestBackend.start().state.data.add("versions", new JsonArray());
        assertOpens(LoginActivity.class, started(splash("dev-bus-201", true)));
    }

    private static void addVersion(int severity) {
        BackendServer s = TestBackend.start();
        // deepCopy keeps the first version entry unchanged. The copy gets version_code 99 and the
        // given severity and is appended as an extra entry.
        JsonObject v = s.state.data.getAsJsonArray("versions").get(0).getAsJsonObject().deepCopy();
        v.addProperty("version_code", 99);
        v.addProperty("update_severity", severity);
        s.state.data.getAsJsonArray("versions").add(v);
    }

    @Test
    public void permissionAskedThenGrantedChecksDevice() {
        SplashScreenActivity splash = splash("dev-bus-201", false);
        // Without the permissions the splash requests them with request code 501.
        TestBackend.waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(501, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The permission prompt is recorded as a started activity, so it is consumed here and the
        // next started() sees only the splash's own navigation.
        shadowOf(splash).getNextStartedActivity(); // the system's permission prompt
        shadowOf(app()).grantPermissions(LOCATION);
        // Robolectric does not answer the request itself, so the grant is applied and the result
        // is delivered by hand.
        splash.onRequestPermissionsResult(501, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpens(LoginActivity.class, started(splash));
    }

    @Test
    public void permissionRefusedLeavesApp() {
        SplashScreenActivity splash = splash("dev-bus-201", false);
        TestBackend.waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        shadowOf(splash).getNextStartedActivity(); // the system's permission prompt
        // A denied result leads to the "Permission Request" dialog. Its positive button finishes
        // the splash without starting anything.
        splash.onRequestPermissionsResult(501, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = waitDialog();
        assertEquals("Permission Request", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void registeredDeviceOpensLoginScreenByCompanyId() {
        // The device id decides the screen: dev-bus-201 opens LoginActivity and saves company 12
        // and bus 201, while dev-bus-101 opens the drawer login and saves company 1.
        assertOpens(LoginActivity.class, started(splash("dev-bus-201", true)));
        assertEquals("12", prefs().getString("CompanyID", ""));
        assertEquals("201", prefs().getString("BusID", ""));
        assertOpens(LoginNavigationDrawerActivity.class, started(splash("dev-bus-101", true)));
        assertEquals("1", prefs().getString("CompanyID", ""));
    }

    @Test
    public void unregisteredDeviceOpensRegistration() {
        assertOpens(RegistrationActivity.class, started(splash("dev-new", true)));
    }

    /** Issue 26, find 16: a device check whose detail list is empty also opens registration. */
    @Test
    public void emptyDeviceDetailsOpenRegistration() {
        // The flag makes the device check answer with an empty detail list, which must still be
        // treated as an unknown device.
        TestBackend.start().state.unknownDeviceEmptyDetails = true;
        assertOpens(RegistrationActivity.class, started(splash("dev-new", true)));
    }

    @Test
    public void autoLoginResumesSameTripElseLoginScreen() throws Exception {
        // A real login saves the credentials and trip. A fresh splash then goes straight to
        // MainActivityV2 on the same route.
        assertTripExtras(login(open(started(splash("dev-bus-201", true))), "anil", "anil@123"), "Bengaluru - Mysuru");
        // same trip as saved
        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTripExtras(started(again), "Bengaluru - Mysuru");
        // another trip saved: login screen, credentials cleared
        prefs().edit().putString("RouteID", "40").commit();
        assertOpens(LoginActivity.class, started(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));
        assertEquals("", prefs().getString("Password", ""));
        // failed login
        prefs().edit().putString("UserName", "anil").putString("Password", "wrong").commit();
        assertOpens(LoginActivity.class, started(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));
    }

    @Test
    public void registrationChecksFieldsThenOpensVerification() throws Exception {
        Activity reg = open(started(splash("dev-new", true)));
        // Fields are checked in order, company, then bus, then mobile, and each empty field stops
        // with its own toast before any request.
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("Enter Company Name", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_company_name, "Sahyadri Roadways");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("Enter Bus Number", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_bus_number, "MH12AB1234");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_mobile_number, "9845000555");
        reg.findViewById(R.id.btn_register).performClick();
        // An unregistered bus/company pair is refused with the server's text. Changing the bus
        // number then succeeds.
        waitToast("Bus MH12AB1234 is not registered with Sahyadri Roadways");
        type(reg, R.id.edt_bus_number, "KA01CD4321");
        reg.findViewById(R.id.btn_register).performClick();
        Intent verification = started(reg);
        assertOpens(VerificationActivity.class, verification);
        assertEquals("9845000555", verification.getStringExtra("PHONE"));
        // The registration id saved in preferences must equal the one the server stored for the
        // new device.
        JsonObject device = TestBackend.start().state.device("dev-new");
        assertEquals(device.get("BDRM_ID").getAsString(), prefs().getString("BDRM_ID", ""));
        Activity verify = open(verification);
        // The verification screen shows the passed phone number with a "+91" prefix.
        assertEquals("+91 9845000555", ((TextView) verify.findViewById(R.id.tv_mob_num)).getText().toString());
    }

    @Test
    public void verificationDialogThenCodeOpensLogin() throws Exception {
        // This device id makes the splash show a "Verification" dialog, and its positive button
        // opens the verification screen.
        SplashScreenActivity splash = splash("dev-no-bus", true);
        AlertDialog dialog = waitDialog();
        assertEquals("Verification", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Activity verify = open(started(splash));
        // An empty code is refused locally with a toast. A wrong code is refused with the server's
        // text, and the accepted code opens login with company 12 and bus 201 saved.
        verify.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Enter Verification Code", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_VarificationCode, "1111");
        verify.findViewById(R.id.btn_Submit).performClick();
        waitToast("Invalid verification code");
        type(verify, R.id.et_VarificationCode, "4321");
        verify.findViewById(R.id.btn_Submit).performClick();
        assertOpens(LoginActivity.class, started(verify));
        assertEquals("12", prefs().getString("CompanyID", ""));
        assertEquals("201", prefs().getString("BusID", ""));
    }

    // ---------------------------------------------------------------- issue 7

    @Test
    public void loginChecksFieldsRefusesWrongPasswordThenOpensTrip() throws Exception {
        Activity screen = open(started(splash("dev-bus-201", true)));
        // Empty user name and empty password are each refused locally, and a wrong password gets
        // the server's refusal toast.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter User Name", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_user_name, "anil");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_password, "nope");
        screen.findViewById(R.id.btn_login).performClick();
        waitToast("Invalid UserName or Password");
        // After a good login, IsDriver "1" and RouteID "41" are saved.
        assertTripExtras(login(screen, "anil", "anil@123"), "Bengaluru - Mysuru");
        assertEquals("1", prefs().getString("IsDriver", ""));
        assertEquals("41", prefs().getString("RouteID", ""));
        // The first driver log carries driver 801 and the latitude simulated by login(). Its
        // BDL_ID is also saved in the separate "test" preferences file.
        JsonObject log = TestBackend.start().state.driverLogs.get(0);
        assertEquals("801", log.get("DriverID").getAsString());
        assertEquals("12.97", log.get("Latitude").getAsString());
        assertEquals(log.get("BDL_ID").getAsString(), app().getSharedPreferences("test", 0).getString("BDL_ID", ""));
    }

    @Test
    public void rememberMeRestoresLogin() throws Exception {
        Activity screen = open(started(splash("dev-bus-201", true)));
        ((RadioButton) screen.findViewById(R.id.radio_btn_bus)).setChecked(true);
        login(screen, "anil", "anil@123");
        // A fresh LoginActivity must come back filled in, with user name, password, remember-me
        // and the bus option restored.
        Activity back = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("anil", ((EditText) back.findViewById(R.id.edt_user_name)).getText().toString());
        assertEquals("anil@123", ((EditText) back.findViewById(R.id.edt_password)).getText().toString());
        assertTrue(((CheckBox) back.findViewById(R.id.chk_remember_me)).isChecked());
        assertTrue(((RadioButton) back.findViewById(R.id.radio_btn_bus)).isChecked());
    }

    @Test
    public void loginShowsCompanyBranding() throws Exception {
        Intent next = started(splash("dev-bus-201", true));
        prefs().edit().putString("CompanyLogo", prefs().getString("CompanyLogo", "").replace("http://", "")).commit();
        Activity screen = open(next);
        assertEquals("Sahyadri Roadways", ((TextView) screen.findViewById(R.id.txt_company_name)).getText().toString());
        ImageView logo = screen.findViewById(R.id.img_companylogo);
        TestBackend.waitFor(() -> logo.getDrawable() != null);
    }

    @Test
    public void ratingOpensFromLinkAndDrawer() throws Exception {
        Activity screen = open(started(splash("dev-bus-201", true)));
        // On LoginActivity, the new-registration link opens the rating screen and finishes the
        // login screen.
        screen.findViewById(R.id.new_registration).performClick();
        assertOpens(StarRatingActivity.class, shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        Activity drawer = open(started(splash("dev-bus-101", true)));
        // On the drawer screen, the feedback entry opens the rating screen but the drawer screen
        // stays open.
        drawer.findViewById(R.id.linearFeedback).performClick();
        assertOpens(StarRatingActivity.class, shadowOf(drawer).getNextStartedActivity());
        assertFalse(drawer.isFinishing());
    }

    @Test
    public void drawerScreenTogglesDrawerAndLogsIn() throws Exception {
        Activity screen = open(started(splash("dev-bus-101", true)));
        assertNotNull(((AppCompatActivity) screen).getSupportActionBar());
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.img_menu).performClick();
        // computeScroll is called on each poll to advance the drawer's animation, so it can reach
        // open, and after the second tap closed.
        TestBackend.waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START); });
        screen.findViewById(R.id.img_menu).performClick();
        TestBackend.waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(Gravity.START); });
        // A login on the drawer screen goes to the other route, saves IsDriver "0" and logs driver
        // 701.
        assertTripExtras(login(screen, "ravi", "ravi@123"), "Pune - Mumbai");
        assertEquals("0", prefs().getString("IsDriver", ""));
        assertEquals("701", TestBackend.start().state.driverLogs.get(0).get("DriverID").getAsString());
    }
}
