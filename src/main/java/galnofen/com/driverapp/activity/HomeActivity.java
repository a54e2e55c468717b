/*
 * Home screen of the driver app, shown inside BaseActivity's content frame. It displays the
 * current schedule: driver names and phones, bus number, route, cargo and occupied seats, all
 * taken from the launching intent's extras. A pull-to-refresh gesture waits three seconds and
 * then, if online, sends a new login request built from the credentials stored in AppPreferences.
 * The reply goes to ScheduleDetailCallback, which is given this activity.
 */
package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.ScheduleDetailCallback;
import app.directions.map.ConnectivityChecker;
import app.network.ApiClient;
import app.driver.api.request.LoginRequest;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

public class HomeActivity extends BaseActivity {

    public Bundle bundleExtras;
    public TextView txtTxtSeatOcoopied, textName, textMobile, textBusNo, textRouteName, txtNoCargo;
    public String driverName, mobile, busNo, routeName, occupiedSeats, strCargo;
    public String viewBusNo;
    public String viewDriverName;
    public String viewRouteName;
    public AppPreferences session;
    public String busRoute, companyID, startOutTime;
    public String driver2name, driver2contact;
    public String strJournerDate, strJournerFromTime, strJournerToTime;
    public ConnectivityChecker networkChecker;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A Retrofit proxy created in a field initializer from the client's shared Retrofit instance
     * and used only for the refresh login call.
     */
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);

    public HomeActivity() {
        new BaseActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // contentFrame comes from BaseActivity, so super.onCreate must run first. Passing true
        // attaches the inflated layout to that frame at once, which lets the findViewById calls
        // below find its views.
        inflater.inflate(R.layout.activity_home2, contentFrame, true);
        txtNoCargo = (TextView) findViewById(R.id.txt_no_cargo);
        txtTxtSeatOcoopied = (TextView) findViewById(R.id.txt_txt_seat_occupied);
        textMobile = (TextView) findViewById(R.id.txt_mobile_number);
        textName = (TextView) findViewById(R.id.txt_driver_name);
        textBusNo = (TextView) findViewById(R.id.txt_bus_number);
        textRouteName = (TextView) findViewById(R.id.txt_route_name);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_base);
        session = new AppPreferences(HomeActivity.this);
        networkChecker = new ConnectivityChecker(HomeActivity.this);
        // The listener only schedules work. The network check, dialog and request all run three
        // seconds after the gesture.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A Handler created without arguments here uses the main thread's looper,
                        // so run() executes on the UI thread and can touch views and dialogs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (HomeActivity.this.networkChecker != null && HomeActivity.this.networkChecker.isConnected()) {
                                    try {
                                        // loadingDialog is not declared in this class and comes
                                        // from BaseActivity. Each refresh builds a new
                                        // non-cancelable dialog, so it stays up until code closes
                                        // it.
                                        loadingDialog = new Dialog(HomeActivity.this);
                                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        loadingDialog.setCancelable(false);
                                        loadingDialog.setContentView(R.layout.loading_dialog);
                                        TextView txtMessage = loadingDialog.findViewById(R.id.txt_message_title);
                                        txtMessage.setText("Logging...");
                                        if (loadingDialog.getWindow() != null) {
                                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                            loadingDialog.show();
                                        }
                                    } catch (Exception ex) {
                                        // A failure while building the dialog is only printed, and
                                        // the login request below is still sent.
                                        ex.printStackTrace();
                                    }
                                    // Logs in again with the stored company, bus and credentials.
                                    // ScheduleDetailCallback handles the response and the dialog.
                                    LoginRequest loginRequest = new LoginRequest(session.getCompanyId(), session.getBusId(), session.getUserName(), session.getPassword(), "YOUR_HASH_KEY", session.getIsDriver());
                                    apiService.BusDriveLogin(loginRequest).enqueue(new ScheduleDetailCallback(HomeActivity.this));
                                } else {
                                    Toast.makeText(HomeActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                                // Runs on both paths and right after the request is queued, so the
                                // spinner stops before any reply arrives. The loading dialog is
                                // what stays visible while waiting.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 3000);


                    }
                });

        // Only the listed keys are kept. A missing key leaves its field null, and
        // TextView.setText(null) shows empty text.
        this.bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {
            bundleExtras.getString("ScheduleDetail_CompanyID");
            routeName = bundleExtras.getString("RT_RouteName");
            bundleExtras.getString("RouteTime");
            busNo = bundleExtras.getString("BM_BusNo");
            strCargo = bundleExtras.getString("Cargo");
            bundleExtras.getString("JourneyDate");
            driverName = bundleExtras.getString("DM_Driver1");
            driver2name = bundleExtras.getString("DM_Driver2");
            mobile = bundleExtras.getString("DM_PhoneNo");
            driver2contact = bundleExtras.getString("DM_PhoneNo2");
            bundleExtras.getString("DriverDisplayNmae");
            bundleExtras.getString("JourneyStartDate");
            occupiedSeats = bundleExtras.getString("OccupiedSeat");
        }
        txtNoCargo.setText(strCargo);
        txtTxtSeatOcoopied.setText(occupiedSeats);

        // A second driver is appended only when present and non-empty. For example, phones "111"
        // and "222" display as "111,222", while names go on separate lines joined by a newline.
        if (driver2contact != null && !driver2contact.equals("")) {
            textMobile.setText(mobile + "," + driver2contact);
        } else {
            textMobile.setText(mobile);
        }
        if (driver2name != null && !driver2name.equals("")) {
            textName.setText(driverName + "\n" + driver2name);
        } else {
            textName.setText(driverName);
        }
        textBusNo.setText(busNo);
        textRouteName.setText(routeName);

    }


}
