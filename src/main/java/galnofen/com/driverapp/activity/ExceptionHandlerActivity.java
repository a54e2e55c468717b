/*
 * Builds an ExceptionRequest from the crash details passed as intent extras and sends it with
 * Insert_Exception. The request also carries the device's ANDROID_ID, the fixed label
 * "OperationalBusDrive", an empty field and the saved user name. The activity sets no layout and
 * finishes when the call completes, whether it succeeds or fails, so it stays open only while the
 * request runs.
 */
package galnofen.com.driverapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import app.driver.api.request.ExceptionRequest;
import app.driver.core.prefs.AppPreferences;
import app.network.ApiClient;
import galnofen.com.driverapp.api.ApiInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started by CrashReportHandler after an uncaught exception: sends the crash report it was given
 * to the server, then closes.
 */
public class ExceptionHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Any missing extra is passed as null. The argument order must match ExceptionRequest's
        // constructor, because several arguments are plain strings.
        ExceptionRequest exceptionRequest = new ExceptionRequest(getIntent().getStringExtra("ACTIVITY_NAME"), androidId,
                "OperationalBusDrive", getIntent().getStringExtra("VERSIONNAME_REPORT"),
                getIntent().getStringExtra("DEVICEINFO_REPORT"), getIntent().getStringExtra("DNT_REPORT"),
                getIntent().getStringExtra("STACKTRACE_REPORT"), "", new AppPreferences(this).getUserName());
        ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
        apiService.Insert_Exception(exceptionRequest).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The reply body is ignored; only completion matters.
                finish();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed send is not retried, and the report is dropped.
                finish();
            }
        });
    }
}
