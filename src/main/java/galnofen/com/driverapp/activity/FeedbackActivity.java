/*
 * Collects a trip feedback form, checks it, turns the chosen answers into numeric scores and posts
 * them to the feedback API. onCreate binds the views, fills in the mobile number and PNR from the
 * launching intent, and wires the toolbar back button and the submit button. The system back key
 * leads to the same exit dialog as the toolbar button. On submit, one validation chain shows a
 * toast for the first problem it finds. Only when every check passes are the radio labels mapped
 * to score strings, which are kept in the activity's fields. The request is sent only when a
 * connection exists, behind a non-cancelable loading dialog, and the reply goes to a
 * FeedbackCallback that is given this activity.
 */
package galnofen.com.driverapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.FeedbackCallback;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.network.ApiClient;
import app.driver.api.request.FeedbackRequest;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

/**
 * Stands alone as an AppCompatActivity rather than extending BaseActivity, so it builds its own
 * toolbar handling and its own loading dialog.
 */
public class FeedbackActivity extends AppCompatActivity {

    /**
     * Rebuilt on every submit that reaches the network step. It is public so the static
     * dismissLoadingDialog can reach it through an activity reference.
     */
    public Dialog loadingDialog;
    public Button submitButton;
    /**
     * Ten question groups. Bus quality, punctuality, crew, driver, overall experience and
     * travel-again must be answered before sending. Reason, tour manager, hotel and food may be
     * left blank and are then sent as "0".
     */
    public RadioGroup rdgReasonSelectTour, rdgTourManager, rdgHotelQuality, rdgFoodQuality, rgbTravelAgain, rdgOverAllExp, rdgDriverBehaviour, rdgCrewBehaviour, rdgPunctuality, rdgBusQuality;
    public EditText et_Comment, editTextPNR_NO, editTextMobileNumber, editTextEmail;
    /**
     * Score strings that the submit handler fills. They are instance fields, so a value written by
     * one submit stays until a later submit overwrites it.
     */
    public String strfoodQualityValue, strhotelQualityValue, strtourManagerValue, isTravelAgain, strreasononSelectValue, strBuskatagoryoption, strPunctualityoption, strCrewoption, stroverAllExpvalue, strdriveroption;
    public AppPreferences session;
    public Bundle bundleExtras;
    /**
     * Built in a field initializer with this activity as its argument, so it exists before
     * onCreate runs.
     */
    public ConnectivityChecker connectivityChecker = new ConnectivityChecker(this);
    /**
     * One Retrofit proxy per activity, built from the client's shared Retrofit and used for the
     * single feedback call.
     */
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    public String data, message;

