/*
 * Drives a login screen that also has a side navigation drawer. onCreate builds the toolbar and
 * drawer, shows the company name and logo stored in AppPreferences, and wires the login button. A
 * click checks connectivity, stores the bus or driver choice in the session, validates the fields
 * and shows a loading dialog. It then sends a LoginRequest asynchronously, handing this activity
 * to LoginNavigationDrawerLoginCallback. The static dismissDialog lets code that holds the
 * activity close that dialog once the answer arrives.
 */
package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.callbacks.LoginNavigationDrawerLoginCallback;

import app.directions.map.ConnectionHelper;

import app.directions.map.ConnectivityChecker;

import app.driver.api.request.LoginRequest;

import app.network.ApiClient;

import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

/**
 * The callback receives this activity instance, so the public fields below are how the answer and
 * UI state are shared with it.
 */
public class LoginNavigationDrawerActivity extends AppCompatActivity {

    /**
     * Initialize the networkChecker. The network Checker is responsible for internet connection availability.
     */
    public ConnectivityChecker networkChecker = new ConnectivityChecker(LoginNavigationDrawerActivity.this);
    /**
     * It is an CLass for storing any value inside preferences.
     */
    public AppPreferences session;
    /**
     * Recreated on every login click, so its available flag reflects the connection at the moment
     * of the click.
     */
    public ConnectionHelper connectionHelper;

