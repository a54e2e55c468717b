/*
 * Drives the reservation chart end to end under Robolectric, against the backend that TestBackend
 * starts. Each test logs in through LoginActivity to reach MainActivityV2. It then opens the chart
 * either as ReservationChartActivity, through the trip tab's next-point button, or as BusFragment,
 * through the bottom navigation. It taps row icons, confirms the dialogs, and checks both the
 * views and what server.state recorded (requests, bookings and SMS log). setUp must run first so
 * the backend is reset and location is available. Anything answered over the network is awaited
 * with TestBackend.waitFor rather than asserted at once.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.driver.core.ui.BusFragment;
import app.driver.ui.TripFragment;
import app.network.ApiClient;
import backend.BackendServer;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.activity.ReservationChartActivity;

/** Issue 12: the reservation chart as ReservationChartActivity (from the trip screen) and as BusFragment. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
    /**
     * The Robolectric application. Preferences, permissions and the location manager are all set
     * up through it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Handle from TestBackend.start. Its state holds the request log, bookings and SMS log that
     * the assertions read.
     */
    private BackendServer server;
    /**
     * Kept by login() so a test can drive MainActivityV2 through pause, stop and destroy.
     */
    private ActivityController<MainActivityV2> mainController;

    @Before
    public void setUp() {
        // reset is called after start on every run, so each test begins from the backend's reset
        // data rather than from what an earlier test changed.
        server = TestBackend.start();
        TestBackend.reset();
        // Both location permissions are granted and GPS is enabled, so the app sees location as
        // available when login and the trip screen run.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(ctx.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The app's own login as driver ravi of company 1, bus 101 (trip 9001, chart flag "1"), then MainActivityV2. */
    private MainActivityV2 login() {
        // Company and bus ids are written before LoginActivity is built, so the screen finds them
        // when it is created. commit() writes synchronously, so they are present by then.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("CompanyID", "1").putString("BusID", "101").commit();
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.radio_btn_driver)).setChecked(true);
        ((EditText) a.findViewById(R.id.edt_user_name)).setText("ravi");
        ((EditText) a.findViewById(R.id.edt_password)).setText("ravi@123");
        // The login answer arrives asynchronously. Nothing is started at once, so the test waits
        // until an activity start is recorded.
        a.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line can still take it.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // MainActivityV2 is built from the intent that LoginActivity actually started, so it
        // receives that intent's trip extras.
        mainController = Robolectric.buildActivity(MainActivityV2.class, shadowOf(a).getNextStartedActivity()).setup();
        MainActivityV2 main = mainController.get();
        // Idling the main looper runs work the activity posted during setup, such as fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the chart as the trip screen does (img_nextpoint) and waits for the bookings. */
    private ReservationChartActivity openChart() {
        FragmentActivity main = login();
        TripFragment trip = null;
        // Keeps the last TripFragment found. If there is none, trip stays null and the next line
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof TripFragment) trip = (TripFragment) f;
        // The click only records an intent. The chart is then built from that intent so it gets
        // the extras the trip screen chose.
        trip.requireView().findViewById(R.id.img_nextpoint).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ReservationChartActivity chart = Robolectric.buildActivity(ReservationChartActivity.class, next).setup().get();
        // pickupList stays null until the bookings answer has been handled, so it marks the chart
        // as loaded.
        TestBackend.waitFor(() -> chart.pickupList != null);
        return chart;
    }

    private BusFragment openFragment() {
        MainActivityV2 main = login();
        // Zero running calls on the HTTP client's dispatcher means the trip tab's first request
        // has finished before the tab switch starts another one.
        TestBackend.waitFor(() -> ApiClient.httpClient.dispatcher().runningCallsCount() == 0); // the trip tab's first poll
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_passenger);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, fragment_container holds the passenger tab's fragment. The cast fails if
        // it holds anything else.
        BusFragment f = (BusFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // reservationAdapter is set only when the bookings have arrived.
        TestBackend.waitFor(() -> f.reservationAdapter != null);
        return f;
    }

    /** The booking row of a PNR in the chart's nested lists. */
    private static View row(View root, String pnr) {
        RecyclerView groups = root.findViewById(R.id.rv_reservation_list);
        // A RecyclerView creates child views only after measure and layout. The width is fixed at
        // 1080 and the height is unspecified, so every group, and the rows nested in it, gets laid
        // out.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        groups.layout(0, 0, 1080, groups.getMeasuredHeight());
        // Searches each group's inner list for the row whose ticket number equals the PNR. Only
        // rows that are currently attached children can be found.
        for (int g = 0; g < groups.getChildCount(); g++) {
            RecyclerView rows = groups.getChildAt(g).findViewById(R.id.recycler_seat_details);
            for (int r = 0; r < rows.getChildCount(); r++) {
                View v = rows.getChildAt(r);
                if (text(v, R.id.txt_ticket_number).equals(pnr)) return v;
            }
        }
        // Fails the test with the missing PNR in the message.
        throw new AssertionError("no row " + pnr);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps an icon of a PNR's row and answers the confirm dialog with its positive button. */
    private static void tapAndConfirm(View root, String pnr, int icon) {
        row(root, pnr).findViewById(icon).performClick();
        // The latest alert dialog is the confirmation the icon click just opened, and its positive
        // button confirms the action.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitForAlert(String title, String message) {
        // Passes once the newest alert dialog is showing with exactly this title. A null message
        // skips the message check, and String.valueOf turns a null title into the text "null"
        // instead of throwing.
        TestBackend.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))
                    && (message == null || message.equals(String.valueOf(shadowOf(d).getMessage())));
        });
    }

    private long count(String path) {
        // Counts recorded requests whose path ends with the suffix. For example, one load plus one
        // refresh gives 2 for Get_PassengerList.
        return server.state.requests.stream().filter(r -> r.get("path").getAsString().endsWith(path)).count();
    }

    private JsonObject lastBody(String path) {
        // reduce((a, b) -> b) keeps the last matching request. get() throws if no request matched.
        return server.state.requests.stream().filter(r -> r.get("path").getAsString().endsWith(path))
                .reduce((a, b) -> b).get().getAsJsonObject("body");
    }

    private JsonObject lastSms() {
        JsonArray log = server.state.smsLog();
        // Newest SMS log entry. An empty log makes get(-1) throw.
        return log.get(log.size() - 1).getAsJsonObject();
    }

    @Test
    public void chartLoadsGroupsCountsRefreshesAndCloses() {
        ReservationChartActivity chart = openChart();
        View root = chart.getWindow().getDecorView();
        Spinner spinner = chart.findViewById(R.id.sp_filter_area);
        // Four entries: "All Pickup" followed by one entry per pickup point, each shown as time
        // and place.
        assertEquals(4, spinner.getCount());
        assertEquals("All Pickup", spinner.getItemAtPosition(0));
        assertEquals("07:00 AM | Swargate", spinner.getItemAtPosition(1));
        // Three pickup groups are shown, and the reported seats are listed as "1,2" out of 6 seats
        // in total.
        assertEquals(3, chart.seatAdapter.getItemCount());
        assertEquals("1,2", text(root, R.id.txt_reported_seat_name));
        assertEquals("6", text(root, R.id.txt_total_seat_count));
        assertTrue(text(root, R.id.txt_sub_route_summary).contains("Pune - Mumbai | "));
        assertEquals("Rahul Deshmukh", text(row(root, "PN1002"), R.id.txt_passenger_name));
        // A refresh reloads the passenger list, so the request count rises from 1 to 2.
        chart.findViewById(R.id.img_referesh).performClick();
        TestBackend.waitFor(() -> count("Get_PassengerList") == 2);
        chart.findViewById(R.id.back_btn).performClick();
        assertTrue(chart.isFinishing());
    }

    @Test
    public void pickupFilterShowsMatchingGroupOrAll() {
        ReservationChartActivity chart = openChart();
        Spinner spinner = chart.findViewById(R.id.sp_filter_area);
        // Position 2 is a single pickup point. Idling delivers the selection to the listener,
        // which narrows the chart to one group, and position 0 restores all three.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chart.seatAdapter.getItemCount());
        assertEquals("Meera Joshi", text(row(chart.getWindow().getDecorView(), "PN1003"), R.id.txt_passenger_name));
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, chart.seatAdapter.getItemCount());
    }

    @Test
    public void seatReportedAfterConfirmAndLockedSeatShowsServerText() {
        ReservationChartActivity chart = openChart();
        View root = chart.getWindow().getDecorView();
        // Reporting only happens after the confirm dialog. The success alert is followed by
        // SeatStatus "1" on the server booking.
        tapAndConfirm(root, "PN1002", R.id.img_reported);
        waitForAlert("Seat Reported", "Reported Successful");
        assertEquals("1", server.state.booking("PN1002").get("SeatStatus").getAsString());
        // refused: PN1004 is locked by the server, its text is shown and nothing is sent
        row(root, "PN1004").findViewById(R.id.img_reported).performClick();
        assertEquals("Seat report is locked by the booking branch", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.state.booking("PN1004").get("SeatStatus").getAsString());
    }

    @Test
    public void cannedMessagesReachServerAndShowItsAnswer() {
        ReservationChartActivity chart = openChart();
        View root = chart.getWindow().getDecorView();
        // The three icons are tapped in order and are expected to send Msgtype 1, 2 and 3 (i + 1),
        // each to PN1001's phone.
        int[] icons = {R.id.img_text_message, R.id.img_not_rechable, R.id.img_not_show};
        for (int i = 0; i < icons.length; i++) {
            tapAndConfirm(root, "PN1001", icons[i]);
            waitForAlert("Message Send Status", "Message sent to 1 passenger");
            assertEquals(String.valueOf(i + 1), lastSms().get("Msgtype").getAsString());
            assertEquals("9876500001", lastSms().get("Phone").getAsString());
        }
        // The last canned message sent, from img_not_show, carries the no-show text.
        assertTrue(lastSms().get("SMS").getAsString().contains("no-show"));
        // The mass message is started from a row but goes to two passengers with Msgtype 4. The
        // SMS logged last is for PN1002.
        tapAndConfirm(root, "PN1001", R.id.btn_mass_message);
        waitForAlert("Message Send Status", "Message sent to 2 passengers");
        assertEquals("PN1002", lastSms().get("PNRNO").getAsString());
        assertEquals("4", lastSms().get("Msgtype").getAsString());
    }

    @Test
    public void customMessageGoesAsMessageAndEmptyTextIsRefused() {
        ReservationChartActivity chart = openChart();
        row(chart.getWindow().getDecorView(), "PN1003").findViewById(R.id.img_ct).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText text = d.findViewById(R.id.et_ct_message);
        // Sending with an empty field only sets an error on the field, and the dialog stays open.
        d.findViewById(R.id.btn_send_message).performClick();
        assertEquals("Type valid message !!!", text.getError().toString());
        assertTrue(d.isShowing());
        text.setText("Bus is 10 minutes late");
        // The counter shows typed length over 200: "Bus is 10 minutes late" has 22 characters,
        // giving "22 /200".
        assertEquals("22 /200", text(d.getWindow().getDecorView(), R.id.txt_counter));
        d.findViewById(R.id.btn_send_message).performClick();
        waitForAlert("Message Send Status", "Message sent to 1 passenger");
        assertEquals("Bus is 10 minutes late", lastSms().get("SMS").getAsString());
        assertEquals("9876500003", lastSms().get("Phone").getAsString());
        // Besides the SMS log, the request body itself must carry the typed text as Message and
        // the passenger's phone as PhoneNo.
        JsonObject body = lastBody("GETCROMessageTypeTocustomer");
        assertEquals("Bus is 10 minutes late", body.get("Message").getAsString());
        assertEquals("9876500003", body.get("PhoneNo").getAsString());
    }

    @Test
    public void smsLogListsSentMessages() {
        ReservationChartActivity chart = openChart();
        View root = chart.getWindow().getDecorView();
        tapAndConfirm(root, "PN1002", R.id.img_text_message);
        // A null message accepts any text, since only the send itself matters before opening the
        // log.
        waitForAlert("Message Send Status", null);
        row(root, "PN1002").findViewById(R.id.img_sms_log).performClick();
        // The log dialog is awaited until its list view exists, because it can show before the log
        // request is answered.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_sms_log) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("PN1002 SMS Log", text(d.getWindow().getDecorView(), R.id.txt_pnr_number));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.recycler_view_sms_log)).getAdapter().getItemCount());
        // A zero result means FLAG_NOT_TOUCHABLE is cleared, so the chart window accepts touches
        // again once the log has loaded.
        assertEquals(0, chart.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** The SMS log's reply (PN1002 has none: a message) and a failed call land after the host is destroyed. */
    @Test
    public void smsLogAnswerAfterTheHostIsGoneIsDropped() {
        // Runs twice: first with the server's reply arriving after the host is destroyed, then
        // with every call cancelled so the failure path runs instead. The test has no assertions
        // and passes if neither path throws.
        for (boolean fail : new boolean[]{false, true}) {
            BusFragment f = openFragment();
            // Holding server.state's monitor while the row is tapped and the activity is destroyed
            // keeps the reply from being handled before the host is gone.
            synchronized (server.state) { // the stand-in answers only after the host is gone
                row(f.requireView(), "PN1002").findViewById(R.id.img_sms_log).performClick();
                mainController.pause().stop().destroy();
                // cancelAll makes the pending log request fail rather than complete.
                if (fail) ApiClient.httpClient.dispatcher().cancelAll();
            }
            // Waits until the request has ended, so its callback has run against the destroyed
            // host before the next pass or the end of the test.
            TestBackend.waitFor(() -> ApiClient.httpClient.dispatcher().runningCallsCount() == 0);
        }
    }

    @Test
    public void phoneBookingConfirmedAndDialerOpened() {
        ReservationChartActivity chart = openChart();
        View root = chart.getWindow().getDecorView();
        tapAndConfirm(root, "PN1002", R.id.img_phone_to_confirm);
        waitForAlert("Phone To Confirm", "Phone booking confirmed for PNR PN1002, seat 5");
        assertEquals("1", server.state.booking("PN1002").get("BookingTypeID").getAsString());
        row(root, "PN1001").findViewById(R.id.ll_mobile).performClick();
        Intent dial = shadowOf(chart).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500001", dial.getDataString());
    }

    /** Finds 21, 32: a row holder rebound from a van phone booking to an ordinary booking drops the van icon and the phone colour. */
    @Test
    public void reboundRowDropsVanIconAndPhoneBookingColour() {
        // The flag is set on the server booking before the fragment loads, so PN1002's row is
        // bound with the van icon.
        server.state.booking("PN1002").addProperty("PickupVan", 1);
        View row = row(openFragment().requireView(), "PN1002");
        RecyclerView rows = (RecyclerView) row.getParent();
        // Rebinding PN1002's holder with position 0, which is PN1001, stands in for RecyclerView
        // recycling the view.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(row), 0);
        assertEquals("PN1001", text(row, R.id.txt_ticket_number));
        assertEquals(View.GONE, row.findViewById(R.id.img_pickup_van).getVisibility());
        Drawable bg = row.getBackground();
        // A background that is not a ColorDrawable counts as transparent. A ColorDrawable must
        // itself be transparent.
        assertEquals(Color.TRANSPARENT, bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : Color.TRANSPARENT);
    }

    @Test
    public void noBookingsShowsAlertAndClosesChart() {
        // Clearing the first trip's bookings makes the chart load nothing.
        server.state.data.getAsJsonArray("trips").get(0).getAsJsonObject().add("bookings", new JsonArray());
        ReservationChartActivity chart = openChart();
        waitForAlert("Reservation Chart", "No Booking Details Found");
        // The chart finishes only after the alert's positive button and a looper idle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chart.isFinishing());
    }

    @Test
    public void busFragmentFromPassengerItemRunsTheChartActions() {
        BusFragment f = openFragment();
        View root = f.requireView();
        // Three pickup groups, with the drop summary visible and listing two dropping points.
        assertEquals(3, f.reservationAdapter.getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_drop_summary_title).getVisibility());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rv_dropping_point_summary)).getAdapter().getItemCount());
        ((Spinner) root.findViewById(R.id.sp_filter_area)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, f.reservationAdapter.getItemCount());
        ((Spinner) root.findViewById(R.id.sp_filter_area)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        tapAndConfirm(root, "PN1002", R.id.img_reported);
        waitForAlert("Seat Reported", "Reported Successful");
        tapAndConfirm(root, "PN1003", R.id.img_not_rechable);
        waitForAlert("Message Send Status", "Message sent to 1 passenger");
        assertEquals("2", lastSms().get("Msgtype").getAsString());
        row(root, "PN1003").findViewById(R.id.img_ct).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_ct_message)).setText("Please come to gate 2");
        // The bulk button sends the typed text. PN1003's log then holds two entries: the
        // not-reachable message and this one.
        d.findViewById(R.id.btn_bulk_message).performClick();
        waitForAlert("Message Send Status", null);
        assertEquals("Please come to gate 2", lastSms().get("SMS").getAsString());
        row(root, "PN1003").findViewById(R.id.img_sms_log).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_sms_log) != null);
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_sms_log)).getAdapter().getItemCount());
        // Dismissed so the phone-confirm alerts that follow are not mixed up with the open log
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        tapAndConfirm(root, "PN1002", R.id.img_phone_to_confirm);
        waitForAlert("Phone To Confirm", "Phone booking confirmed for PNR PN1002, seat 5");
        root.findViewById(R.id.img_referesh).performClick();
        // The fragment's refresh also sends a second Get_PassengerList.
        TestBackend.waitFor(() -> count("Get_PassengerList") == 2);
    }
}
