package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.callbacks.LoginActivityLoginCallback;

import app.directions.map.ConnectionHelper;

import app.directions.map.ConnectivityChecker;

import app.directions.map.CrashReportHandler;

import app.driver.api.request.LoginRequest;

import app.network.ApiClient;

import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

public class LoginActivity extends AppCompatActivity {


    /**
     * Log tag of this activity
     */
    public String logTag = "LoginScreen Activity";

    /**
     * Initialize the networkChecker. The network Checker is responsible for internet connection availability.
     */
    public ConnectivityChecker networkChecker = new ConnectivityChecker(LoginActivity.this);
    /**
     * It is an CLass for storing any value inside preferences.
     */
    public AppPreferences session;
    public ConnectionHelper connectionHelper;

    /**
     * Initialize the API Client of retrofit
     */
    public ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);

    /**
     * Dialog for custom loading,
     */
    public Dialog loadingDialog;

    /**
     * INitialize the UI component of the layout.
     */
    public EditText userNameInput, passwordInput;
    public Button loginButton;
    public TextView registrationText, companyNameText;
    public ImageView companyLogo;
    public RadioGroup driverBusGroup;
    public CheckBox rememberMeCheck;
    public RadioButton busRadio, driverRadio;
    /**
     * It is an integer for store login type bus and driver.
     */
    public int loginType;
    /**
     * Login answer and first schedule entry, filled by LoginActivityLoginCallback.
     */
    public String loginMessage, loginStatus, companyId, routeName, journeyDate, routeTime, journeyStartDate, busNo, driver1, driver2, phoneNo, phoneNo2, occupiedSeat, cargo, busId, driverDisplayName;

    /**
     * Dismiss the Loading Dialog.
     */
    public static void dismissDialog(LoginActivity loginActivity) {

        if (null != loginActivity.loadingDialog && !loginActivity.isFinishing()) {
            if (loginActivity.loadingDialog.isShowing())
                loginActivity.loadingDialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);
        // Install the handler for uncaught exceptions of this screen
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(LoginActivity.this, logTag));

        session = new AppPreferences(this);


        /* Bind View variables */
        userNameInput = (EditText) findViewById(R.id.edt_user_name);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        registrationText = (TextView) findViewById(R.id.new_registration);
        companyLogo = (ImageView) findViewById(R.id.img_companylogo);
        companyNameText = (TextView) findViewById(R.id.txt_company_name);
        driverBusGroup = (RadioGroup) findViewById(R.id.rg_driver_bus);
        rememberMeCheck = (CheckBox) findViewById(R.id.chk_remember_me);
        busRadio = (RadioButton) findViewById(R.id.radio_btn_bus);
        driverRadio = (RadioButton) findViewById(R.id.radio_btn_driver);

        /*if user have checked the rememberme checkbox than it will set default login
         * type in radiogroup*/
        if (PreferenceManager.getDefaultSharedPreferences(session.context).getInt("LoginTypeForRememberMe", 0) == 1) {
            busRadio.setChecked(true);
        } else if (PreferenceManager.getDefaultSharedPreferences(session.context).getInt("LoginTypeForRememberMe", 0) == 2) {
            driverRadio.setChecked(true);
        } else {
            driverRadio.setChecked(true);
        }

        // No Sleep Screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        companyNameText.setText(session.getCompanyName());
        if (null != session.getCompanyLogo() && !session.getCompanyLogo().equals("")) {

            String logoUrl;
            // prefix the scheme when the logo url has none
            if (session.getCompanyLogo().contains("http://") || session.getCompanyLogo().contains("https://")) {
                logoUrl = session.getCompanyLogo();
            } else {
                logoUrl = "http://" + session.getCompanyLogo();
            }

            Glide.with(LoginActivity.this).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(companyLogo);
        }


        // Open the rating screen
        registrationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent ratingScreen = new Intent(LoginActivity.this, StarRatingActivity.class);
                LoginActivity.this.startActivity(ratingScreen);
                finish();
            }
        });


        // User clicks on Login button
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                connectionHelper = new ConnectionHelper(LoginActivity.this);
                if (connectionHelper.available) {
                    // getting the checked Radio Button ID
                    int driverBusRadioID = driverBusGroup.getCheckedRadioButtonId();
                    RadioButton driverBusRadioButton = (RadioButton) findViewById(driverBusRadioID);
                    String busDriverRadioButtonText = driverBusRadioButton.getText().toString();
                    // verifying that logged in is Bus or Driver
                    if (busDriverRadioButtonText.equals("Bus")) {
                        session.saveIsDriver("0");
                        loginType = 1;
                    } else {
                        session.saveIsDriver("1");
                        loginType = 2;
                    }

                    /* Check Validation for login */
                    if (TextUtils.isEmpty(userNameInput.getText().toString().trim())) {
                        Toast.makeText(LoginActivity.this, "Enter User Name", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                        Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                    } else {
                        // Check the network connection
                        if (networkChecker != null && networkChecker.isConnected()) {
                            try {
                                loadingDialog = new Dialog(LoginActivity.this);
                                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                loadingDialog.setCancelable(false);
                                loadingDialog.setContentView(R.layout.loading_dialog);
                                TextView messageTextView = (TextView) loadingDialog.findViewById(R.id.txt_message_title);
                                messageTextView.setText("Logging...");
                                if (loadingDialog.getWindow() != null) {
                                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    // Show the dialog only while the activity is alive
                                    if (!LoginActivity.this.isFinishing()) {
                                        loadingDialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Create the LoginRequest object
                            LoginRequest loginRequest = new LoginRequest(session.getCompanyId(), String.valueOf(session.getBusId()), userNameInput.getText().toString(), passwordInput.getText().toString(),"YOUR_API_KEY",session.getIsDriver());

                            // To manage the login request and response with the callback interface
                            apiInterface.BusDriveLogin(loginRequest).enqueue(new LoginActivityLoginCallback(LoginActivity.this));

                        } else {
                            Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    connectionHelper.showAlert();
                }
            }
        });

        // if previously remember me is checked than check remebember me checkbox
        // and show the passsword and username.
        if (PreferenceManager.getDefaultSharedPreferences(session.context).getBoolean("RememberMe", false)) {
            passwordInput.setText(PreferenceManager.getDefaultSharedPreferences(session.context).getString("PasswordForRememberMe", ""));
            userNameInput.setText(PreferenceManager.getDefaultSharedPreferences(session.context).getString("userNameForRememberMe", ""));
            rememberMeCheck.setChecked(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(session.context).getBoolean("FirstTimeRememberMe", true)) {
            //if first time than by default checked the REmember me checkbox
            rememberMeCheck.setChecked(true);
        }


    }

}
