/*
 * Tests the passenger rating screen and the detailed feedback screen it leads to for low ratings.
 * openRating walks from the splash to the drawer login screen and opens StarRatingActivity, then
 * waits for its city list. Each test fills fields and triggers lookups or submits, then waits on
 * the activity's fields set by the replies. It reads the request bodies the backend stored in
 * server.state. next follows any started activity by building the class named in its intent, and
 * press clicks a dialog's positive button.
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import backend.BackendServer;
import galnofen.com.driverapp.activity.FeedbackActivity;
import galnofen.com.driverapp.activity.SplashScreenActivity;
import galnofen.com.driverapp.activity.StarRatingActivity;

/** Issue 15: the passenger rating screen, reached from the drawer login screen's new_registration, and the detailed feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The backend from setUp; tests read the ratings and feedback it recorded.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.reset();
    }

    @Test
    public void citiesFillThePickers() throws Exception {
        StarRatingActivity a = openRating();
        // The city names fill both the from and to pickers.
        assertEquals(Arrays.asList("Pune", "Lonavala", "Mumbai"), a.cityNames);
        assertEquals(3, a.fromCityEdit.getAdapter().getCount());
        assertEquals(3, a.toCityEdit.getAdapter().getCount());
    }

    @Test
    public void mobileLookupListsPnrsAndRowFillsForm() throws Exception {
        StarRatingActivity a = openRating();
        // Typing a mobile number starts the PNR lookup by itself; a non-null pnrAdapter means the
        // reply has arrived.
        a.mobileEdit.setText("9876500001");
        TestBackend.waitFor(() -> a.pnrAdapter != null);
        RecyclerView rv = a.pnrRecyclerView;
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Measuring and laying out the list creates the view holders, so row 0 can be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio_button_pnr).performClick();
        assertEquals("PN1001", a.pnrEdit.getText().toString());
        assertEquals("Asha Kulkarni", a.customerNameEdit.getText().toString());
        assertEquals("Mumbai", a.toCityEdit.getText().toString());
        // The hour picker takes the hour from the booking's pickup time.
        assertEquals("7", a.hourSpinner.getSelectedItem());
        // Clearing the mobile also clears the PNR and hides the list.
        a.mobileEdit.setText("");
        assertEquals("", a.pnrEdit.getText().toString());
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void pnrLookupFillsForm() throws Exception {
        StarRatingActivity a = lookUp("PN1002");
        TestBackend.waitFor(() -> a.customerNameEdit.getText().toString().equals("Rahul Deshmukh"));
        assertEquals("Pune", a.fromCityEdit.getText().toString());
        assertEquals("Mumbai", a.toCityEdit.getText().toString());
        assertEquals("5", a.seatsEdit.getText().toString());
        assertEquals("AM", a.amPmSpinner.getSelectedItem());
    }

    /** The server sends the pickup time in English ("7:00 AM"); the pickers take it whatever the device language. */
    @Test
    public void pickupTimeFillsPickersInAnyDeviceLanguage() throws Exception {
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("hi"));
            StarRatingActivity a = lookUp("PN1002");
            TestBackend.waitFor(() -> a.customerNameEdit.getText().length() > 0);
            assertEquals("AM", a.amPmSpinner.getSelectedItem());
            // The locale is changed again while the screen is open. Each later fill, first the
            // details lookup and then the PNR row, must read the English time under this locale.
            Locale.setDefault(new Locale("es"));
            // The hour is reset first, so waiting for "7" proves the lookup set it again.
            a.hourSpinner.setSelection(0);
            a.getDetailsText.performClick();
            TestBackend.waitFor(() -> "7".equals(a.hourSpinner.getSelectedItem()));
            a.hourSpinner.setSelection(0);
            // AM/PM is moved off its first item, so the row click must set AM again.
            a.amPmSpinner.setSelection(1);
            a.mobileEdit.setText("9876500001");
            TestBackend.waitFor(() -> a.pnrAdapter != null);
            a.pnrRecyclerView.measure(0, 0);
            a.pnrRecyclerView.layout(0, 0, 1000, 1000);
            a.pnrRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio_button_pnr).performClick();
            assertEquals("7", a.hourSpinner.getSelectedItem());
            assertEquals("AM", a.amPmSpinner.getSelectedItem());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(device);
        }
    }

    @Test
    public void journeyDatePickerSetsShownAndServerDate() throws Exception {
        StarRatingActivity a = openRating();
        a.dateText.performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The dialog is set to tomorrow and confirmed. The shown text uses day-month-year, and
        // serverDate uses year-month-day, both from the same calendar.
        a.datePickerDialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        press(a.datePickerDialog);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(tomorrow.getTime()), a.dateText.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tomorrow.getTime()), a.serverDate);
    }

    @Test
    public void highRatingIsSubmittedAndFormCleared() throws Exception {
        StarRatingActivity a = lookUp("PN1002");
        TestBackend.waitFor(() -> a.customerNameEdit.getText().length() > 0);
        a.ratingBar.setRating(5);
        a.submitButton.performClick();
        // The submit reply's handler sets mobileNumber, so a non-null value means the request
        // finished.
        TestBackend.waitFor(() -> a.mobileNumber != null);
        JsonObject body = server.state.starRatings.get(0);
        // The stars go as StarCategory. The cities go as codes, not as the names shown in the
        // form.
        assertEquals("5", body.get("StarCategory").getAsString());
        assertEquals("10", body.get("JourneyFrom").getAsString());
        assertEquals("12", body.get("JourneyTo").getAsString());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for rating your journey", shadowOf(d).getMessage().toString());
        press(d);
        // Accepting the thank-you dialog clears the form, including the rating.
        assertEquals("", a.pnrEdit.getText().toString());
        assertEquals(0f, a.ratingBar.getRating(), 0f);
    }

    @Test
    public void ratingErrors() throws Exception {
        StarRatingActivity a = lookUp("PN9999");
        TestBackend.waitFor(() -> "Invalid PNR No. PN9999".equals(ShadowToast.getTextOfLatestToast()));
        a.pnrEdit.setText("PN1002");
        a.customerNameEdit.setText("Rahul");
        a.fromCityEdit.setText("Pune");
        // The same-city check runs before the star check, so the first submit reports the cities
        // and the second one reports the missing stars.
        a.toCityEdit.setText("Pune");
        a.seatsEdit.setText("5");
        a.submitButton.performClick();
        assertEquals("From And To City Cannot Be Same ", ShadowToast.getTextOfLatestToast());
        a.toCityEdit.setText("Mumbai");
        a.submitButton.performClick();
        assertEquals("Select Star For Your Feedback", ShadowToast.getTextOfLatestToast());
        // Neither failed check sent a rating.
        assertTrue(server.state.starRatings.isEmpty());
    }

    /** Issue 18: a rating given by mobile alone, with no PNR. */
    @Test
    public void ratingByMobileAlone() throws Exception {
        StarRatingActivity a = openRating();
        rateByMobile(a, "9876500003");
        // The reply message is what ends up in mobileNumber.
        assertEquals("Thank you for rating your journey", a.mobileNumber);
        // With no PNR typed, the request carries "0" as PNRNO.
        assertEquals("0", server.state.starRatings.get(0).get("PNRNO").getAsString());
        assertEquals("9876500003", server.state.starRatings.get(0).get("MobileNo").getAsString());
        press(ShadowAlertDialog.getLatestAlertDialog());
        rateByMobile(a, "9000000009");
        // An unknown mobile is answered with a dialog, and no second rating is stored.
        assertEquals("No booking found for mobile 9000000009", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, server.state.starRatings.size());
    }

    /** Issue 26, find 17: a mobile lookup typed while the cities still load leaves no loading dialog up. */
    @Test
    public void lookupWhileCitiesLoadLeavesNoDialogUp() {
        Activity login = Flows.launch("dev-bus-101");
        login.findViewById(R.id.new_registration).performClick();
        final StarRatingActivity a;
        // Holding the backend state's monitor delays its replies while the activity starts and the
        // number is typed. So the mobile lookup begins before the cities arrive.
        synchronized (server.state) { // the stand-in answers the city list only after the number is typed
            a = (StarRatingActivity) Flows.next(login);
            a.mobileEdit.setText("9876500001");
        }
        TestBackend.waitFor(() -> a.cityNames != null && a.pnrAdapter != null);
        // Once both replies are in, no dialog may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    /** Issue 26, find 28: the screen opened offline has no cities; a rating of 4 sent back online goes with city codes "0". */
    @Test
    public void highRatingWithoutCitiesSendsCityCodeZero() {
        Activity login = Flows.launch("dev-bus-101");
        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network makes the screen open offline, so no cities load. The saved
        // network is put back before rating.
        shadowOf(cm).setActiveNetworkInfo(null);
        login.findViewById(R.id.new_registration).performClick();
        StarRatingActivity a = (StarRatingActivity) Flows.next(login);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(info);
        rateByMobile(a, "9876500003");
        // With no city list, JourneyFrom is sent as "0".
        assertEquals("0", server.state.starRatings.get(0).get("JourneyFrom").getAsString());
    }

    private static void rateByMobile(StarRatingActivity a, String mobile) {
        a.mobileEdit.setText(mobile);
        a.customerNameEdit.setText("Meera");
        a.fromCityEdit.setText("Lonavala");
        a.toCityEdit.setText("Mumbai");
        a.seatsEdit.setText("7");
        a.ratingBar.setRating(4);
        // Reset so the wait below only passes on this submit's reply.
        a.mobileNumber = null;
        a.submitButton.performClick();
        TestBackend.waitFor(() -> a.mobileNumber != null);
    }

    @Test
    public void lowRatingLeadsToDetailedFeedback() throws Exception {
        StarRatingActivity a = lookUp("PN1002");
        TestBackend.waitFor(() -> a.customerNameEdit.getText().length() > 0);
        a.ratingBar.setRating(2);
        a.submitButton.performClick();
        // A rating of 2 leads to FeedbackActivity instead of a thank-you dialog, and the PNR is
        // carried over.
        FeedbackActivity f = (FeedbackActivity) next(a);
        assertEquals("PN1002", f.editTextPNR_NO.getText().toString());
        // An email with no dot after the @ is rejected.
        f.editTextEmail.setText("rahul@example");
        f.submitButton.performClick();
        assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());
        f.editTextEmail.setText("rahul@example.com");
        f.editTextMobileNumber.setText("9876500002");
        // The second radio button in every group is chosen; the checks below show it maps to "4"
        // for the ratings and to "2" for travel again.
        for (RadioGroup g : new RadioGroup[]{f.rdgBusQuality, f.rdgPunctuality, f.rdgCrewBehaviour, f.rdgDriverBehaviour, f.rdgOverAllExp, f.rgbTravelAgain}) {
            ((RadioButton) g.getChildAt(1)).setChecked(true);
        }
        f.submitButton.performClick();
        // With every answer given, the comment is the next required field.
        assertEquals("Enter Comment", ShadowToast.getTextOfLatestToast());
        f.et_Comment.setText("Late by ten minutes");
        f.submitButton.performClick();
        TestBackend.waitFor(() -> f.message != null);
        JsonObject body = server.state.feedbacks.get(0);
        assertEquals("4", body.get("BusQuality").getAsString());
        assertEquals("2", body.get("IsNextBooking").getAsString());
        // Food quality has no group here, so it is sent as "0".
        assertEquals("0", body.get("FoodQuality").getAsString());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you, your feedback is saved", shadowOf(d).getMessage().toString());
        press(d);
        // Accepting the saved dialog returns to the rating screen.
        assertEquals(StarRatingActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }

    /** Issue 26, find 37: a plus in the name or a hyphen in the domain passes the email check. */
    @Test
    public void emailWithPlusOrHyphenIsValid() {
        // Built with no intent, so no PNR or mobile is filled.
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        for (String email : new String[]{"rahul+bus@example.com", "rahul@my-mail.example.com"}) {
            f.editTextEmail.setText(email);
            f.submitButton.performClick();
            // This toast comes from the check after the email. It shows the email was accepted.
            assertEquals("Enter PNR No. OR Mobile ", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backFromFeedbackAsksAndReturns() throws Exception {
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        f.findViewById(R.id.img_action_back).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure Want To Exit?", shadowOf(d).getMessage().toString());
        press(d);
        assertEquals(StarRatingActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertTrue(f.isFinishing());
    }

    /** Dialog buttons reach their listeners through the main looper. */
    private static void press(android.app.Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StarRatingActivity lookUp(String pnr) throws Exception {
        StarRatingActivity a = openRating();
        a.pnrEdit.setText(pnr);
        a.getDetailsText.performClick();
        return a;
    }

    /** App start on the company-1 device: splash → drawer login screen → new_registration → rating screen with its cities. */
    private static StarRatingActivity openRating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device id decides which login screen the splash leads to; this one is the company-1
        // device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-bus-101");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        while (!a.getClass().getSimpleName().equals("LoginNavigationDrawerActivity")) a = next(a);
        a.findViewById(R.id.new_registration).performClick();
        StarRatingActivity rating = (StarRatingActivity) next(a);
        // The screen is returned only after its city list has arrived, so tests can use the
        // pickers at once.
        TestBackend.waitFor(() -> rating.cityNames != null);
        return rating;
    }

    private static Activity next(Activity current) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it the moment
        // it is non-null.
        TestBackend.waitFor(() -> (started[0] = shadowOf(current).getNextStartedActivity()) != null);
        // Builds the class named in the intent's component, so any started screen can be followed
        // and set up with its own intent.
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
    }
}
