package galnofen.com.driverapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import galnofen.com.driverapp.activity.SplashScreenActivity;

/** Shared test steps: the app's own start and login flow against the backend stand-in. */
public final class Flows {
    private Flows() {
    }

    /** Starts the launcher on a device registered with a bus and follows the app to the screen it opens next. */
    public static Activity launch(String androidId) {
        TestBackend.start();
        TestBackend.reset();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    /** Waits for the activity to start another one and starts it as the app does. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen the start flow leads to and returns the trip host it opens (MainActivityV2). */
    public static Activity login(Activity loginScreen, String user, String password) {
        ((EditText) loginScreen.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) loginScreen.findViewById(R.id.edt_password)).setText(password);
        loginScreen.findViewById(R.id.btn_login).performClick();
        return next(loginScreen);
    }

    /** Company 12, bus 201: plain login screen; trip 9002 (no reservation chart, device location). */
    public static Activity loginToMainPlain() {
        return login(launch("dev-bus-201"), "anil", "anil@123");
    }

    /** Company 1, bus 101: drawer login screen; trip 9001 (reservation chart, route ETA). */
    public static Activity loginToMainDrawer() {
        return login(launch("dev-bus-101"), "ravi", "ravi@123");
    }
}
