/*
 * Exercises the Retrofit client and the app's response models against the local test backend.
 * ApiClient must point at the backend's loopback port. The login reply must parse into
 * ScheduleResponse with its trip detail. A driver-log entry must then be stored by the backend
 * under the id the reply returned.
 */
package galnofen.com.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.model.BusDriveLoginResponse;
import app.api.model.ScheduleResponse;
import app.driver.api.request.BusDriveLoginRequest;
import app.driver.api.request.LoginRequest;
import app.network.ApiClient;
import backend.BackendServer;
import galnofen.com.driverapp.api.ApiInterface;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** Issue 3: ApiClient reaches the stand-in through driverapp.api.url and the app's models read its replies. */
    @Test
    public void apiClientReachesStandInThroughSettingAndModelsReadReply() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.reset();
        // The base URL is built from the backend's port and ends in a slash, which Retrofit
        // requires of a base URL.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/", ApiClient.getRetrofit().baseUrl().toString());
        ApiInterface api = ApiClient.getRetrofit().create(ApiInterface.class);

        // execute() runs each call synchronously on the test thread, so no callback or wait is
        // needed before reading the body.
        Response<ScheduleResponse> login = api.BusDriveLogin(new LoginRequest("1", "101", "ravi", "ravi@123", "key", "0")).execute();
        assertEquals("1", login.body().getData().getLoginStatus().get(0).getStatus());
        ScheduleResponse.BusScheduleDetail trip = login.body().getData().getScheduleDetail().get(0);
        assertEquals("MH12AB1234", trip.getBmBusNo());
        assertEquals("Pune - Mumbai", trip.getRtRouteName());
        assertEquals(30, trip.getMapRefreshSec());

        // The driver id comes from the parsed trip rather than being typed in, so this step also
        // proves that field was read.
        Response<BusDriveLoginResponse> entry = api.BusDriveLoginEntry(new BusDriveLoginRequest("0", "1", trip.getDriverId(), "18.5", "73.8", "0", "101", "dev-bus-101")).execute();
        String bdlId = entry.body().getData().getBusDriveLoginEntry().get(0).getBdlId();
        // The id in the reply must match the first log the backend stored, and that log is still
        // open because no logout follows.
        assertEquals(bdlId, server.state.driverLogs.get(0).get("BDL_ID").getAsString());
        assertTrue(server.state.driverLogs.get(0).get("Open").getAsBoolean());
    }
}
