/*
 * Checks that an uncaught exception handed to CrashReportHandler yields an intent for
 * ExceptionHandlerActivity. It then checks that this activity posts the report to the test backend
 * and finishes. The handler runs with a wrapping context that captures the intent instead of
 * starting anything. That intent is then replayed into a real activity, and the stored request
 * body is compared with the crash.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.directions.map.CrashReportHandler;
import galnofen.com.driverapp.activity.ExceptionHandlerActivity;

/** Issue 5: a crash caught by CrashReportHandler reaches the server through ExceptionHandlerActivity. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void crashReportIsSentThenScreenCloses() {
        TestBackend.start();
        TestBackend.reset();
        // The one-element array lets the anonymous context hand the captured intent back to the
        // test method.
        final Intent[] report = new Intent[1];
        // The handler's startActivity is intercepted and aborts it, so the process kill that follows never runs here.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                report[0] = intent;
                throw new IllegalStateException("report captured");
            }
        };
        try {
            // The IllegalStateException thrown by the context is swallowed here; after it,
            // report[0] holds the intent the handler built.
            new CrashReportHandler(context, "FeedbackActivity").uncaughtException(Thread.currentThread(), new IllegalArgumentException("boom"));
        } catch (IllegalStateException captured) {
        }
        // The captured intent starts the activity exactly as the system would have received it.
        ExceptionHandlerActivity a = Robolectric.buildActivity(ExceptionHandlerActivity.class, report[0]).setup().get();
        // The activity finishes after its send, so waiting for isFinishing makes sure the backend
        // has the report before it is read.
        TestBackend.waitFor(a::isFinishing);
        JsonObject body = TestBackend.start().state.exceptions.get(0);
        assertEquals("FeedbackActivity", body.get("activity_name").getAsString());
        assertTrue(body.get("exception_stack").getAsString().contains("IllegalArgumentException: boom"));
        // The timestamp the handler put into the DNT_REPORT extra must reach the server unchanged
        // as exception_datetime.
        assertEquals(report[0].getStringExtra("DNT_REPORT"), body.get("exception_datetime").getAsString());
    }
}
