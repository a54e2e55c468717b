/*
 * Lets a driver enter a verification code and sends it to the server to be checked. onCreate
 * installs a crash handler, shows the phone number passed in when there is one, and wires the
 * submit button. On submit it checks that a code was typed and the device is online, shows a
 * loading dialog, then posts the stored ids with the code. The response goes to a callback object
 * that receives this activity and can close the dialog through the static dismissLoadingDialog.
 */
package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.VerificationCallback;
import app.driver.api.request.DriverVerificationRequest;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;
import common.util.PreferenceUtils;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

public class VerificationActivity extends AppCompatActivity{

    public TextView smsText,mobileText;
    public EditText codeEdit;
    public Button submitButton;
    public AppPreferences prefs;
    public String phoneNumber;
    public Bundle extras;
    public ConnectivityChecker connectivityChecker=new ConnectivityChecker(this);
    public ApiInterface apiService =
            ApiClient.getRetrofit().create(ApiInterface.class);
    public String verificationCode,userName,userEmail;
    /**
     * Created again on every submit, so the field always refers to the most recent dialog.
     */
    public Dialog loadingDialog;


    /**
     * Takes the activity explicitly; it does nothing when there is no dialog, the dialog is
     * hidden, or the activity is finishing.
     */
    public static void dismissLoadingDialog(VerificationActivity activity) {
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && !activity.isFinishing() && dialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Replaces the process-wide default handler for uncaught exceptions, tagged with this
        // screen's name; it applies to every thread without its own handler, not only to this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(VerificationActivity.this,"VerificationActivity"));
        TextView customerNumberText = (TextView)findViewById(R.id.tv_cust_num);
        mobileText = (TextView)findViewById(R.id.tv_mob_num);
        smsText = (TextView)findViewById(R.id.tv_sms);
        codeEdit = (EditText) findViewById(R.id.et_VarificationCode);
        submitButton = (Button)findViewById(R.id.btn_Submit);
        prefs = new AppPreferences(VerificationActivity.this);
        extras = getIntent().getExtras();
        // Registration sends the number as PHONE; the splash screen starts this screen without
        // extras, so the number may be absent.
        phoneNumber = getIntent().getStringExtra("PHONE");
        if(phoneNumber != null)
        {
         if(phoneNumber.length()>0)
         {
             // Shown with a +91 prefix; a missing or empty number leaves the label as laid out.
             mobileText.setText("+91 "+phoneNumber);
         }
        }
        // The two string resources are joined with no separator between them.
        smsText.setText(getResources().getString(R.string.verifymsg1) +getResources().getString(R.string.verifymsg));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty code passes, including one made only of spaces, because the length
                // is checked without trimming.
                if(codeEdit.getText().toString().length()<=0)
                {
                  Toast.makeText(VerificationActivity.this,"Enter Verification Code",Toast.LENGTH_SHORT).show();
                }else
                {
                    if (connectivityChecker != null && connectivityChecker.isConnected()) {
                        // A failure while building the dialog is only printed, and the request
                        // below is still sent.
                        try {
                            loadingDialog = new Dialog(VerificationActivity.this);
                            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            loadingDialog.setCancelable(false);
                            loadingDialog.setContentView(R.layout.loading_dialog);
                            TextView txtMessage = (TextView) loadingDialog.findViewById(R.id.txt_message_title);
                            txtMessage.setText("Verifying...");
                            if (loadingDialog.getWindow() != null) {
                                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                        Color.TRANSPARENT));
                                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                if (!isFinishing())
                                    loadingDialog.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The request carries the stored getBdrmId and getOsDeviceId values
                        // together with the typed code.
                        DriverVerificationRequest driverVerificationRequest = new DriverVerificationRequest(prefs.getBdrmId(),prefs.getOsDeviceId(),PreferenceUtils.getText(codeEdit), "YOUR_VERIFY_KEY");
                        apiService.Verify_BusDriveRegistration(driverVerificationRequest).enqueue(new VerificationCallback(VerificationActivity.this));
                    } else {
                        Toast.makeText(VerificationActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
