/*
 * Hosts the shared frame for the driver screens: a navigation drawer with a header showing trip
 * and driver details, a blocking loading dialog, and confirm dialogs for exit and logout. onCreate
 * binds every view, reads the trip data from the launching Intent's extras into public fields, and
 * wires the menu entries. Each menu entry starts the next screen and, in most branches, passes the
 * same extras on and finishes this one, so trip data moves from screen to screen through Intents.
 * Logout and pull-to-refresh both read stored session values from AppPreferences and send a
 * request through apiInterface, handing the response to a callback that gets this activity.
 */
package galnofen.com.driverapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.BaseLogoutCallback;
import app.callbacks.ScheduleDetailCallback;

import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;

import app.driver.api.request.KmReportRequest;
import app.driver.api.request.LoginRequest;

import app.network.ApiClient;

import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

public class BaseActivity extends AppCompatActivity {

    /**
     * Passed to CrashReportHandler when onCreate runs, so a new value must be set before
     * super.onCreate is reached for the crash handler to see it.
     */
    public String activityTag = "Base Activity";
    public RelativeLayout wrapperLayout;
    public FrameLayout contentFrame;
    public TextView driverNameHeader, notificationText, busNumberHeader,mobileNumberText,driverNameText,busNumberText,routeNameText,noCargoText;
    public TextView companyNameText;
    public TextView userNameText;
    public ImageView menuIcon, logoutIcon;
    public Button viewDocumentButton;
    /**
     * Extras of the Intent that started this activity; onCreate reads them, so every screen that
     * launches this one must attach a Bundle.
     */
    public Bundle extras;
    public ApiInterface apiInterface;
    public RelativeLayout luggageListLayout,passengerListLayout,homeLayout,documentsLayout,busTrackingLayout,driverDetailsLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Trip values read from the extras in onCreate and copied again into the Intent of each menu
     * entry; cargo stays null until then and is parsed as an integer to decide whether the luggage
     * entry is shown.
     */
    public String cargo=null,mobileNumber,mobileNumber2,driverName1,driverDisplayName,driverName2;
    public DrawerLayout drawerLayout;
    public ConnectivityChecker networkChecker;
    public AppPreferences sessionManager;


    public View luggageListDivider;
    public TextView reservationMenuText;
    /**
     * More trip values from the extras, forwarded unchanged by the menu entries.
     */
    public String routeName,routeTime,companyId,journeyDate,journeyStartDate,occupiedSeat;
    public String busNumber,unusedValue1;
    public String unusedValue2;
    public String unusedValue3;
    public String unusedValue4;
    public String unusedValue5;
    public String unusedValue6;
    public String unusedValue7;
    public String unusedValue8;
    public String unusedValue9;
    /**
     * Only the most recent dialog built by showLoadingDialog; an older one is no longer reachable
     * once the field is replaced.
     */
    public Dialog loadingDialog;


