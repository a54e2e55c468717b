/*
 * Runs the launch sequence of the driver app. onCreate gathers version and Build details and the
 * Android id, then starts a background task. That task fetches the advertising id, saves the
 * device details through AppPreferences and, if online, posts a version check that
 * SplashUpdateCallback handles. verifyDevice runs after request 501 returns with both permissions
 * granted. It posts a device-registration check and, depending on the returned status, goes to
 * verification, logs in with stored credentials, schedules a redirect, or opens registration.
 * Values parsed from that response are kept in public fields on the activity.
 */
package galnofen.com.driverapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import common.util.PreferenceUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.api.model.DeviceRegistrationResponse;
import app.api.model.VersionCheckResponse;
import app.callbacks.SplashDataCallback;
import app.callbacks.SplashExitListener;
import app.callbacks.SplashRedirectTask;
import app.callbacks.SplashUpdateCallback;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.driver.api.request.AppInfoRequest;
import app.driver.api.request.AppVersionRequest;
import app.driver.api.request.LoginRequest;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash Screen activity.
 * Checks the app version, verifies the device registration and logs the driver in.
 **/
@SuppressWarnings({"unused"})
public class SplashScreenActivity extends AppCompatActivity {

    // region Ui

    public ProgressBar progressBar;

    // The two location permissions; the 501 result handler expects exactly two grant results.
    @SuppressWarnings("FieldCanBeLocal")
    public String[] requiredPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    // endregion

    // region Variable

    public AppPreferences sessionManager;
    // Static so the static nested task can use it; it is sent as the flag in the version request.
    public static final int DEFAULT_FLAG = 0;

    // endregion

    // START: Version Update

    public PackageInfo packageInfo = null;
    public String androidId = "";
    public int versionCode;
    public String versionName;
    public int sdkVersion;
    public String advertisingId;
    public String deviceModel, deviceManufacturer, deviceProduct;
    public String activityTag = "SplashScreen";
    public ConnectivityChecker connectionChecker = new ConnectivityChecker(this);

    // END: Version

    // START: Initialization
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    // END: Initialization

