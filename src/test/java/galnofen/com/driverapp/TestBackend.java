package galnofen.com.driverapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedLooper;

import app.network.ApiClient;
import backend.BackendServer;

/**
 * One backend stand-in (stubs/backend) per test JVM, on a free port, with stubs/backend/data.json. start() sets the
 * system properties the app reads (driverapp.api.url, driverapp.directions.url) before any app call.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            // Retrofit picks its Android platform (callbacks on the main looper, as on a phone) by this VM name.
            System.setProperty("java.vm.name", "Dalvik");
            server = BackendServer.start(0, "stubs/backend/data.json");
            System.setProperty("driverapp.api.url", "http://127.0.0.1:" + server.getPort() + "/");
            System.setProperty("driverapp.directions.url", "http://127.0.0.1:" + server.getPort() + "/maps/api/directions/json");
        }
        return server;
    }

    /** Reloads the seed data and clears what earlier calls stored. */
    public static void reset() {
        // Replies to an earlier test's calls would reach this test's main looper: let them arrive, then drop them.
        long end = System.currentTimeMillis() + 5_000;
        while (ApiClient.httpClient != null && ApiClient.httpClient.dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            sleep();
        }
        ShadowPausedLooper.resetLoopers();
        start().reset();
    }

    /** Idles the main looper (where Retrofit delivers callbacks), advancing its clock 100 ms a step, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // delayed posts (splash redirect, polls)
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
