/*
 * Hosts an active trip: it reads the journey details sent by the launching screen, shows the
 * company and driver header, and pages through trip, passenger, luggage and GPS fragments in tabs,
 * giving each fragment its own subset of those details. Back press and the logout icon both ask
 * for confirmation first. Logout clears the saved credentials, then either sends a distance report
 * whose result MainActivityLogoutCallback handles, or, when no positive bdlId is stored, stops
 * distance tracking, resets stored state and opens a login screen.
 */
package galnofen.com.driverapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import app.adapter.FragmentTabAdapter;
import app.callbacks.MainActivityLogoutCallback;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.driver.api.request.KmReportRequest;
import app.driver.ui.LocationFragment;
import app.driver.ui.LuggageFragment;
import app.driver.ui.PassengerFragment;
import app.driver.ui.TripFragment;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

public class MainActivity extends AppCompatActivity {

    public TabLayout tabLayout;

    public ViewPager viewPager;

    public FragmentTabAdapter pagerAdapter;

    public String companyId;

     /**
      * Label handed to the crash handler installed in onCreate.
      */
     public String activityTitle = "Main Activity";

    public String routeName;

    public String routeTime;

    public String busNumber;

    public String cargo;

    public String journeyDate;

    public String driverName1;

    public String phoneNo1;

    public String journeyStartDate;

    public String occupiedSeat;

    public Bundle intentExtras;

    public String driverName2;

    public String phoneNo2;

    public String driverDisplayName;

    /**
     * Constructed along with the activity object, before onCreate runs; only the logout flow uses
     * it.
     */
    public ConnectivityChecker connectionChecker = new ConnectivityChecker(MainActivity.this);

    public TextView driverNameHeader;
    public TextView notificationText;
    public TextView busNumberHeader;
    public ImageView companyLogo;
    /**
     * Progress dialog for the logout report; dismissLoadingDialog closes it from outside this
     * class.
     */
    public Dialog loadingDialog;
    public ImageView logoutImage;
    public AppPreferences sessionManager;
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    public Button viewDocumentButton;