    /**
     * Initialize the API Client of retrofit
     */
    public ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);

    /**
     * INitialize the UI component of the layout.
     */
    public EditText userNameInput, passwordInput;
    public Button loginButton;
    public TextView registrationText, companyNameText;
    public ImageView companyLogo;
    public DrawerLayout drawerLayout;
    public LinearLayout feedbackLayout;
    /**
     * Dialog for custom loading,
     */
    public Dialog loadingDialog;
    /**
     * The text of its checked button decides whether the session is marked as driver or bus before
     * each login.
     */
    public RadioGroup driverBusGroup;
    /**
     * Login answer and first schedule entry, filled by LoginNavigationDrawerLoginCallback.
     */
    public String loginMessage, loginStatus, companyId, routeName, journeyDate, routeTime, journeyStartDate, busNo, driver1, driver2, phoneNo, phoneNo2, occupiedSeat, cargo, driverDisplayName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_navigation_drawer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView title = (TextView) findViewById(R.id.title_toolbar);
        title.setText(getResources().getString(R.string.app_name));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toolbar argument is null, so the toggle is only registered as a drawer listener;
        // opening and closing are done by the menu image below.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        feedbackLayout = (LinearLayout) findViewById(R.id.linearFeedback);
        driverBusGroup = (RadioGroup) findViewById(R.id.rg_driver_bus);
        RadioButton busRadio = (RadioButton) findViewById(R.id.radio_btn_bus);
        // Preselecting Bus means the group has a checked id at the first login click, so the
        // lookup there does not get -1.
        busRadio.setChecked(true);


        ImageView drawerImg = (ImageView) findViewById(R.id.img_menu);
        drawerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu image toggles the start-edge drawer: it opens when closed and closes
                // when open.
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.openDrawer(Gravity.START);
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed first so it is not left open behind the rating screen; this
                // activity is not finished, so back returns here.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                Intent ratingScreen = new Intent(LoginNavigationDrawerActivity.this, StarRatingActivity.class);
                LoginNavigationDrawerActivity.this.startActivity(ratingScreen);
            }
        });


        userNameInput = (EditText) findViewById(R.id.edt_user_name);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        registrationText = (TextView) findViewById(R.id.new_registration);
        companyLogo = (ImageView) findViewById(R.id.img_companylogo);
        companyNameText = (TextView) findViewById(R.id.txt_company_name);

        // The session must exist before the company name, the logo and the login click read from
        // it.
        session = new AppPreferences(this);

        // Keep Screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        companyNameText.setText(session.getCompanyName());
        // A null or empty logo skips Glide, leaving whatever image the layout sets.
        if (null != session.getCompanyLogo() && !session.getCompanyLogo().equals("")) {


            String logoUrl;
            // prefix the scheme when the logo url has none
            if (session.getCompanyLogo().contains("http://") || session.getCompanyLogo().contains("https://")) {
                logoUrl = session.getCompanyLogo();
            } else {
                logoUrl = "http://" + session.getCompanyLogo();
            }

            // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
            // later launches can load the logo from the cache.
            Glide.with(LoginNavigationDrawerActivity.this).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(companyLogo);

        }


        // Open the rating screen
        registrationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent ratingScreen = new Intent(LoginNavigationDrawerActivity.this, StarRatingActivity.class);
                LoginNavigationDrawerActivity.this.startActivity(ratingScreen);
                // Unlike the feedback entry, this path finishes the login screen, so back from the
                // rating screen does not return here.
                finish();
            }
        });


        // User clicks on Login button
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                connectionHelper = new ConnectionHelper(LoginNavigationDrawerActivity.this);
                // If the helper reports no connection, only its alert is shown and nothing is
                // validated or sent.
                if (connectionHelper.available) {

                    int driverBusRadioID = driverBusGroup.getCheckedRadioButtonId();
                    RadioButton driverBusRadioButton = (RadioButton) findViewById(driverBusRadioID);
                    // The choice is made by the button's label text, and the comparison with "Bus"
                    // is exact and case-sensitive.
                    String busDriverRadioButtonText = driverBusRadioButton.getText().toString();
                    // verifying that logged in is Bus or Driver
                    if (busDriverRadioButtonText.equals("Bus")) {
                        // The flag is saved before the fields are validated, so the stored value
                        // changes even when the login then stops on an empty field.
                        session.saveIsDriver("0");
                    } else {
                        session.saveIsDriver("1");
                    }
                    /* Check Validation for login */
                    if (TextUtils.isEmpty(userNameInput.getText().toString().trim())) {
                        Toast.makeText(LoginNavigationDrawerActivity.this, "Enter User Name", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                        Toast.makeText(LoginNavigationDrawerActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                    } else {
                        // Check the network connection
                        if (networkChecker != null && networkChecker.isConnected()) {
                            try {
                                loadingDialog = new Dialog(LoginNavigationDrawerActivity.this);
                                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Non-cancelable, so the back key cannot dismiss it while the
                                // request is pending.
                                loadingDialog.setCancelable(false);
                                loadingDialog.setContentView(R.layout.loading_dialog);
                                TextView messageTextView = (TextView) loadingDialog.findViewById(R.id.txt_message_title);
                                messageTextView.setText("Logging...");
                                // If the dialog has no window, it is built but never shown, and
                                // the request below is still sent.
                                if (loadingDialog.getWindow() != null) {
                                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    // Show the dialog only while the activity is alive
                                    if (!LoginNavigationDrawerActivity.this.isFinishing()) {
                                        loadingDialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while building the dialog is only printed, and the
                                // login request still goes out.
                                e.printStackTrace();
                            }
                            // Create the LoginRequest object
                            LoginRequest loginRequest = new LoginRequest(session.getCompanyId(), String.valueOf(session.getBusId()), userNameInput.getText().toString(), passwordInput.getText().toString(), "YOUR_API_KEY", session.getIsDriver());

                            // To manage the login request and response with the callback interface
                            apiInterface.BusDriveLogin(loginRequest).enqueue(new LoginNavigationDrawerLoginCallback(LoginNavigationDrawerActivity.this));

                        } else {
                            Toast.makeText(LoginNavigationDrawerActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    connectionHelper.showAlert();
                }
            }
        });

    }

    /**
     * Dismiss the Loading Dialog.
     */
    public static void dismissDialog(LoginNavigationDrawerActivity loginNavigationDrawerActivity) {

        // The null check covers a login that never created the dialog, and the isFinishing check
        // avoids dismissing on an activity that is being torn down.
        if (null != loginNavigationDrawerActivity.loadingDialog && !loginNavigationDrawerActivity.isFinishing()) {
            if (loginNavigationDrawerActivity.loadingDialog.isShowing())
                loginNavigationDrawerActivity.loadingDialog.dismiss();
        }

    }

}
