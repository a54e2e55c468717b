/*
 * Collects a star rating for a trip, together with the passenger's details, and either posts it to
 * the server or hands off to the feedback screen. On creation it wires the form, fills the time
 * spinners, sets today as the trip date and requests the company's city list. Typing a ten-digit
 * mobile number looks up bookings by phone, and the get-details link looks up a booking by PNR.
 * Each request shows the shared loading dialog and hands its response to a callback object that
 * receives this activity, so the public fields are the state those callbacks and the nested
 * adapter act on. On submit the form is validated in a fixed order; ratings below four move to the
 * feedback screen, and higher ones are posted with city names mapped to ids through the parallel
 * cityNames and cityIds lists.
 */
package galnofen.com.driverapp.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import app.callbacks.RatingClickListener;
import app.callbacks.StarRatingDetailCallback;
import app.callbacks.StarRatingFeedbackCallback;
import app.callbacks.StarRatingGridCallback;
import app.callbacks.StarRatingSpinnerCallback;
import app.driver.api.request.CompanyPnrRequest;
import app.driver.api.request.CompanyVerifyRequest;
import app.driver.api.request.PhoneRequest;
import app.driver.api.request.ReviewRequest;
import app.api.model.PhoneLookupResponse;
import app.directions.map.ConnectivityChecker;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;
import common.util.PreferenceUtils;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarRatingActivity extends AppCompatActivity {

    public EditText mobileEdit;
    public EditText pnrEdit,customerNameEdit,seatsEdit;
    public DatePickerDialog datePickerDialog = null;
    /**
     * Holds the chosen trip date as yyyy-MM-dd for the review request, while dateDisplay holds the
     * same day as dd-MM-yyyy for the screen; both are set in onCreate and again whenever a date is
     * picked.
     */
    public String serverDate;
    public String dateDisplay,fromCityCode,toCityCode,cityId;
    public String selectedHour,selectedMinute,selectedAmPm;
    public String selectedDateDisplay,selectedDateServer;
    /**
     * Constructed during field initialization with the activity as argument, before onCreate runs,
     * and shared by every request path.
     */
    public ConnectivityChecker connectivityChecker=new ConnectivityChecker(this);
    /**
     * One Retrofit service per activity, used by the city, phone, PNR and rating requests alike.
     */
    public ApiInterface apiService =
            ApiClient.getRetrofit().create(ApiInterface.class);
    public AutoCompleteTextView fromCityEdit,toCityEdit;
    public Spinner hourSpinner,minuteSpinner,amPmSpinner;
    /**
     * cityIds and cityNames are parallel lists: the id at index i belongs to the name at index i,
     * which the submit loop relies on. Neither is created here, so both start as null.
     */
    public List<String> hours,minutes,amPmList,cityIds,cityNames;
    public ArrayAdapter hourAdapter,minuteAdapter,amPmAdapter,spinnerAdapter;
    public RecyclerView pnrRecyclerView;
    public PnrDetailsAdapter pnrAdapter;
    public Button submitButton;
    public SimpleRatingBar ratingBar;
    public AppPreferences prefs;
    /**
     * Latest value from the rating bar; 0 means no star chosen and blocks submission, and values
     * below 4.0 route to the feedback screen.
     */
    public float rating;
    public ImageView backImage;
    public String mobileNumber,pnrNumber;
    public LinearLayout customerDetailsLayout;
    public TextView dateText,getDetailsText;
    public List<PhoneLookupResponse.PhoneLookupDetail> pnrDetailsList;
    public String dateLabel;
    /**
     * The dialog reference that showLoadingDialog overwrites and dismissLoadingDialog closes.
     */
    public Dialog loadingDialog;

    /**
     * Builds a new non-cancelable loading dialog on every call and stores it in loadingDialog,
     * replacing any earlier reference. The earlier dialog is dismissed first. Any failure is
     * only printed, so the request that follows still goes out.
     */
    public final void showLoadingDialog(String msg) {
        dismissLoadingDialog(this);
        try {
            loadingDialog = new Dialog(StarRatingActivity.this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog);
            // If the layout lacks txt_message_title, setText throws here and the catch below
            // swallows it, so the dialog is never shown.
            TextView txtMessage = (TextView) loadingDialog.findViewById(R.id.txt_message_title);
            txtMessage.setText(msg);
            // Without a window nothing is styled or shown, but the request that follows is still
            // sent.
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Showing a dialog for an activity that is finishing can fail with a window error,
                // so the show is skipped in that case.
                if (!isFinishing())
                    loadingDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static and given the activity explicitly, so code holding only an activity reference can
     * close its dialog. It does nothing when there is no dialog, the dialog is hidden, or the
     * activity is finishing.
     */
    public static void dismissLoadingDialog(StarRatingActivity activity) {
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && !activity.isFinishing() && dialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_rating);

        ratingBar = (SimpleRatingBar) findViewById(R.id.material_rating_bar);
        submitButton = (Button)findViewById(R.id.btn_submit);
        mobileEdit = (EditText)findViewById(R.id.edt_mobile_number);
        pnrEdit = (EditText)findViewById(R.id.edt_pnr_number);
        pnrRecyclerView = (RecyclerView)findViewById(R.id.recycler_pnr_details_container);
        LinearLayoutManager pnrLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pnrRecyclerView.setLayoutManager(pnrLayoutManager);
        pnrRecyclerView.setItemAnimator(new DefaultItemAnimator());
        customerNameEdit = (EditText)findViewById(R.id.edt_customer_name);
        seatsEdit = (EditText)findViewById(R.id.edt_customer_seats);
        fromCityEdit = (AutoCompleteTextView)findViewById(R.id.edt_customer_from_city);
        toCityEdit = (AutoCompleteTextView)findViewById(R.id.edt_customer_to_city);
        hourSpinner = (Spinner)findViewById(R.id.sp_hour);
        minuteSpinner = (Spinner)findViewById(R.id.sp_minute);
        amPmSpinner = (Spinner)findViewById(R.id.sp_am_pm);
        customerDetailsLayout = (LinearLayout)findViewById(R.id.ll_customer_details);
        dateText = (TextView)findViewById(R.id.edt_customer_date);
        getDetailsText = (TextView)findViewById(R.id.txt_get_details);
        // Spinner sources: hours run 1 to 12 and minutes 0 to 59, both plain strings without zero
        // padding, so picking 7, 5 and PM later sends "7:5 PM".
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
        amPmList = new ArrayList<String>();
        amPmList.add("AM");
        amPmList.add("PM");

        for(int i=1;i<13;i++){
            hours.add(""+i);
        }

        for(int j=0;j<60;j++){
            minutes.add(""+j);
        }

        hourAdapter = new ArrayAdapter(this,R.layout.spinner_item_confirm_booking,hours);
        hourAdapter.setDropDownViewResource(R.layout.spinner_item_confirmbooking);
        hourSpinner.setAdapter(hourAdapter);

        minuteAdapter = new ArrayAdapter(this,R.layout.spinner_item_confirm_booking,minutes);
        minuteAdapter.setDropDownViewResource(R.layout.spinner_item_confirmbooking);
        minuteSpinner.setAdapter(minuteAdapter);

        amPmAdapter = new ArrayAdapter(this,R.layout.spinner_item_confirm_booking,amPmList);
        amPmAdapter.setDropDownViewResource(R.layout.spinner_item_confirmbooking);
        amPmSpinner.setAdapter(amPmAdapter);

        // Supplies the company id and the getBdrmId value used by the requests below.
        prefs = new AppPreferences(this);
        backImage = (ImageView)findViewById(R.id.img_action_back);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            Calendar c = Calendar.getInstance();
            // Get Current Date
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            // Today appears as day-month-year with two-digit day and month.
            dateDisplay = dateFormat.format(c.getTime());
            dateText.setText(dateDisplay);
        }catch (Exception e){
            e.printStackTrace();
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Server copy of the same day, so a submit made without touching the date picker sends
        // today.
        serverDate = format.format(new Date());

        // The city list fills cityIds and cityNames through the callback. Until it does, the submit
        // loop finds no city and a rating of 4 or more is sent with city codes "0".
        if (connectivityChecker != null && connectivityChecker.isConnected()) {
            showLoadingDialog("Submitting Feedback...");
            CompanyVerifyRequest verifyRequest = new CompanyVerifyRequest(prefs.getCompanyId(), "YOUR_VERIFY_KEY");
            // enqueue returns at once and the callback runs when the response arrives, so onCreate
            // continues and the form is usable before the cities load.
            apiService.GetCityByCompany(verifyRequest).enqueue(new StarRatingSpinnerCallback(StarRatingActivity.this));
        }else {
            Toast.makeText(StarRatingActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today, read from a fresh Calendar on each click, not on the
                // last picked date.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                try {
                    datePickerDialog = new DatePickerDialog(StarRatingActivity.this, R.style.DateDialogTheme,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    Date convertedDate = null;
                                    // Rebuilds the picked day as unpadded text; monthOfYear is
                                    // zero-based, so the seventh day of the third month gives
                                    // "7-3-" plus the year. Parsing it with dd-MM-yyyy accepts the
                                    // missing zeros, and formatting adds them back.
                                    String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                                    try {
                                        convertedDate = sdf.parse(date);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                    // Both date fields are updated together so the displayed date
                                    // and the submitted date always match.
                                    serverDate = dateFormat.format(convertedDate);
                                    dateDisplay = sdf.format(convertedDate);
                                    dateText.setText(dateDisplay);
                                }
                            }, mYear, mMonth, mDay);

                    // Only today and tomorrow can be picked
                    datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    Calendar tomorrow = Calendar.getInstance();
                    tomorrow.add(Calendar.DATE, 1);
                    datePickerDialog.getDatePicker().setMaxDate(tomorrow.getTimeInMillis());
                    datePickerDialog.show();
                }catch (Exception e){

                }
            }
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A phone lookup fires only when the text length is exactly ten; any edit that
                // lands on ten again, such as deleting and retyping the last digit, sends another
                // request.
                if(editable.toString().length()==10){
                    if (connectivityChecker != null && connectivityChecker.isConnected()) {
                        showLoadingDialog("Getting Details...");
                        PhoneRequest phoneRequest=new PhoneRequest(prefs.getCompanyId(),PreferenceUtils.getText(mobileEdit));
                        apiService.GetPNRDetailsByPhoneNo(phoneRequest).enqueue(new StarRatingGridCallback(StarRatingActivity.this));
                    }else {
                        Toast.makeText(StarRatingActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
                    }
                }else if(editable.toString().length()==0){
                    pnrRecyclerView.setVisibility(View.GONE);
                    pnrEdit.setText("");
                    fromCityEdit.setText("");
                    toCityEdit.setText("");
                    seatsEdit.setText("");
                    customerNameEdit.setText("");
                    amPmSpinner.setSelection(0);
                    hourSpinner.setSelection(0);
                    minuteSpinner.setSelection(0);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom and stop at the first failing one with its own toast;
                // either a PNR or a mobile number must be present.
                if(pnrEdit.getText().toString().trim().equals("") && mobileEdit.getText().toString().trim().equals("")){
                    Toast.makeText(StarRatingActivity.this,"Enter PNR No. OR Mobile ",Toast.LENGTH_SHORT).show();
                }else if(mobileEdit.getText().toString().trim().length() <= 0 && (pnrEdit.getText().toString().trim().equals("") || pnrEdit.getText().toString().trim().length() <= 0)){
                    Toast.makeText(StarRatingActivity.this,"Enter PNR No.",Toast.LENGTH_SHORT).show();
                }else if(pnrEdit.getText().toString().trim().length() <= 0 && (mobileEdit.getText().toString().trim().equals("") || mobileEdit.getText().toString().trim().length() <= 0)){
                    Toast.makeText(StarRatingActivity.this,"Enter Mobile",Toast.LENGTH_SHORT).show();
                }else if(mobileEdit.getText().toString().trim().length() > 0 && mobileEdit.getText().toString().trim().length() < 10){
                    Toast.makeText(StarRatingActivity.this,"Enter Valid Mobile",Toast.LENGTH_SHORT).show();
                }else if(customerNameEdit.getText().toString().trim().equals("") || customerNameEdit.getText().toString().trim().length() <= 0){
                    Toast.makeText(StarRatingActivity.this,"Enter Customer Name",Toast.LENGTH_SHORT).show();
                }else if(fromCityEdit.getText().toString().trim().equals("") || fromCityEdit.getText().toString().trim().length() <= 0){
                    Toast.makeText(StarRatingActivity.this,"Enter From City",Toast.LENGTH_SHORT).show();
                }else if(toCityEdit.getText().toString().trim().equals("") || toCityEdit.getText().toString().trim().length() <= 0){
                    Toast.makeText(StarRatingActivity.this,"Enter To City",Toast.LENGTH_SHORT).show();
                }else if(fromCityEdit.getText().toString().trim().equals(toCityEdit.getText().toString().trim())){
                    Toast.makeText(StarRatingActivity.this,"From And To City Cannot Be Same ",Toast.LENGTH_SHORT).show();
                }else if(seatsEdit.getText().toString().trim().equals("") || seatsEdit.getText().toString().trim().length() <= 0){
                    Toast.makeText(StarRatingActivity.this,"Enter Seat Number",Toast.LENGTH_SHORT).show();
                }else {
                    if(rating==0){
                        Toast.makeText(StarRatingActivity.this, "Select Star For Your Feedback", Toast.LENGTH_SHORT).show();

                    }else {

                        // Low ratings open the detailed feedback screen instead of submitting directly
                        if(rating<4.0f){
                            // Only the trimmed PNR and mobile are passed, under the keys PNRNo and
                            // Mobile, and this screen then closes, so going back does not return
                            // here.
                            Intent intent = new Intent(StarRatingActivity.this,FeedbackActivity.class);
                            intent.putExtra("PNRNo",pnrEdit.getText().toString().trim());
                            intent.putExtra("Mobile",mobileEdit.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }else {

                            // "0" is sent for a missing PNR and for any city whose typed name is
                            // not in cityNames.
                            String pnrValue = "0";
                            String fromCityCode = "0";
                            String toCityCode = "0";

                            if(pnrEdit.getText().toString().trim().length()>0){
                                pnrValue = PreferenceUtils.getText(pnrEdit);
                            }

                            // Linear scan over the parallel lists: an exact, case-sensitive match
                            // takes the id at the same index. The loop never stops early, so if a
                            // name appears twice the later index wins.
                            for(int i = 0;cityNames != null && i<cityNames.size();i++){
                                if(fromCityEdit.getText().toString().trim().equals(cityNames.get(i))) {
                                    fromCityCode = cityIds.get(i);
                                }

                                if(toCityEdit.getText().toString().trim().equals(cityNames.get(i))) {
                                    toCityCode = cityIds.get(i);
                                }
                            }

                            if (connectivityChecker != null && connectivityChecker.isConnected()) {
                                showLoadingDialog("Submitting Feedback...");
                                // The rating is rounded to a whole number, so 4.5 is sent as "5".
                                // The time is built from the three spinners as hour:minute
                                // followed by AM or PM, and the date is serverDate.
                                ReviewRequest reviewRequest=new ReviewRequest(prefs.getCompanyId(),pnrValue,
                                        PreferenceUtils.getText(mobileEdit),
                                        String.valueOf(Math.round(rating)),
                                        "YOUR_VERIFY_KEY", "",
                                        prefs.getBdrmId(),
                                        serverDate,
                                        PreferenceUtils.getText(customerNameEdit),
                                        fromCityCode,
                                        toCityCode,
                                        PreferenceUtils.getText(seatsEdit),
                                        hourSpinner.getSelectedItem().toString()+":"+minuteSpinner.getSelectedItem().toString()+" "+amPmSpinner.getSelectedItem().toString());

                                apiService.InsertFeedbackStarRating(reviewRequest).enqueue(new StarRatingFeedbackCallback(StarRatingActivity.this));
                            }else {
                                Toast.makeText(StarRatingActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        });

        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float newRating, boolean fromUser) {
                // Stored on every change, whether or not the user made it; the submit handler
                // reads this field, not the bar.
                rating=newRating;
            }
        });

        getDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-blank PNR; the lookup sends the company id together with the PNR
                // text.
                if(!pnrEdit.getText().toString().trim().equals("") && pnrEdit.getText().toString().trim().length()>0) {
                    if (connectivityChecker != null && connectivityChecker.isConnected()) {
                        showLoadingDialog("Submitting Feedback...");
                        CompanyPnrRequest companyPnrRequest = new CompanyPnrRequest(prefs.getCompanyId(), PreferenceUtils.getText(pnrEdit));
                        apiService.GetPNRDetailsByPNRNO(companyPnrRequest).enqueue(new StarRatingDetailCallback(StarRatingActivity.this));
                    } else {
                        Toast.makeText(StarRatingActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(StarRatingActivity.this,"Enter PNR No.",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Lists the bookings returned by a lookup, one row per booking with a radio button. It is an
     * inner class, so each instance is tied to the activity, which it exposes as owner.
     */
    public  class PnrDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<PhoneLookupResponse.PhoneLookupDetail> pnrItems;
        public RadioButton selectedRadio = null;
        public final StarRatingActivity owner = StarRatingActivity.this;

        public PnrDetailsAdapter(Context context, List<PhoneLookupResponse.PhoneLookupDetail> itemList) {
            // Keeps the caller's list by reference, so later changes to that list appear once the
            // adapter is notified.
            this.pnrItems = itemList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            view = PreferenceUtils.inflate(parent, R.layout.item_pnr_details, parent, false);
            return new PnrDetailsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final PnrDetailsViewHolder pnrHolder = (PnrDetailsViewHolder) holder;

            final PhoneLookupResponse.PhoneLookupDetail phoneLookupModel = pnrItems.get(position);

            // Each value gets a fixed label prefix; a seat value of 2, for example, shows as
            // "Seats - 2".
            pnrHolder.seatsText.setText("Seats - " + phoneLookupModel.getSeat());
            pnrHolder.timeText.setText("Time - " + phoneLookupModel.getTime());
            pnrHolder.fromCityText.setText("From City - " + phoneLookupModel.getFromCity());
            pnrHolder.toCityText.setText("To City - " + phoneLookupModel.getToCity());
            pnrHolder.emailText.setText("Email - " + phoneLookupModel.getEmailID());
            pnrHolder.nameText.setText("Name - " + phoneLookupModel.getPassengerName());
            pnrHolder.pnrText.setText("PNR No. - " + phoneLookupModel.getPNRNO());

            // The check state comes from the item's selection flag, where 1 means selected, and is
            // set on every bind because a recycled row keeps whatever state it last had.
            if(pnrItems.get(position).getSelection()==1){
                pnrHolder.radioButton.setChecked(true);
            }else {
                pnrHolder.radioButton.setChecked(false);
            }

            // Each bind attaches a new RatingClickListener with this adapter and the bound
            // position, replacing the recycled row's previous listener.
            pnrHolder.radioButton.setOnClickListener(new RatingClickListener(PnrDetailsAdapter.this,position));

        }

        @Override
        public int getItemCount() {
            return pnrItems.size();
        }

        /**
         * Looks up every row view once when the holder is created, so binding only sets text and
         * check state.
         */
        public class PnrDetailsViewHolder extends RecyclerView.ViewHolder {

            public RadioButton radioButton;
            public TextView nameText;
            public TextView pnrText;
            public TextView emailText;
            public TextView fromCityText;
            public TextView toCityText;
            public TextView timeText;
            public TextView seatsText;

            public PnrDetailsViewHolder(View itemView) {
                super(itemView);

                seatsText = (TextView)itemView.findViewById(R.id.txt_pax_seats);
                timeText = (TextView)itemView.findViewById(R.id.txt_pax_time);
                toCityText = (TextView)itemView.findViewById(R.id.txt_to_city);
                fromCityText = (TextView)itemView.findViewById(R.id.txt_pax_from_city);
                emailText = (TextView)itemView.findViewById(R.id.txt_pax_email);
                nameText = (TextView)itemView.findViewById(R.id.txt_pax_name);
                radioButton = (RadioButton)itemView.findViewById(R.id.radio_button_pnr);
                pnrText = (TextView)itemView.findViewById(R.id.txt_pax_pnrNo);

            }
        }
    }
}
