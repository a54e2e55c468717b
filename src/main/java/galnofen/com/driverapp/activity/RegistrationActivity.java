/*
 * Collects company name, bus number and mobile number from a form and sends them, with device
 * details already held in shared preferences, as a driver-device registration request. Nothing is
 * sent until the button is tapped. The tap handler checks the inputs in order, then checks
 * connectivity, then shows a loading dialog and enqueues the Retrofit call. RegistrationCallback
 * handles the reply, and dismissDialog hides the dialog without risking a dismiss on a finishing
 * activity.
 */
package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import common.util.PreferenceUtils;

import app.callbacks.RegistrationCallback;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.driver.api.request.DeviceInfoRequest;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

public class RegistrationActivity extends AppCompatActivity {

    // region View
    public EditText companyNameInput, busNumberInput,mobileNumberInput;
    public Button registerButton;
    public Dialog progressDialog;
    // endregion

    // region Variable

    public AppPreferences sessionManager;
    public String responseStatus, responseMessage;

    // endregion

    public String activityTag = "Registration Activity";
    /**
     * Created when the activity is constructed, before onCreate runs; it is only queried when the
     * button is tapped.
     */
    public ConnectivityChecker connectionChecker = new ConnectivityChecker(this);
    /**
     * One Retrofit service proxy per activity instance, built from the shared ApiClient Retrofit
     * instance.
     */
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);

    /**
     * Static and given the activity explicitly, so any holder of the activity can call it. It
     * dismisses only when a dialog exists, is showing and the activity is not finishing; otherwise
     * it does nothing.
     */
    public static void dismissDialog(RegistrationActivity activity) {
        if (activity.progressDialog != null && !activity.isFinishing() && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // Replaces the process-wide default handler, so uncaught exceptions on any thread without
        // its own handler are reported under this activity's tag.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this, activityTag));
        sessionManager = new AppPreferences(this);

        companyNameInput = (EditText) findViewById(R.id.edt_company_name);
        busNumberInput = (EditText) findViewById(R.id.edt_bus_number);
        mobileNumberInput = (EditText) findViewById(R.id.edt_mobile_number);
        registerButton = (Button) findViewById(R.id.btn_register);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in this order and only the first empty one is reported;
                // trimming makes whitespace-only input count as empty, so "   " in the company
                // field shows "Enter Company Name".
                if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())) {
                    Toast.makeText(RegistrationActivity.this, "Enter Company Name", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(busNumberInput.getText().toString().trim())) {
                    Toast.makeText(RegistrationActivity.this, "Enter Bus Number", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mobileNumberInput.getText().toString().trim())) {
                    Toast.makeText(RegistrationActivity.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog and the request are built only when online; offline, the
                    // user just gets a toast and can tap again.
                    if (connectionChecker != null && connectionChecker.isConnected()) {
                        // Initialize Dialog for loading
                        try {
                            // Non-cancelable, so the user cannot dismiss the loading state while
                            // the request is pending. If building the dialog throws, the error is
                            // printed and the request is still sent below.
                            progressDialog = new Dialog(RegistrationActivity.this);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setCancelable(false);
                            progressDialog.setContentView(R.layout.loading_dialog);

                            TextView msgRef = (TextView) progressDialog.findViewById(R.id.txt_message_title);
                            msgRef.setText("Registering...");
                            if (progressDialog.getWindow() != null) {
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Showing a window on a finishing activity would fail, so the
                                // dialog is skipped in that case.
                                if (!isFinishing())
                                    progressDialog.show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        String registrationId =sessionManager.getOsDeviceId();
                        // A missing "OSVersion" entry defaults to 0 and is sent as "0"; missing
                        // string entries below are sent as empty strings.
                        String OSVersion = String.valueOf(PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getInt("OSVersion", 0));
                        String OSIMEI = PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getString("OSIMEI","");
                        String OSDeviceModel = PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getString("OSDeviceModel","");
                        String OSDeviceMake = PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getString("OSDeviceMake","");
                        // The value read from key "OSDeviceProduct" is sent as the product name.
                        String OSProductName = PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getString("OSDeviceProduct","");
                        String OSMobile = PreferenceUtils.getText(mobileNumberInput);
                        String OSSource ="OperationalBusDrive";
                        String OSCompanyName = PreferenceUtils.getText(companyNameInput);
                        String OSBusNumber = PreferenceUtils.getText(busNumberInput);
                        String OSKey = "YOUR_API_KEY";

                        // The constructor is positional, so the argument order here must match
                        // DeviceInfoRequest's parameter order.
                        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest(registrationId,OSVersion,OSIMEI,OSDeviceModel,OSDeviceMake,OSProductName,OSMobile,OSSource,OSCompanyName,OSBusNumber,OSKey);
                        // Asynchronous: enqueue returns at once and RegistrationCallback receives
                        // the reply with this activity. Nothing in this handler dismisses the
                        // loading dialog.
                        apiService.BusDriveRegistration_V2(deviceInfoRequest).enqueue(new RegistrationCallback(RegistrationActivity.this));
                    }else {
                        Toast.makeText(RegistrationActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