    /**
     * Replaces the default back behaviour: the activity closes only on Yes, and No just closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
         AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Bus Drive");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Are You Sure want To Exit?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
               dialog.dismiss();
                MainActivity.this.finish();
            }
        });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        // Skips showing the dialog when the activity is already closing.
        if (!isFinishing()) {
            alertDialogBuilder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_main);

        // Sets the process-wide default handler, so uncaught exceptions on any thread without its
        // own handler reach CrashReportHandler, not only those from this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this, activityTitle));

        tabLayout = findViewById(R.id.activity_tab);
        viewPager = findViewById(R.id.activity_pager);
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        driverNameHeader = findViewById(R.id.txt_driver_name_header);
        companyLogo = findViewById(R.id.main_activity_image_company_logo);
        sessionManager = new AppPreferences(this);
        notificationText = findViewById(R.id.txt_notification);
        busNumberHeader = findViewById(R.id.txt_bus_number_header);
        logoutImage = findViewById(R.id.img_logout);
        viewDocumentButton = findViewById(R.id.btn_view_document);
        viewDocumentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, DocumentViewActivity.class);
                startActivity(intent);
            }
        });

        // The launching intent must carry extras, because the bundle is read below without a null
        // check; a single missing key only yields null.
        intentExtras = getIntent().getExtras();

        companyId = intentExtras.getString("ScheduleDetail_CompanyID");

        routeName = intentExtras.getString("RT_RouteName");

        routeTime = intentExtras.getString("RouteTime");

        busNumber = intentExtras.getString("BM_BusNo");

        cargo = intentExtras.getString("Cargo");

        journeyDate = intentExtras.getString("JourneyDate");

        driverName1 = intentExtras.getString("DM_Driver1");

        phoneNo1 = intentExtras.getString("DM_PhoneNo");

        journeyStartDate=intentExtras.getString("JourneyStartDate");

        occupiedSeat=intentExtras.getString("OccupiedSeat");

        driverName2 = intentExtras.getString("DM_Driver2");

        phoneNo2 = intentExtras.getString("DM_PhoneNo2");

        driverDisplayName = intentExtras.getString("DriverDisplayNmae");


        logoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                alertDialogBuilder.setTitle("Logout");
                alertDialogBuilder.setMessage("Are You Sure Want To Logout?");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Credentials and remember-me state are cleared before either branch, so
                        // they are gone even when the report below cannot be sent.
                        sessionManager.clearUserName();
                        sessionManager.clearPassword();
                        sessionManager.saveRememberMe("", "", false,2);
                                                // A stored bdlId must be numeric text, since
                                                // parseInt throws on anything else; "12" sends the
                                                // report, while an empty value or "0" takes the
                                                // local path below.
                                                if (!TextUtils.isEmpty(sessionManager.getBdlId()) && (Integer.parseInt(sessionManager.getBdlId())>0)) {
                            final String bdlId = sessionManager.getBdlId();
                            final String companyId = sessionManager.getCompanyId();
                            final String busId = String.valueOf(sessionManager.getBusId());
                            final String loginDriverId = sessionManager.getLoginDriverId();
                            final String osDeviceId = sessionManager.getOsDeviceId();
                            final String distance = sessionManager.getDistance();
                            final String fromDate = sessionManager.getFromDate();
                            final String toDate = sessionManager.getToDate();
                            // Without a connection only a toast is shown: the credentials are
                            // already cleared, but nothing is sent and this screen stays open.
                            if (connectionChecker != null && connectionChecker.isConnected()) {
                                try {

                                    loadingDialog = new Dialog(MainActivity.this);

                                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    loadingDialog.setCancelable(false);

                                    loadingDialog.setContentView(R.layout.loading_dialog);

                                    TextView message =  loadingDialog.findViewById(R.id.txt_message_title);
                                    message.setText("Loading...");

                                    if (loadingDialog.getWindow() != null) {

                                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                        // Shown only when the activity is not finishing; errors
                                        // while building the dialog are logged and the request
                                        // still goes out.
                                        if (!isFinishing()) {
                                            loadingDialog.show();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }



                                KmReportRequest kmReportRequest = new KmReportRequest(bdlId, companyId, busId, loginDriverId,
                                        osDeviceId, distance, fromDate, toDate);

                                // What happens once the call completes is decided by
                                // MainActivityLogoutCallback, which receives this activity.
                                apiService.BusDriveLoginEntry(kmReportRequest).enqueue(new MainActivityLogoutCallback(MainActivity.this));



                            } else {

                                Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // Stops distance measurement and zeroes the saved location and
                            // service-call flag before a login screen opens.
                            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(MainActivity.this);
                            sessionManager.saveLocation("0", "0", "0");
                            sessionManager.saveFlagForServiceCall("0");
                            // The two company IDs listed here open LoginNavigationDrawerActivity
                            // and any other opens LoginActivity; finish removes this screen in
                            // both cases.
                            if (sessionManager.getCompanyId().equals("173") || sessionManager.getCompanyId().equals("1")) {
                                Intent i = new Intent(MainActivity.this, LoginNavigationDrawerActivity.class);
                                startActivity(i);
                                finish();
                            }
                            else {
                                Intent i = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(i);
                                finish();
                            }

                        }

                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                if (!isFinishing()) {
                    alertDialogBuilder.show();
                }
            }
        });


       notificationText.setText("Welcome To " + sessionManager.getCompanyName());
        driverNameHeader.setText(driverDisplayName);
        // Concatenation shows the text "null" when the BM_BusNo extra is missing.
        busNumberHeader.setText("" + busNumber);

                if ((sessionManager.getCompanyLogo() != null) && (!sessionManager.getCompanyLogo().equals(""))) {
                    String imgUrl;
                    if (sessionManager.getCompanyLogo().contains("http://") || sessionManager.getCompanyLogo().contains("https://")) {
                        imgUrl = sessionManager.getCompanyLogo();

                    } else {
                        imgUrl = "http://" + sessionManager.getCompanyLogo();

                    }

                    Glide.with(this)
                            .load(imgUrl)

                            .into(companyLogo);
                        }



         // With four pages, a limit of 4 keeps every fragment alive while the user swipes between
         // tabs.
         viewPager.setOffscreenPageLimit(4);

        Fragment tripFragment = new TripFragment();
        Bundle tripFragmentBundle = new Bundle();
        // The trip fragment receives every extra under the same key it was read with.
        tripFragmentBundle.putString("ScheduleDetail_CompanyID", companyId);
        tripFragmentBundle.putString("RT_RouteName", routeName);
        tripFragmentBundle.putString("RouteTime", routeTime);
        tripFragmentBundle.putString("BM_BusNo", busNumber);
        tripFragmentBundle.putString("Cargo", cargo);
        tripFragmentBundle.putString("JourneyDate", journeyDate);
        tripFragmentBundle.putString("DM_Driver1", driverName1);
        tripFragmentBundle.putString("DM_Driver2", driverName2);
        tripFragmentBundle.putString("DM_PhoneNo2", phoneNo2);
        tripFragmentBundle.putString("DM_PhoneNo", phoneNo1);
        tripFragmentBundle.putString("DriverDisplayNmae", driverDisplayName);
        tripFragmentBundle.putString("JourneyStartDate",journeyStartDate);
        tripFragmentBundle.putString("OccupiedSeat",occupiedSeat);


        tripFragment.setArguments(tripFragmentBundle);
        Fragment passengerFragment = new PassengerFragment();

        Bundle passengerFragmentBundle = new Bundle();
        // The passenger fragment gets journeyDate, not journeyStartDate, under the
        // JourneyStartDate key.
        passengerFragmentBundle.putString("JourneyStartDate", journeyDate);
        passengerFragmentBundle.putString("RT_RouteName", routeName);
        passengerFragment.setArguments(passengerFragmentBundle);



        Fragment luggageFragment = new LuggageFragment();
        Bundle luggageFragmentBundle = new Bundle();
        luggageFragmentBundle.putString("RT_RouteName", routeName);
        luggageFragmentBundle.putString("BM_BusNo", busNumber);
        luggageFragment.setArguments(luggageFragmentBundle);


          Fragment locationFragment = new LocationFragment();
        Bundle locationFragmentBundle = new Bundle();
        locationFragmentBundle.putInt("Full_screen", 0);
        locationFragment.setArguments(locationFragmentBundle);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

        // Fragments and titles are added in pairs, so index i in both lists describes the same
        // tab, and this order is the tab order.
        pagerAdapter.mFragmentList.add(tripFragment);
        pagerAdapter.mFragmentTitleList.add(getString(R.string.home));
        pagerAdapter.mFragmentList.add(passengerFragment);
        pagerAdapter.mFragmentTitleList.add(getString(R.string.passenger));
        pagerAdapter.mFragmentList.add(luggageFragment);
        pagerAdapter.mFragmentTitleList.add(getString(R.string.luggage));
        pagerAdapter.mFragmentList.add(locationFragment);
        pagerAdapter.mFragmentTitleList.add(getString(R.string.gps));

        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates the tabs from the adapter; the loop then sets each tab's text
        // from mFragmentTitleList by the same index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            tabLayout.getTabAt(i).setText(pagerAdapter.mFragmentTitleList.get(i));
        }
    }

    /**
     * Takes the activity explicitly, so any caller holding a MainActivity reference can close its
     * dialog; nothing happens if the dialog was never created, is not showing, or the activity is
     * finishing.
     */
    public static void dismissLoadingDialog(MainActivity mainActivity) {
        if (mainActivity.loadingDialog != null && !mainActivity.isFinishing() && mainActivity.loadingDialog.isShowing()) {
            mainActivity.loadingDialog.dismiss();
        }
    }
}
