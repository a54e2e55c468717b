/*
 * Drives the app through Robolectric against the local test backend. The first test checks that
 * the plain login flow ends on MainActivityV2. The second builds the splash screen and then, hop
 * by hop, builds whatever activity the current one starts, printing the visible texts of each
 * screen, until nothing more is started. It then expects that last screen to be LoginActivity.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galnofen.com.driverapp.activity.SplashScreenActivity;

/** The README's start command: launches the app from its launcher against the backend stand-in and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loginOpensTripHost() {
        assertEquals("galnofen.com.driverapp.activity.MainActivityV2", Flows.loginToMainPlain().getClass().getName());
    }

    @Test
    public void launcherLeadsToLoginScreen() throws Exception {
        // start sets the API URL properties before any app code runs; reset drains replies from
        // earlier tests and clears stored calls.
        TestBackend.start();
        TestBackend.reset();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                "dev-bus-201");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // The cap of five hops stops the loop even if screens keep starting one another.
        for (int i = 0; i < 5; i++) {
            print(activity);
            final Activity current = activity;
            final Intent[] started = new Intent[1];
            try {
                // waitFor advances the main looper clock, so delayed posts such as a splash
                // redirect fire. The lambda records the intent in a one-element array because it
                // cannot assign a local variable.
                TestBackend.waitFor(() -> (started[0] = shadowOf(current).getNextStartedActivity()) != null);
            } catch (AssertionError noMore) {
                // waitFor signals its 10 s timeout with an AssertionError, meaning the current
                // screen started nothing, so the chain ends here.
                break;
            }
            next = started[0];
            // The next activity is built from the started intent itself, so it receives that
            // intent's extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        assertEquals("galnofen.com.driverapp.activity.LoginActivity", activity.getClass().getName());
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Returning before the recursion skips invisible views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A visible TextView showing "Login" adds " [Login]"; empty texts add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
