/*
 * Tests HomeActivity and the screens its drawer opens, each started with the extras that a full
 * login on the test backend leaves on its intent. The company-1 login path turns on the
 * reservation chart and luggage items; the other path hides them. The helpers read a TextView,
 * report which screen a click starts, fire a swipe-refresh listener and accept a confirm dialog.
 * Backend data is changed in place where a test needs a failure or an empty case.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.adapter.PassengerListAdapter;
import app.driver.core.prefs.AppPreferences;
import galnofen.com.driverapp.activity.BaseActivity;
import galnofen.com.driverapp.activity.DocumentViewActivity;
import galnofen.com.driverapp.activity.GpsTrackingActivity;
import galnofen.com.driverapp.activity.HomeActivity;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.LuggageListActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.activity.PassengerInfoBDWiseActivity;
import galnofen.com.driverapp.activity.PassengerListActivity;
import galnofen.com.driverapp.activity.ReservationChartActivity;

/** Issue 13: the drawer screens, from HomeActivity started with the extras a login on the stand-in gives. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Logs in (company 1 = drawer login, or 12) and starts the given drawer screen with the trip extras of that login. */
    static <T extends BaseActivity> T start(Class<T> screen, boolean company1) {
        // Flows returns the activity reached after the login. Its intent's extras carry the trip
        // data and are copied onto a new intent for the requested screen.
        Intent login = (company1 ? Flows.loginToMainDrawer() : Flows.loginToMainPlain()).getIntent();
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtras(login.getExtras())).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String nextScreen(Activity a, int clicked) {
        a.findViewById(clicked).performClick();
        // Reads the class named by the intent the click started, without launching it.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The listener is read from SwipeRefreshLayout's private mListener field and called directly.
     * This runs the same refresh a pull gesture would.
     */
    static void refresh(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    static void answerYes(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the message first, so the positive click goes to the expected dialog.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's listener and anything it posts run before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tripDetailsAndDrawerWithoutCargo() {
        HomeActivity a = start(HomeActivity.class, false);
        assertEquals("Welcome To Sahyadri Roadways", text(a, R.id.txt_notification));
        assertEquals("Anil Shetty", text(a, R.id.txt_driver_name_header));
        assertEquals("KA01CD4321", text(a, R.id.txt_bus_number_header));
        // The plain login's trip has no cargo, so the count is 0 and the luggage item and its
        // divider are hidden below.
        assertEquals("0", text(a, R.id.txt_no_cargo));
        assertEquals("1", text(a, R.id.txt_txt_seat_occupied));
        assertEquals("9845000801,9845000802", text(a, R.id.txt_mobile_number));
        assertEquals("Anil Shetty\nKiran Rao", text(a, R.id.txt_driver_name));
        assertEquals("Bengaluru - Mysuru", text(a, R.id.txt_route_name));
        assertEquals("Passenger List", text(a, R.id.txt_passenger_reservation_menu));
        assertEquals(View.GONE, a.findViewById(R.id.ll_luggage_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_luggage_list).getVisibility());
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        a.findViewById(R.id.img_menu).performClick();
        // computeScroll stands for the frames that move the drawer
        TestBackend.waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });
        a.findViewById(R.id.img_menu).performClick();
        // isDrawerVisible is used instead of isDrawerOpen because it stays true until the drawer
        // is fully off screen, so the wait covers the whole close.
        TestBackend.waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(GravityCompat.START); });
    }

    @Test
    public void reservationChartFlagAndCargo() {
        HomeActivity a = start(HomeActivity.class, true);
        // With the company-1 login the passenger item reads "Reservation Chart", and the luggage
        // item shows.
        assertEquals("Reservation Chart", text(a, R.id.txt_passenger_reservation_menu));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_luggage_list).getVisibility());
        assertEquals("5", text(a, R.id.txt_no_cargo));
        // With this login the passenger item opens the reservation chart and bus tracking opens
        // PassengerInfoBDWiseActivity.
        assertEquals(ReservationChartActivity.class.getName(), nextScreen(a, R.id.ll_passenger_list));
        assertEquals(PassengerInfoBDWiseActivity.class.getName(), nextScreen(a, R.id.ll_bus_tracking));
        assertEquals(LuggageListActivity.class.getName(), nextScreen(a, R.id.ll_luggage_list));
    }

    @Test
    public void drawerNavigation() {
        HomeActivity a = start(HomeActivity.class, false);
        // Each nextScreen pops its own started intent, so the clicks can run one after another on
        // the same activity.
        assertEquals(MainActivityV2.class.getName(), nextScreen(a, R.id.ll_home));
        assertEquals(DocumentViewActivity.class.getName(), nextScreen(a, R.id.ll_documents));
        assertEquals(DocumentViewActivity.class.getName(), nextScreen(a, R.id.btn_view_document));
        assertEquals(PassengerListActivity.class.getName(), nextScreen(a, R.id.ll_passenger_list));
        a.findViewById(R.id.ll_bus_tracking).performClick();
        Intent gps = shadowOf(a).getNextStartedActivity();
        assertEquals(GpsTrackingActivity.class.getName(), gps.getComponent().getClassName());
        // The tracking screen gets the bus number and a Full_screen value of 0. The -1 default
        // would expose a missing extra.
        assertEquals("KA01CD4321", gps.getStringExtra("BM_BusNo"));
        assertEquals(0, gps.getIntExtra("Full_screen", -1));
        // Home finishes when it leaves for tracking.
        assertTrue(a.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsDetails() {
        HomeActivity home = start(HomeActivity.class, false);
        // BaseActivity is started on its own with the same intent, so the refresh is checked on
        // the base class and on HomeActivity.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, home.getIntent()).setup().get();
        for (BaseActivity a : new BaseActivity[]{home, base}) {
            ((TextView) a.findViewById(R.id.txt_route_name)).setText("");
            ((TextView) a.findViewById(R.id.txt_no_cargo)).setText("");
            refresh(a.findViewById(R.id.swipe_refresh_layout_base));
            TestBackend.waitFor(() -> text(a, R.id.txt_route_name).equals("Bengaluru - Mysuru"));
            assertEquals("0", text(a, R.id.txt_no_cargo));
            // The loading dialog must be gone after the refresh has finished.
            assertFalse(a.loadingDialog.isShowing());
        }
        // The refresh also stores the reply's time id in preferences.
        assertEquals("88", new AppPreferences(home).getTimeId());
    }

    @Test
    public void pullToRefreshAfterPasswordChangeKeepsDetails() {
        HomeActivity a = start(HomeActivity.class, false);
        // Changing the stored password of the third driver makes the refresh request fail. The
        // details already on screen must stay, and the loading dialog must close.
        TestBackend.start().state.data.getAsJsonArray("drivers").get(2).getAsJsonObject().addProperty("Password", "anil@456");
        refresh(a.findViewById(R.id.swipe_refresh_layout_base));
        TestBackend.waitFor(() -> "Oops request can't process , try again !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Bengaluru - Mysuru", text(a, R.id.txt_route_name));
        assertFalse(a.loadingDialog.isShowing());
    }

    @Test
    public void logoutSendsKmReportAndOpensLoginByCompany() {
        HomeActivity a = start(HomeActivity.class, true);
        a.findViewById(R.id.img_logout).performClick();
        answerYes("Are You Sure Want To Logout?");
        Activity login = Flows.next(a);
        assertEquals(LoginNavigationDrawerActivity.class, login.getClass());
        // Logging out after the company-1 login closes the open driver log on the backend and
        // resets the saved BDL id to "0".
        assertFalse(TestBackend.start().state.driverLogs.get(0).get("Open").getAsBoolean());
        assertEquals("0", new AppPreferences(a).getBdlId());
    }

    @Test
    public void logoutWithoutDriverLogAndExit() {
        HomeActivity a = start(HomeActivity.class, false);
        // With the BDL id at "0" there is no log to close, so the logout sends no request, and the
        // request count stays the same.
        new AppPreferences(a).saveBdlId("0");
        int requests = TestBackend.start().state.requests.size();
        a.findViewById(R.id.img_logout).performClick();
        answerYes("Are You Sure Want To Logout?");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(requests, TestBackend.start().state.requests.size());
        // Logout clears the saved user name to an empty string.
        assertEquals("", new AppPreferences(a).getUserName());

        HomeActivity b = start(HomeActivity.class, false);
        // Back on a fresh HomeActivity asks before exiting, and the screen finishes after yes.
        b.onBackPressed();
        answerYes("Are You Sure want To Exit?");
        assertTrue(b.isFinishing());
    }

    @Test
    public void tripSummaryInContentFrame() {
        HomeActivity a = start(HomeActivity.class, false);
        FrameLayout frame = a.findViewById(R.id.content_frame);
        // The content frame holds exactly one child, the trip summary with the bus number.
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.swipe_refresh_layout_base).getVisibility());
        assertEquals("KA01CD4321", text(a, R.id.txt_bus_number));
    }

    @Test
    public void pickupAndDropPassengerLists() {
        HomeActivity home = start(HomeActivity.class, false);
        home.findViewById(R.id.ll_passenger_list).performClick();
        PassengerListActivity a = (PassengerListActivity) Flows.next(home);
        // The dropping-point adapter is set last, so waiting for it means both lists are filled.
        TestBackend.waitFor(() -> a.droppingPointAdapter != null);
        assertEquals("Bengaluru - Mysuru", text(a, R.id.txt_route_name));
        assertEquals("KA01CD4321", text(a, R.id.txt_busnumber));
        PassengerListAdapter pickups = (PassengerListAdapter) a.rv_pickup_passengerList.getAdapter();
        // Pickup groups are keyed by "time | place" labels; the same label then picks that group's
        // passengers from listDataChild.
        assertEquals("[06:30 AM | Majestic]", pickups.key.toString());
        assertEquals("Lakshmi Iyer", pickups.listDataChild.get("06:30 AM | Majestic").get(0).getCustomerName());
        assertEquals(1, a.rv_drop_passengerList.getAdapter().getItemCount());
        assertEquals("Mysuru Bus Stand", a.droppingPointAdapter.dropping_point_address.get(0).dropName);
        assertEquals(1, a.droppingPointAdapter.dropping_point_address.get(0).seatCount);
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void luggageByBranchAndRefresh() {
        HomeActivity home = start(HomeActivity.class, true);
        home.findViewById(R.id.ll_luggage_list).performClick();
        LuggageListActivity a = (LuggageListActivity) Flows.next(home);
        LinearLayout rows = a.findViewById(R.id.linear_dynamic_layout);
        // The luggage list is filled with branch headers followed by their GRN rows, and eight
        // children make up the whole reply.
        TestBackend.waitFor(() -> rows.getChildCount() == 8);
        assertEquals("LOADING BRANCH NAME :- Swargate", text((LinearLayout) rows.getChildAt(0), 0));
        assertEquals("GRN501", ((TextView) rows.getChildAt(1).findViewById(R.id.grn_number)).getText().toString());
        assertEquals("LOADING BRANCH NAME :- Lonavala Bus Stand", text((LinearLayout) rows.getChildAt(2), 0));
        assertEquals("UNLOADING BRANCH NAME :- Dadar", text((LinearLayout) rows.getChildAt(4), 0));
        // On a wide screen each value still stands under its column header.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1200, rows.getMeasuredHeight());
        LinearLayout header = (LinearLayout) ((LinearLayout) rows.getChildAt(0)).getChildAt(1);
        // The GRN value must start at the same x as the sixth header column.
        assertEquals(header.getChildAt(5).getLeft(), rows.getChildAt(1).findViewById(R.id.grn_number).getLeft());
        // The luggage screen hides the base swipe layout and refreshes through its own
        // swipe_refresh_layout instead.
        assertEquals(View.GONE, a.findViewById(R.id.swipe_refresh_layout_base).getVisibility());
        // The rows are cleared so the wait after the refresh only passes once the refresh has
        // rebuilt all eight.
        rows.removeAllViews();
        refresh(a.findViewById(R.id.swipe_refresh_layout));
        TestBackend.waitFor(() -> rows.getChildCount() == 8);
    }

    /**
     * Reads a child TextView of a block by position.
     */
    static String text(LinearLayout block, int child) {
        return ((TextView) block.getChildAt(child)).getText().toString();
    }
}