    /**
     * Does not call super, so the back key never closes the screen directly. Leaving only happens
     * through the Yes button, which opens StarRatingActivity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(FeedbackActivity.this);
        dialog.setMessage("Are You Sure Want To Exit?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(FeedbackActivity.this, StarRatingActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Showing a dialog on an activity that is finishing would attach it to a window that is
        // going away, so the dialog is skipped in that case.
        if (!FeedbackActivity.this.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Static and given the activity explicitly, so code holding only a FeedbackActivity reference
     * can close its dialog. It does nothing if no dialog was ever built, if the activity is
     * finishing, or if the dialog is already hidden.
     */
    public static void dismissLoadingDialog(FeedbackActivity feedbackActivity) {
        if (feedbackActivity.loadingDialog != null && !feedbackActivity.isFinishing() && feedbackActivity.loadingDialog.isShowing()) {
            feedbackActivity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedbackv2);
        // Replaces the process-wide default handler, so any uncaught exception on any thread, not
        // just this screen's, goes to CrashReportHandler tagged "FeedbackActivity".
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(FeedbackActivity.this, "FeedbackActivity"));
        submitButton = (Button) findViewById(R.id.btn_submit);
        rdgReasonSelectTour = (RadioGroup) findViewById(R.id.rdg_reason_select_tour);
        rdgTourManager = (RadioGroup) findViewById(R.id.rdg_tour_manager);
        rdgHotelQuality = (RadioGroup) findViewById(R.id.rdg_hotel_quality);
        rdgFoodQuality = (RadioGroup) findViewById(R.id.rdg_food_quality);
        rgbTravelAgain = (RadioGroup) findViewById(R.id.rgb_travel_again);
        et_Comment = (EditText) findViewById(R.id.et_Comment);
        rdgOverAllExp = (RadioGroup) findViewById(R.id.rdg_overall_exp);
        rdgDriverBehaviour = (RadioGroup) findViewById(R.id.rdg_driver_behaviour);
        rdgCrewBehaviour = (RadioGroup) findViewById(R.id.rdg_crew_behaviour);
        rdgPunctuality = (RadioGroup) findViewById(R.id.rdg_punctuality);
        rdgBusQuality = (RadioGroup) findViewById(R.id.rdg_bus_quality);
        editTextEmail = (EditText) findViewById(R.id.edt_email);
        editTextPNR_NO = (EditText) findViewById(R.id.edt_PNR_NO);
        editTextMobileNumber = (EditText) findViewById(R.id.edt_mobile_number);
        session = new AppPreferences(FeedbackActivity.this);
        // Pre-fills contact fields from the launching intent. A missing or empty "Mobile" or
        // "PNRNo" extra leaves the field as the layout defines it. With no extras at all, both
        // blocks are skipped.
        bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {
            if (bundleExtras.getString("Mobile") != null && !bundleExtras.getString("Mobile").equals("")) {
                editTextMobileNumber.setText(bundleExtras.getString("Mobile"));
            }
        }

        if (bundleExtras != null) {
            if (bundleExtras.getString("PNRNo") != null && !bundleExtras.getString("PNRNo").equals("")) {
                editTextPNR_NO.setText(bundleExtras.getString("PNRNo"));
            }
        }