    /**
     * Builds a new blocking, untitled dialog with a see-through background sized to its content
     * and shows it with the given message. It can't be cancelled by the user, so it stays up until
     * dismissLoadingDialog is called, usually from a network callback. Any exception while
     * building it, such as a missing message view in the layout, is caught and printed and nothing
     * is shown.
     */
    public final void showLoadingDialog(String message) {
        try {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog);
            TextView text = loadingDialog.findViewById(R.id.txt_message_title);
            text.setText(message);
            if (loadingDialog.getWindow() != null) {
                // Transparent background
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // Showing a dialog on an activity that is already finishing fails, so the dialog
                // is built but left hidden then.
                if (!isFinishing()) {
                    loadingDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so callbacks holding only the activity can close its dialog; it does nothing when no
     * dialog was built, the activity is finishing, or the dialog is already hidden.
     */
    public static void dismissLoadingDialog(BaseActivity activity) {
        if (activity.loadingDialog != null && !activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
    /**
     * Replaces the default back action with an exit prompt; super.onBackPressed is never called,
     * so the activity closes only when the user taps Yes.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaseActivity.this);
        alertDialog.setTitle("Bus Drive");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Are You Sure want To Exit?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Same guard as in showLoadingDialog: no dialog is shown while the activity is finishing.
        if(!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Runs before onCreate, so networkChecker and apiInterface exist for any code in subclasses
     * before the views are bound.
     */
    public BaseActivity() {
        networkChecker = new ConnectivityChecker(this);
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Installs a process-wide handler, so each activity created through this method replaces
        // the one set by the previous screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this, activityTag));
        // Keeps the display on while any screen built on this layout is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wrapperLayout = (RelativeLayout) findViewById(R.id.wrapper);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        driverNameHeader = (TextView) findViewById(R.id.txt_driver_name_header);
        menuIcon = (ImageView) findViewById(R.id.img_menu);
        sessionManager = new AppPreferences(this);
        notificationText = (TextView) findViewById(R.id.txt_notification);
        busNumberHeader = (TextView) findViewById(R.id.txt_bus_number_header);
        logoutIcon = (ImageView) findViewById(R.id.img_logout);
        viewDocumentButton = (Button) findViewById(R.id.btn_view_document);
        homeLayout = (RelativeLayout) findViewById(R.id.ll_home);
        documentsLayout = (RelativeLayout) findViewById(R.id.ll_documents);
        RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.ll_feedback);
        passengerListLayout = (RelativeLayout) findViewById(R.id.ll_passenger_list);
        luggageListLayout = (RelativeLayout) findViewById(R.id.ll_luggage_list);
        busTrackingLayout = (RelativeLayout) findViewById(R.id.ll_bus_tracking);
        noCargoText = (TextView) findViewById(R.id.txt_no_cargo);
        seatOccupiedText = (TextView) findViewById(R.id.txt_txt_seat_occupied);
        mobileNumberText = (TextView) findViewById(R.id.txt_mobile_number);
        driverNameText = (TextView) findViewById(R.id.txt_driver_name);
        busNumberText = (TextView) findViewById(R.id.txt_bus_number);
        routeNameText = (TextView) findViewById(R.id.txt_route_name);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_base);
        companyNameText = (TextView) findViewById(R.id.txt_company_name);
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        driverDetailsLayout = (RelativeLayout) findViewById(R.id.relative_driver_details);
        luggageListDivider = findViewById(R.id.view_luggage_list);
        reservationMenuText = (TextView) findViewById(R.id.txt_passenger_reservation_menu);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // No Toolbar is passed, so the toggle only follows drawer state through the listener;
        // opening and closing are done by the menu icon below.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // The header button and the drawer's documents entry both open DocumentViewActivity
        // without extras and without finishing this screen, so back returns here.
        viewDocumentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BaseActivity.this, DocumentViewActivity.class);
                startActivity(i);
            }
        });

        documentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Intent i = new Intent(BaseActivity.this, DocumentViewActivity.class);
                startActivity(i);
            }
        });
        // getExtras returns null when the Intent has no extras, and the first getString call then
        // throws; callers must always send at least this Bundle. Missing keys simply leave the
        // matching field null.
        extras = getIntent().getExtras();
        companyId = extras.getString("ScheduleDetail_CompanyID");
        routeName = extras.getString("RT_RouteName");
        routeTime = extras.getString("RouteTime");
        busNumber = extras.getString("BM_BusNo");
        cargo = extras.getString("Cargo");
        journeyDate = extras.getString("JourneyDate");
        driverName1 = extras.getString("DM_Driver1");
        mobileNumber = extras.getString("DM_PhoneNo");
        journeyStartDate = extras.getString("JourneyStartDate");
        occupiedSeat = extras.getString("OccupiedSeat");
        driverName2 = extras.getString("DM_Driver2");
        mobileNumber2 = extras.getString("DM_PhoneNo2");
        // The key is spelled "DriverDisplayNmae" here and in every menu Intent below; the
        // spellings must match or the name arrives as null.
        driverDisplayName = extras.getString("DriverDisplayNmae");
        // The same stored flag decides below whether the passenger entry opens the reservation
        // chart, so the label and the target stay in step.
        if (sessionManager.getReservationChart().equalsIgnoreCase("1")) {
            reservationMenuText.setText("Reservation Chart");
        } else {
            reservationMenuText.setText("Passenger List");
        }
        // An empty or null cargo keeps the luggage entry visible; otherwise the value must be an
        // integer, or parseInt throws. For example "3" keeps the entry and "0" or "-1" hides both
        // the entry and its divider.
        if (!TextUtils.isEmpty(cargo)){
            if (Integer.parseInt(cargo) > 0) {
            } else {
                luggageListLayout = (RelativeLayout) findViewById(R.id.ll_luggage_list);
                luggageListLayout.setVisibility(View.GONE);
                luggageListDivider = findViewById(R.id.view_luggage_list);
                luggageListDivider.setVisibility(View.GONE);
            }
        }
        notificationText.setText("Welcome To " + sessionManager.getCompanyName());
        driverNameHeader.setText(driverDisplayName);
        // Concatenation with "" turns a null busNumber into the text "null" in the header, while
        // busNumberText below shows nothing for the same value.
        busNumberHeader.setText("" + busNumber);
        companyNameText.setText(sessionManager.getCompanyName());
        userNameText.setText(sessionManager.getUserName());
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!drawerLayout.isDrawerOpen(GravityCompat.START))
                    drawerLayout.openDrawer(GravityCompat.START);
                else
                    drawerLayout.closeDrawer(GravityCompat.START);
            }
        });


        noCargoText.setText(cargo);
        seatOccupiedText.setText(occupiedSeat);

        // A second phone number is appended only when it is non-empty; for example "111" and "222"
        // show as "111,222", and "111" with null shows as "111".
        if ((mobileNumber2 != null) && !mobileNumber2.equals("")) {
            mobileNumberText.setText(mobileNumber + "," + mobileNumber2);
        } else {
            mobileNumberText.setText(mobileNumber);
        }

        // A second driver is shown on its own line, so "A" and "B" become two lines; a null or
        // empty second name leaves only the first.
        if ((driverName2 != null) && !driverName2.equals("")) {
            driverNameText.setText(driverName1 + "\n" + driverName2);
        } else {
            driverNameText.setText(driverName1);
        }

        busNumberText.setText(busNumber);
        routeNameText.setText(routeName);

        // Logout
        logoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(BaseActivity.this);
                alert.setTitle("Logout");
                alert.setMessage("Are You Sure Want To Logout?");
                // The saved user name and password are cleared before either branch runs, so they
                // are gone even when the server call below can't be made because there is no
                // network.
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sessionManager.clearUserName();
                        sessionManager.clearPassword();
                        // A stored id above zero means a trip record exists on the server, so
                        // logout first reports the stored distance and date range and leaves
                        // navigation to BaseLogoutCallback. The id must be numeric when non-empty,
                        // or parseInt throws.
                        if (!TextUtils.isEmpty(sessionManager.getBdlId()) && Integer.parseInt(sessionManager.getBdlId()) > 0) {
                            BaseActivity baseActivity = BaseActivity.this;
                            String bdlId = sessionManager.getBdlId();

                            String companyId = sessionManager.getCompanyId();

                            String busId = String.valueOf(sessionManager.getBusId());
                            String driverId = sessionManager.getLoginDriverId();

                            String osDeviceId = sessionManager.getOsDeviceId();

                            String km = sessionManager.getDistance();
                            String fromDate = sessionManager.getFromDate();
                            String toDate = sessionManager.getToDate();

                            ConnectivityChecker connectivityChecker = baseActivity.networkChecker;
                            if (connectivityChecker != null && connectivityChecker.isConnected()) {
                                // Shown before the request is queued so the callback can close it
                                // with dismissLoadingDialog.
                                showLoadingDialog("Loading...");

                                baseActivity.apiInterface.BusDriveLoginEntry(new KmReportRequest(bdlId,companyId,busId,driverId,osDeviceId,km,fromDate,toDate)).enqueue(new BaseLogoutCallback(baseActivity));
                            }
                            else {
                                // Offline, only a message is shown; the user stays on this screen
                                // with credentials already cleared.
                                Toast.makeText(baseActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // No server record to close, so the trip is stopped locally, the
                            // stored location is reset to "0" for all three values and the service
                            // flag to "0" before returning to a login screen.
                            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(BaseActivity.this);
                            sessionManager.saveLocation("0", "0", "0");
                            sessionManager.saveFlagForServiceCall("0");
                            // Company id "173" or "1" selects LoginNavigationDrawerActivity; any
                            // other id goes to LoginActivity. In both cases this screen is
                            // finished so back does not return to it.
                            if (sessionManager.getCompanyId().equals("173") || sessionManager.getCompanyId().equals("1")) {
                                Intent intent=new Intent(BaseActivity.this, LoginNavigationDrawerActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                Intent intent=new Intent(BaseActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }


                        }
                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Same finishing guard as the exit prompt.
                if(!isFinishing()) {
                    alert.show();
                }
            }
        });


        //Menu
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                // Sends the same thirteen extras this onCreate reads, so the next screen can
                // rebuild the header, then finishes this screen so the drawer screens do not stack
                // up.
                Intent intent = new Intent(BaseActivity.this, MainActivityV2.class);
                intent.putExtra("ScheduleDetail_CompanyID", companyId);
                intent.putExtra("RT_RouteName", routeName);
                intent.putExtra("RouteTime", routeTime);
                intent.putExtra("BM_BusNo", busNumber);
                intent.putExtra("Cargo", cargo);
                intent.putExtra("JourneyDate", journeyDate);
                intent.putExtra("DM_Driver1", driverName1);
                intent.putExtra("DM_Driver2", driverName2);
                intent.putExtra("DM_PhoneNo2", mobileNumber2);
                intent.putExtra("DM_PhoneNo", mobileNumber);
                intent.putExtra("DriverDisplayNmae", driverDisplayName);
                intent.putExtra("JourneyStartDate", journeyStartDate);
                intent.putExtra("OccupiedSeat", occupiedSeat);
                startActivity(intent);
                finish();
            }
        });

        passengerListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                // The reservation chart is opened without extras and without finish, so this
                // screen stays beneath it; the passenger list gets the full extras and replaces
                // this screen.
                if (sessionManager.getReservationChart().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(BaseActivity.this, ReservationChartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BaseActivity.this, PassengerListActivity.class);
                    intent.putExtra("ScheduleDetail_CompanyID", companyId);
                    intent.putExtra("RT_RouteName", routeName);
                    intent.putExtra("RouteTime", routeTime);
                    intent.putExtra("BM_BusNo", busNumber);
                    intent.putExtra("Cargo", cargo);
                    intent.putExtra("JourneyDate", journeyDate);
                    intent.putExtra("DM_Driver1", driverName1);
                    intent.putExtra("DM_Driver2", driverName2);
                    intent.putExtra("DM_PhoneNo2", mobileNumber2);
                    intent.putExtra("DM_PhoneNo", mobileNumber);
                    intent.putExtra("DriverDisplayNmae", driverDisplayName);
                    intent.putExtra("JourneyStartDate", journeyStartDate);
                    intent.putExtra("OccupiedSeat", occupiedSeat);
                    startActivity(intent);
                    finish();
                }
            }
        });

        luggageListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                // Same extras and finish pattern as the home entry, leading to the luggage list.
                Intent intent = new Intent(BaseActivity.this, LuggageListActivity.class);
                intent.putExtra("ScheduleDetail_CompanyID", companyId);
                intent.putExtra("RT_RouteName", routeName);
                intent.putExtra("RouteTime", routeTime);
                intent.putExtra("BM_BusNo", busNumber);
                intent.putExtra("Cargo", cargo);
                intent.putExtra("JourneyDate", journeyDate);
                intent.putExtra("DM_Driver1", driverName1);
                intent.putExtra("DM_Driver2", driverName2);
                intent.putExtra("DM_PhoneNo2", mobileNumber2);
                intent.putExtra("DM_PhoneNo", mobileNumber);
                intent.putExtra("DriverDisplayNmae", driverDisplayName);
                intent.putExtra("JourneyStartDate", journeyStartDate);
                intent.putExtra("OccupiedSeat", occupiedSeat);
                startActivity(intent);
                finish();
            }
        });

        busTrackingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                // Read straight from the default SharedPreferences with 0 as the fallback, so only
                // a stored value of 1 selects the route ETA screen; that screen gets no extras.
                int allow_route_eta= PreferenceManager.getDefaultSharedPreferences(sessionManager.context).getInt("IsAllowRouteETA",0);
                if(allow_route_eta==1){
                    Intent intent = new Intent(BaseActivity.this, PassengerInfoBDWiseActivity.class);
                    startActivity(intent);
                    finish();
                }else {

                    Intent intent = new Intent(BaseActivity.this, GpsTrackingActivity.class);
                    intent.putExtra("ScheduleDetail_CompanyID", companyId);
                    intent.putExtra("RT_RouteName", routeName);
                    intent.putExtra("RouteTime", routeTime);
                    intent.putExtra("BM_BusNo", busNumber);
                    intent.putExtra("Cargo", cargo);
                    intent.putExtra("JourneyDate", journeyDate);
                    intent.putExtra("DM_Driver1", driverName1);
                    intent.putExtra("DM_Driver2", driverName2);
                    intent.putExtra("DM_PhoneNo2", mobileNumber2);
                    intent.putExtra("DM_PhoneNo", mobileNumber);
                    intent.putExtra("DriverDisplayNmae", driverDisplayName);
                    intent.putExtra("JourneyStartDate", journeyStartDate);
                    intent.putExtra("OccupiedSeat", occupiedSeat);
                    // Full_screen is sent as the int 0 in addition to the usual thirteen string
                    // extras.
                    intent.putExtra("Full_screen", 0);
                    startActivity(intent);
                    finish();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The handler is created on the thread running onRefresh, the main thread here, so
                // the delayed work can touch views; the request is sent only after a 3000 ms
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity baseActivity = BaseActivity.this;
                        ConnectivityChecker connectivityChecker = baseActivity.networkChecker;
                        if (connectivityChecker == null || !connectivityChecker.isConnected()) {
                            Toast.makeText(baseActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
                        } else {
                            // Logs in again with the stored company, bus, user name, password and
                            // driver flag, and hands the response to ScheduleDetailCallback, which
                            // gets this activity and so can reach its loading dialog.
                            showLoadingDialog("Logging...");

                            String companyId = baseActivity.sessionManager.getCompanyId();
                            String userName = baseActivity.sessionManager.getUserName();
                            String password = baseActivity.sessionManager.getPassword();
                            String isDriver = baseActivity.sessionManager.getIsDriver();
                            baseActivity.apiInterface.BusDriveLogin(new LoginRequest(companyId,baseActivity.sessionManager.getBusId(),userName,password,"YOUR_API_KEY",isDriver)).enqueue(new ScheduleDetailCallback(baseActivity));
                        }
                        // Stops the spinner right after the request is queued or the offline
                        // message shown, without waiting for the response.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);

            }
        });
    }


    /**
     * Bound to txt_txt_seat_occupied in onCreate and set to the OccupiedSeat extra.
     */
    public TextView seatOccupiedText;


}
