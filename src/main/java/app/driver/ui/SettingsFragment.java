/*
 * Settings screen with a device-location switch and a logout button, both backed by
 * AppPreferences. The switch mirrors and writes the stored choice, and a stored
 * getUseDeviceLocation value of 1 locks it on. Logout asks for confirmation and clears the saved
 * credentials. It then either sends a BusDriveLoginEntry request with the stored trip details and
 * hands the reply to LogoutCallback, or, when no positive bdl id is stored, resets location data
 * locally and opens a login activity. LogoutCallback reads prefs and loadingDialog from this
 * fragment.
 */
package app.driver.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.network.ApiClient;
import app.driver.api.request.KmReportRequest;
import app.driver.core.prefs.AppPreferences;
import app.directions.map.ConnectivityChecker;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.api.ApiInterface;

/**
 * Settings screen for logout control and location toggle.
 */
public class SettingsFragment extends Fragment {
    public SwitchCompat switchLocation;
    public ImageView logoutButton;
    /**
     * Built when the fragment is constructed, from the Retrofit instance returned by
     * ApiClient.getRetrofit.
     */
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    public AppPreferences prefs;
    /**
     * Shown while the logout request runs and dismissed by LogoutCallback; it stays null until the
     * first request.
     */
    public Dialog loadingDialog;
    public ConnectivityChecker connectivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        logoutButton = view.findViewById(R.id.img_logout);
        switchLocation = view.findViewById(R.id.switch_use_current_location);

        // Created per view, so prefs and connectivity only hold values after onCreateView has run.
        prefs = new AppPreferences(requireContext());
        connectivity = new ConnectivityChecker(requireContext());

        // The initial state is set before the listener is attached, so restoring it writes nothing
        // back to prefs.
        switchLocation.setChecked(prefs.getIsUseDeviceLocation());
        // A stored 1 forces the switch on and disables it, so the user cannot turn device location
        // off; true is stored as well.
        if (prefs.getUseDeviceLocation() == 1) {
            switchLocation.setChecked(true);
            switchLocation.setEnabled(false);
            prefs.saveIsUseDeviceLocation(true);
        }

        switchLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is stored immediately; there is no separate save step.
                prefs.saveIsUseDeviceLocation(isChecked);
            }
        });


        logoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
                alertDialogBuilder.setTitle("Logout");
                alertDialogBuilder
                        .setMessage("Are You Sure Want To Logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Credentials are cleared as soon as Yes is pressed, before any
                                // request, even if the request later fails or no connection
                                // exists.
                                prefs.clearUserName();
                                prefs.clearPassword();
                                // An empty id skips parseInt, so a non-empty id must be an integer
                                // string. Only a value above 0, such as "25", leads to the server
                                // request. The "0" that the logout callbacks store goes to the
                                // local path.
                                if (!TextUtils.isEmpty(prefs.getBdlId()) && Integer.parseInt(prefs.getBdlId()) > 0) {
                                    String bdlId = prefs.getBdlId();
                                    String companyId = prefs.getCompanyId();
                                    String busId = String.valueOf(prefs.getBusId());
                                    String loginDriverId = prefs.getLoginDriverId();
                                    String osDeviceId = prefs.getOsDeviceId();
                                    String distance = prefs.getDistance();
                                    String fromDate = prefs.getFromDate();
                                    String toDate = prefs.getToDate();
                                    // Without a ConnectivityChecker or a connection nothing is
                                    // sent and only a toast appears; the credentials are already
                                    // cleared by then.
                                    if (connectivity != null && connectivity.isConnected()) {
                                        try {
                                            loadingDialog = new Dialog(requireContext());
                                            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            loadingDialog.setCancelable(false);
                                            loadingDialog.setContentView(R.layout.loading_dialog);
                                            ((TextView) loadingDialog.findViewById(R.id.txt_message_title)).setText("Loading...");
                                            // show() sits inside this window check, so with no
                                            // window the dialog is built but never displayed, and
                                            // the request is still sent.
                                            if (loadingDialog.getWindow() != null) {
                                                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                                loadingDialog.show();
                                            }
                                        } catch (Exception e) {
                                            // A failure while building the dialog is only logged;
                                            // the request below is sent regardless.
                                            e.printStackTrace();
                                        }
                                        // Values go to KmReportRequest by position in this order:
                                        // bdl id, company id, bus id, driver id, device id,
                                        // distance, from date, to date.
                                        apiService.BusDriveLoginEntry(new KmReportRequest(bdlId, companyId, busId, loginDriverId, osDeviceId, distance, fromDate, toDate)).enqueue(new LogoutCallback(SettingsFragment.this));
                                    } else {
                                        Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // On the local logout path, location and the service flag are
                                    // reset, but the bdl id is left as stored and the current
                                    // activity is not finished.
                                    galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(requireContext());
                                    prefs.saveLocation("0", "0", "0");
                                    prefs.saveFlagForServiceCall("0");
                                    Intent intent;
                                    // Company id "173" or "1" opens LoginNavigationDrawerActivity;
                                    // anything else opens LoginActivity.
                                    if (prefs.getCompanyId().equals("173") || prefs.getCompanyId().equals("1")) {
                                        intent = new Intent(requireContext(), LoginNavigationDrawerActivity.class);
                                    } else {
                                        intent = new Intent(requireContext(), LoginActivity.class);
                                    }
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        return view;
    }
}