        TextView toolbarTitle = (TextView) findViewById(R.id.title_toolbar);
        toolbarTitle.setText(getResources().getString(R.string.feedback));
        ImageView backButton = (ImageView) findViewById(R.id.img_action_back);
        // Same Yes/No exit dialog as onBackPressed: Yes goes to StarRatingActivity and finishes
        // this activity, No just closes the dialog.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder dialog = new AlertDialog.Builder(FeedbackActivity.this);
                dialog.setMessage("Are You Sure Want To Exit?");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(FeedbackActivity.this, StarRatingActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!FeedbackActivity.this.isFinishing()) {
                    dialog.show();
                }

            }

        });
        // All radio lookups happen first, then the validation chain, then the score mapping and
        // the request. A failed check shows one toast and returns without sending anything.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get selected radio button from radioGroup
                int selectedId = rdgReasonSelectTour.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                RadioButton rvreasonSelect = (RadioButton) findViewById(selectedId);

                // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
                // returns null. That null is how each later check tells an unanswered group apart.
                int tourManagerId = rdgTourManager.getCheckedRadioButtonId();
                RadioButton rvtourmanager = (RadioButton) findViewById(tourManagerId);

                int hotelQualityId = rdgHotelQuality.getCheckedRadioButtonId();
                RadioButton rvhotel = (RadioButton) findViewById(hotelQualityId);

                int foodQualityId = rdgFoodQuality.getCheckedRadioButtonId();
                RadioButton rvfood = (RadioButton) findViewById(foodQualityId);


                int overallExpId = rdgOverAllExp.getCheckedRadioButtonId();
                RadioButton rvoverAll = (RadioButton) findViewById(overallExpId);


                int crewBehaviourId = rdgCrewBehaviour.getCheckedRadioButtonId();
                RadioButton rvcrew = (RadioButton) findViewById(crewBehaviourId);


                int driverBehaviourId = rdgDriverBehaviour.getCheckedRadioButtonId();
                RadioButton rvDriver = (RadioButton) findViewById(driverBehaviourId);


                int punctualityId = rdgPunctuality.getCheckedRadioButtonId();
                RadioButton rvPunctuality = (RadioButton) findViewById(punctualityId);


                int busQualityId = rdgBusQuality.getCheckedRadioButtonId();
                RadioButton rvBus = (RadioButton) findViewById(busQualityId);


                int travelAgainId = rgbTravelAgain.getCheckedRadioButtonId();
                RadioButton rvTravel = (RadioButton) findViewById(travelAgainId);


                if (editTextEmail.getText().toString().trim().equals("") || editTextEmail.getText().toString().trim().length() <= 0) {
                    Toast.makeText(FeedbackActivity.this, "Enter Email", Toast.LENGTH_SHORT).show();
                } else if (!editTextEmail.getText().toString().matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+\\.+[a-z.A-Z0-9-]+")) {
                    Toast.makeText(FeedbackActivity.this, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                } else if (editTextPNR_NO.getText().toString().trim().equals("") && (editTextMobileNumber.getText().toString().trim().equals(""))) {
                    Toast.makeText(FeedbackActivity.this, "Enter PNR No. OR Mobile ", Toast.LENGTH_SHORT).show();
                } else if ((editTextMobileNumber.getText().toString().trim().length() <= 0 && (editTextPNR_NO.getText().toString().trim().equals("") || editTextPNR_NO.getText().toString().trim().length() <= 0))) {
                    Toast.makeText(FeedbackActivity.this, "Enter PNR No.", Toast.LENGTH_SHORT).show();
                } else if ((editTextPNR_NO.getText().toString().trim().length() <= 0 && (editTextMobileNumber.getText().toString().trim().equals("") || editTextMobileNumber.getText().toString().trim().length() <= 0))) {
                    Toast.makeText(FeedbackActivity.this, "Enter Mobile", Toast.LENGTH_SHORT).show();
                } else if (editTextMobileNumber.getText().toString().trim().length() > 0 && editTextMobileNumber.getText().toString().trim().length() < 10) {
                    // A mobile number is optional when a PNR is present, but one that is given
                    // must be at least 10 characters after trimming. So "98765" is rejected, while
                    // an empty mobile with PNR "1234" passes.
                    Toast.makeText(FeedbackActivity.this, "Enter Valid Mobile", Toast.LENGTH_SHORT).show();
                } else if (rvBus == null) {
                    // Required groups are checked in this fixed order, so the user sees only the
                    // first unanswered one. Food, hotel, tour manager and reason are not checked
                    // here.
                    Toast.makeText(FeedbackActivity.this, "Select Bus Quality", Toast.LENGTH_SHORT).show();
                } else if (rvPunctuality == null) {
                    Toast.makeText(FeedbackActivity.this, "Select Punctuality", Toast.LENGTH_SHORT).show();
                } else if (rvcrew == null) {
                    Toast.makeText(FeedbackActivity.this, "Select Crew Behaviour", Toast.LENGTH_SHORT).show();
                } else if (rvDriver == null) {
                    Toast.makeText(FeedbackActivity.this, "Select Driver Behaviour", Toast.LENGTH_SHORT).show();
                } else if (rvoverAll == null) {
                    Toast.makeText(FeedbackActivity.this, "Select Overall Experience", Toast.LENGTH_SHORT).show();
                } else if (et_Comment.getText().toString().trim().equals("") || et_Comment.getText().toString().trim().length() <= 0) {
                    // The comment is required and is checked between overall experience and
                    // travel-again, after trimming, so whitespace alone counts as empty.
                    Toast.makeText(FeedbackActivity.this, "Enter Comment", Toast.LENGTH_SHORT).show();
                } else if (rvTravel == null) {
                    Toast.makeText(FeedbackActivity.this, "Select Travel With Us Again Question", Toast.LENGTH_SHORT).show();
                } else {
                    // map the selected answers to the numeric scores the API expects
                    if (rvBus.getText().toString().equals("Very Good")) {
                        // The labels map "Very Good"→"5", "Good"→"4", "Average"→"3" and
                        // "Poor"→"2". Matching is exact text, so a label outside these four leaves
                        // the field at its earlier value, which is null before the first submit.
                        strBuskatagoryoption = "5";
                    } else if (rvBus.getText().toString().equals("Good")) {
                        strBuskatagoryoption = "4";
                    } else if (rvBus.getText().toString().equals("Average")) {
                        strBuskatagoryoption = "3";
                    } else if (rvBus.getText().toString().equals("Poor")) {
                        strBuskatagoryoption = "2";
                    }
                    if (rvPunctuality.getText().toString().equals("Very Good")) {
                        strPunctualityoption = "5";
                    } else if (rvPunctuality.getText().toString().equals("Good")) {
                        strPunctualityoption = "4";
                    } else if (rvPunctuality.getText().toString().equals("Average")) {
                        strPunctualityoption = "3";
                    } else if (rvPunctuality.getText().toString().equals("Poor")) {
                        strPunctualityoption = "2";
                    }

                    if (rvDriver.getText().toString().equals("Very Good")) {
                        strdriveroption = "5";
                    } else if (rvDriver.getText().toString().equals("Good")) {
                        strdriveroption = "4";
                    } else if (rvDriver.getText().toString().equals("Average")) {
                        strdriveroption = "3";
                    } else if (rvDriver.getText().toString().equals("Poor")) {
                        strdriveroption = "2";
                    }

                    if (rvcrew.getText().toString().equals("Very Good")) {
                        strCrewoption = "5";
                    } else if (rvcrew.getText().toString().equals("Good")) {
                        strCrewoption = "4";
                    } else if (rvcrew.getText().toString().equals("Average")) {
                        strCrewoption = "3";
                    } else if (rvcrew.getText().toString().equals("Poor")) {
                        strCrewoption = "2";
                    }

                    if (rvoverAll.getText().toString().equals("Very Good")) {
                        stroverAllExpvalue = "5";
                    } else if (rvoverAll.getText().toString().equals("Good")) {
                        stroverAllExpvalue = "4";
                    } else if (rvoverAll.getText().toString().equals("Average")) {
                        stroverAllExpvalue = "3";
                    } else if (rvoverAll.getText().toString().equals("Poor")) {
                        stroverAllExpvalue = "2";
                    }


                    // Travel-again uses its own codes rather than the 2–5 scale: "Yes"→"1", "May
                    // Be"→"2", "No"→"0".
                    if (rvTravel.getText().toString().equals("Yes")) {
                        isTravelAgain = "1";
                    } else if (rvTravel.getText().toString().equals("May Be")) {
                        isTravelAgain = "2";
                    } else if (rvTravel.getText().toString().equals("No")) {
                        isTravelAgain = "0";
                    }


                    // Optional groups use the same label scale when answered. An unanswered group
                    // (null button) is sent as "0", which keeps it apart from the 2–5 scores.
                    if (rvfood != null) {
                        if (rvfood.getText().toString().equals("Very Good")) {
                            strfoodQualityValue = "5";
                        } else if (rvfood.getText().toString().equals("Good")) {
                            strfoodQualityValue = "4";
                        } else if (rvfood.getText().toString().equals("Average")) {
                            strfoodQualityValue = "3";
                        } else if (rvfood.getText().toString().equals("Poor")) {
                            strfoodQualityValue = "2";
                        }
                    } else {
                        strfoodQualityValue = "0";
                    }
                    if (rvhotel != null) {
                        if (rvhotel.getText().toString().equals("Very Good")) {
                            strhotelQualityValue = "5";
                        } else if (rvhotel.getText().toString().equals("Good")) {
                            strhotelQualityValue = "4";
                        } else if (rvhotel.getText().toString().equals("Average")) {
                            strhotelQualityValue = "3";
                        } else if (rvhotel.getText().toString().equals("Poor")) {
                            strhotelQualityValue = "2";
                        }
                    } else {
                        strhotelQualityValue = "0";
                    }


                    if (rvtourmanager != null) {
                        if (rvtourmanager.getText().toString().equals("Very Good")) {
                            strtourManagerValue = "5";
                        } else if (rvtourmanager.getText().toString().equals("Good")) {
                            strtourManagerValue = "4";
                        } else if (rvtourmanager.getText().toString().equals("Average")) {
                            strtourManagerValue = "3";
                        } else if (rvtourmanager.getText().toString().equals("Poor")) {
                            strtourManagerValue = "2";
                        }
                    } else {
                        strtourManagerValue = "0";
                    }


                    // The reason for choosing the tour maps "Price"→"1", "Availability"→"2",
                    // "Recommendation"→"3", and "0" when nothing is chosen.
                    if (rvreasonSelect != null) {
                        if (rvreasonSelect.getText().toString().equals("Price")) {
                            strreasononSelectValue = "1";
                        } else if (rvreasonSelect.getText().toString().equals("Availability")) {
                            strreasononSelectValue = "2";
                        } else if (rvreasonSelect.getText().toString().equals("Recommendation")) {
                            strreasononSelectValue = "3";
                        }
                    } else {
                        strreasononSelectValue = "0";
                    }

                    // PNR, driver id and bus id all fall back to "0" when absent. A trimmed PNR
                    // such as " 1234 " is sent as "1234".
                    String strPnr = "0";
                    String driverid = "0";
                    String busId = "0";
                    if (editTextPNR_NO.getText().toString().trim().length() > 0) {
                        strPnr = editTextPNR_NO.getText().toString().trim();
                    } else {
                        strPnr = "0";
                    }
                    // The driver id and bus id come from the stored login session, not from the
                    // form. An empty stored value is replaced by "0".
                    if (!session.getLoginDriverId().equals("") && (session.getLoginDriverId()) != null) {
                        driverid = session.getLoginDriverId();
                    } else {
                        driverid = "0";
                    }
                    if (!session.getBusId().equals("") && (session.getBusId()) != null) {
                        busId = session.getBusId();
                    } else {
                        busId = "0";
                    }

                    // Without a connection, only a long toast is shown. No dialog is built and no
                    // request is sent, so the form stays filled in for another attempt.
                    if (connectivityChecker != null && connectivityChecker.isConnected()) {
                        try {
                            // Not cancelable, so it stays up until code closes it, for example
                            // through dismissLoadingDialog. It is shown only when the dialog has a
                            // window and the activity is not finishing.
                            loadingDialog = new Dialog(FeedbackActivity.this);
                            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            loadingDialog.setCancelable(false);
                            loadingDialog.setContentView(R.layout.loading_dialog);
                            TextView txtMessage = loadingDialog.findViewById(R.id.txt_message_title);
                            txtMessage.setText("Sending Feedback...");
                            if (loadingDialog.getWindow() != null) {
                                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                if (!FeedbackActivity.this.isFinishing())
                                    loadingDialog.show();
                            }
                        } catch (Exception ex) {
                            // A failure while building or showing the dialog is only printed.
                            // Execution continues, so the request below is still sent.
                            ex.printStackTrace();
                        }
                        // Arguments are positional: company id and PNR, then bus, punctuality,
                        // crew, overall and travel-again, then comment, food, hotel, tour manager,
                        // reason, email, key, bus id, driver id, driver score and mobile.
                        // Reordering them would send values under the wrong fields.
                        FeedbackRequest feedbackRequest = new FeedbackRequest(session.getCompanyId(), strPnr, strBuskatagoryoption, strPunctualityoption, strCrewoption, stroverAllExpvalue, isTravelAgain, et_Comment.getText().toString().trim(), strfoodQualityValue, strhotelQualityValue, strtourManagerValue, strreasononSelectValue, editTextEmail.getText().toString().trim(), "YOUR_HASH_KEY", busId, driverid, strdriveroption, editTextMobileNumber.getText().toString().trim());
                        // enqueue runs the call asynchronously and returns at once. The result is
                        // handled in FeedbackCallback, which receives this activity.
                        apiService.CustomerFeedBackEntry(feedbackRequest).enqueue(new FeedbackCallback(FeedbackActivity.this));
                    } else {
                        // The long toast duration is used here, where the validation messages use
                        // the short one.
                        Toast.makeText(FeedbackActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }


}