    public static String toTitleCase(final String input) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(input)) return input;
        // True at the start and after each whitespace character; the next letter is upper-cased
        // and clears it. Other characters are kept as they are and never lower-cased, so "samsung
        // galaxy" gives "Samsung Galaxy" and "3d print" gives "3D Print".
        boolean titleCase = true;
        char[] charArray = input.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char character : charArray) {
            if (titleCase && Character.isLetter(character)) {
                builder.append(Character.toUpperCase(character));
                titleCase = false;
            } else {
                if (Character.isWhitespace(character))
                    titleCase = true;
                builder.append(character);
            }
        }
        return builder.toString();
    }

    /**
     * <p>Checks if the permissions list have been granted</p>
     *
     * @param context     Object: Application or activity Context
     * @param permissions String...: Permission List passed as arguments
     * @return boolean: true if already permitted and false if not permitted
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or with a null context or permission list, this returns true without
        // checking. An empty list also returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions)
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored apart from the super call.
        if (requestCode == 501) {
            // Both results must be granted; a partial grant or an interrupted request (empty
            // results) falls through to the exit dialog.
            if (grantResults.length == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                verifyDevice();
            } else {
                if (!isFinishing()) {
                    // Non-cancelable, so the only way out is the button, whose action is
                    // SplashExitListener.
                    new AlertDialog.Builder(this)
                            .setTitle("Permission Request")
                            .setMessage("permissions not granted")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new SplashExitListener(this))
                            .setIcon(R.mipmap.ic_launcher)
                            .show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.linearSplash);

        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(SplashScreenActivity.this, activityTag));
        sessionManager = new AppPreferences(this);

        progressBar = (ProgressBar) findViewById(R.id.progressbar_splash);

        // START: Version handler call

        try {
            // If the lookup throws, the version fields keep their defaults (0 and null).
            packageInfo = SplashScreenActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        sdkVersion = Build.VERSION.SDK_INT;
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        deviceProduct = Build.MODEL;

        // The startsWith check is case-sensitive. For manufacturer "Google" and model "Pixel 5" it
        // yields "Google Pixel 5"; a model that already begins with the manufacturer is only
        // title-cased.
        if (deviceModel.startsWith(deviceManufacturer)) {
            deviceModel = toTitleCase(deviceModel);
        } else {
            deviceModel = toTitleCase(deviceManufacturer) + " " + deviceModel;
        }

        versionCode = packageInfo.versionCode;

        try {
            // Falls back to an empty id if the secure setting cannot be read.
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }

        // Runs after onCreate returns; the task holds the activity only through a weak reference.
        new SplashScreenActivity.LoadAdvertisingIdTask(SplashScreenActivity.this).execute();

    }

    /**
     * <p>Loads the advertising id in the background, then stores the device info and checks the app version</p>
     */
    public static class LoadAdvertisingIdTask extends AsyncTask<String, Void, String> {

        /**
         * Weak, so a pending task does not keep a destroyed activity alive; both callbacks stop
         * early when it has been collected.
         */
        private final WeakReference<SplashScreenActivity> activityRef;

        public LoadAdvertisingIdTask(SplashScreenActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(String... params) {
            SplashScreenActivity activity = activityRef.get();
            // Returns null if the activity is gone, and also when Play services are unavailable or
            // the lookup throws.
            if (activity == null) return null;
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
                e.printStackTrace();
            }
            return adInfo != null ? adInfo.getId() : null;
        }

        @Override
        public void onPostExecute(String result) {
            SplashScreenActivity activity = activityRef.get();
            if (activity == null) return;
            // Runs on the main thread, so the activity's fields and views can be touched here.
            activity.advertisingId = result;

            try {
                // Resets the three device fields to the raw Build values, replacing the formatted
                // model built in onCreate before they are saved.
                activity.deviceManufacturer = Build.MANUFACTURER;
                activity.deviceModel = Build.MODEL;
                activity.deviceProduct = Build.PRODUCT;
                // A failure while saving is printed and the version check still goes ahead.
                activity.sessionManager.saveDeviceInfo(activity.androidId, activity.sdkVersion, activity.advertisingId, activity.deviceModel, activity.deviceManufacturer, activity.deviceProduct);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (activity.connectionChecker != null && activity.connectionChecker.isConnected()) {
                activity.progressBar.setVisibility(View.VISIBLE);
                // Only reached when online; offline, the splash stays with a toast and no retry.
                AppVersionRequest appVersionRequest = new AppVersionRequest(activity.androidId, activity.versionName, activity.versionCode, DEFAULT_FLAG, "OperationalBusDrive");
                activity.apiService.checkVersionInfo_V2(appVersionRequest).enqueue(new SplashUpdateCallback(activity));
            } else {
                Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }

    }

    // Needs connectivity and a stored device id; each outcome either leaves this screen or shows a
    // toast.
    public final void verifyDevice() {

        if (connectionChecker != null && connectionChecker.isConnected()) {
            // The device id stored by AppPreferences identifies this device to the registration
            // check.
            AppInfoRequest appInfoRequest = new AppInfoRequest(sessionManager.getOsDeviceId(), "OperationalBusDrive", "YOUR_API_KEY");
            apiService.VerifyDeviceRegistration(appInfoRequest).enqueue(new Callback<DeviceRegistrationResponse>() {
                @Override
                public void onResponse(Call<DeviceRegistrationResponse> call, Response<DeviceRegistrationResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        DeviceRegistrationResponse verifyDeviceResponse = response.body();
                        try {
                            // Every value comes from the first record. If the list is empty or a
                            // getter returns null, the exception is printed and the fields keep
                            // their earlier values, which are null on a first run, so the branch
                            // below treats the device as unregistered.
                            bdrmId = response.body().getData().getVerifyDeviceRegistration().get(0).getBDRMID();
                            companyId = response.body().getData().getVerifyDeviceRegistration().get(0).getCMCompanyID();
                            busId = response.body().getData().getVerifyDeviceRegistration().get(0).getBMBusID();
                            companyName = response.body().getData().getVerifyDeviceRegistration().get(0).getCMCompanyName();
                            companyLogo = response.body().getData().getVerifyDeviceRegistration().get(0).getCMCompanyLogo();
                            website = response.body().getData().getVerifyDeviceRegistration().get(0).getCMWebsite();
                            registrationStatus = response.body().getData().getVerifyDeviceRegistration().get(0).getStatusType();
                            verificationMessage = response.body().getData().getVerifyDeviceRegistration().get(0).getStatusMsg();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Status "1" with bus id "0" means registered but with no bus assigned, so
                        // the user is sent to verification; a null status counts as unregistered.
                        if ("1".equals(registrationStatus) && "0".equals(busId)) {
                            if (!isFinishing()) {
                                new AlertDialog.Builder(SplashScreenActivity.this)
                                        .setTitle("Verification")
                                        .setMessage(verificationMessage)
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The verification request sends this device's BDRM id.
                                                PreferenceUtils.putString(sessionManager.context, "BDRM_ID", bdrmId);
                                                finish();
                                                Intent verificationScreenIntent = new Intent(SplashScreenActivity.this, VerificationActivity.class);
                                                startActivity(verificationScreenIntent);
                                            }
                                        })
                                        .setIcon(R.mipmap.ic_launcher)
                                        .show();
                            }
                        } else {
                            // Status "1" with a real bus id: the company and bus details are
                            // stored before any login attempt.
                            if ("1".equals(registrationStatus)) {
                                PreferenceUtils.putString(sessionManager.context, "BDRM_ID", bdrmId);
                                PreferenceUtils.putString(sessionManager.context, "BusID", busId);
                                PreferenceUtils.putString(sessionManager.context, "CompanyID", companyId);
                                PreferenceUtils.putString(sessionManager.context, "CompanyLogo", companyLogo);
                                PreferenceUtils.putString(sessionManager.context, "Website", website);
                                PreferenceUtils.putString(sessionManager.context, "CompanyName", companyName);
                                // Login is attempted only when both stored credentials are
                                // non-empty; otherwise the redirect path runs.
                                if (!sessionManager.getUserName().equals("") && !sessionManager.getPassword().equals("") && sessionManager.getUserName().length() > 0 && sessionManager.getPassword().length() > 0) {
                                    if (connectionChecker != null && connectionChecker.isConnected()) {
                                        LoginRequest loginRequest = new LoginRequest(sessionManager.getCompanyId(), sessionManager.getBusId(), sessionManager.getUserName(), sessionManager.getPassword(), "YOUR_API_KEY", sessionManager.getIsDriver());
                                        // SplashDataCallback receives the login reply with this
                                        // activity; the progress bar stays visible until something
                                        // else changes it.
                                        apiService.BusDriveLogin(loginRequest).enqueue(new SplashDataCallback(SplashScreenActivity.this));
                                    } else {
                                        Toast.makeText(SplashScreenActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    try {
                                        // Redirect after a one-second delay; any exception while
                                        // posting is swallowed, which leaves the user on the
                                        // splash.
                                        new Handler().postDelayed(new SplashRedirectTask(SplashScreenActivity.this), 1000L);
                                    } catch (Exception ignored) {
                                    }
                                }
                            } else {
                                // Any status other than "1", including null from a failed parse,
                                // opens registration and closes the splash.
                                progressBar.setVisibility(View.GONE);
                                Intent registrationScreenIntent = new Intent(SplashScreenActivity.this, RegistrationActivity.class);
                                startActivity(registrationScreenIntent);
                                finish();
                            }
                        }

                    } else {
                        // An HTTP error or empty body only shows a toast; the user stays on the
                        // splash with no automatic retry.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SplashScreenActivity.this, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<DeviceRegistrationResponse> call, Throwable t) {
                    // Network or conversion failure is handled the same way as an unsuccessful
                    // response.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SplashScreenActivity.this, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(SplashScreenActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    // Set by verifyDevice from the first registration record and null until a response is parsed.
    public String registrationStatus;
    public String verificationMessage;
    public String companyId;
    public String deviceStatus;
    public String driverId;
    public String driverName;
    public String mobileNumber;
    public String emailId;
    public String busNo;
    public String routeId;
    public String routeName;
    public String loginStatus;
    public String loginMessage;
    public String versionStatus;
    public String versionMessage;
    public String updateUrl;
    public String busId;
    public String website;
    public String companyName;
    public String companyLogo;
    public int latestVersion;
    public String appVersion;
    public String forceUpdate;
    public int updateFlag;
    public String bdrmId;
    public String scheduleCompanyId, timeId, journeyDate, routeTime, journeyStartDate, bmBusNo, dmDriver1, dmDriver2, dmPhoneNo, dmPhoneNo2, cargo, occupiedSeat, driverDisplayName;
    public List<VersionCheckResponse.VersionInfo> updateList;
}
