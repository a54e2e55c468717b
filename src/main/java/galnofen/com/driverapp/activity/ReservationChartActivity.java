/*
 * Shows the reservation chart for one trip. It requests the passenger list for the journey date,
 * route, time and company held in AppPreferences, groups the passengers by pickup time and point,
 * and renders those groups in a RecyclerView with a spinner that narrows the list to one pickup.
 * The same response fills counters for reported, non-reported and pending seats and, when enabled,
 * a sub-route summary. Row actions from ReservationChartAdapter open confirmation dialogs that
 * lead to one of four requests: mark a passenger picked up, message one passenger or a whole
 * pickup group, confirm a phone booking, or fetch a PNR's SMS log. All calls are asynchronous
 * through Retrofit. loadingDialog covers the chart and SMS-log loads, progressDialog covers the
 * action requests, and their replies go to callback classes that receive this activity.
 */
package galnofen.com.driverapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.callbacks.MessageSendCallback;
import app.callbacks.PhoneConfirmCallback;
import app.callbacks.ReservationCloseListener;
import app.callbacks.ReservationRefreshListener;
import app.callbacks.SeatReportCallback;
import app.callbacks.SmsLogCallback;
import app.adapter.ReservationChartAdapter;
import app.driver.api.request.NotificationRequest;
import app.driver.api.request.PhoneToConfirmBookingV2Request;
import app.driver.api.request.PnrVerifyRequest;
import app.driver.api.request.JourneyBookingRequest;
import app.driver.api.request.SeatBookingRequest;
import app.api.model.SeatReportResponse;
import app.api.model.SeatReportResponse.PassengerDetail;
import app.api.model.SeatReportResponse.SubRouteInfo;
import app.directions.map.ConnectivityChecker;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public, and several helpers are static and take the activity as a parameter. The
 * listener and callback classes built in this class receive the activity instance itself.
 */
public class ReservationChartActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    public Spinner areaFilterSpinner;
    public TextView serviceNameText;
    public TextView subRouteSummaryText;
    public TextView reportedSeatNameText;
    public TextView nonReportedSeatNameText;
    public TextView pendingSeatNameText;
    public TextView reportedSeatCountText;
    public TextView nonReportedSeatCountText;
    public TextView pendingSeatCountText;
    public LinearLayout reportedSeatNameLayout;
    public LinearLayout nonReportedSeatNameLayout;
    public LinearLayout pendingSeatNameLayout;
    public LinearLayout reportedSeatCountLayout;
    public LinearLayout nonReportedSeatCountLayout;
    public LinearLayout pendingSeatCountLayout;
    public TextView totalSeatCountText;
    public ImageButton backButton;
    /**
     * Custom loading dialog used for the passenger-list and SMS-log requests. showLoadingDialog
     * replaces this reference on every call, and hideLoadingDialog dismisses whichever dialog it
     * currently points to.
     */
    public Dialog loadingDialog;
    public ApiInterface apiService;
    public AppPreferences sessionStore;
    public ConnectivityChecker connectionChecker;
    /**
     * Passengers keyed by "pickupTime12 | pickup", in the order each key first appears in the
     * response. It is rebuilt from scratch on every successful load. For example, "07:30 AM |
     * Depot" holds every passenger with that time and point.
     */
    public LinkedHashMap<String, List<PassengerDetail>> pickupGroups;
    /**
     * Subset of pickupGroups for the current spinner choice. It holds every key equal to the
     * selected label ignoring case, which is normally just the selected group.
     */
    public LinkedHashMap<String, List<PassengerDetail>> filteredGroups;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Spinner labels: "All Pickup" at index 0, then each distinct group key in the same order as
     * pickupGroups. Spinner position n > 0 therefore names the nth group key.
     */
    public List<String> pickupNames;
    public ReservationChartAdapter seatAdapter;
    public RecyclerView reservationList;
    /**
     * Raw passenger list from the last successful response, before grouping.
     */
    public List<PassengerDetail> pickupList;
    /**
     * Progress dialog for the action requests. Each helper dismisses the one still showing before
     * creating a new one, so these helpers keep at most one on screen.
     */
    public ProgressDialog progressDialog;
    public int selectedIndex;
    public String selectedValue;
    public ImageView refreshImage;
    /**
     * Route, time and company ids, parsed once in onCreate from session strings. userId is parsed
     * from getCompanyId and is sent as the customer or company id in action requests.
     */
    public int routeId, tripId, userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_chart);
        // These helpers must exist before loadPassengerList runs at the end of onCreate, because
        // that method uses the checker, the API service and the session store.
        connectionChecker = new ConnectivityChecker(this);
        apiService = ApiClient.getRetrofit().create(ApiInterface.class);
        sessionStore = new AppPreferences(this);
        areaFilterSpinner = findViewById(R.id.sp_filter_area);
        serviceNameText = findViewById(R.id.txt_service_name);
        subRouteSummaryText = findViewById(R.id.txt_sub_route_summary);
        reportedSeatNameText = findViewById(R.id.txt_reported_seat_name);
        nonReportedSeatNameText = findViewById(R.id.txt_non_reported_seat_name);
        pendingSeatNameText = findViewById(R.id.txt_pending_seat_name);
        reportedSeatCountText = findViewById(R.id.txt_reported_seat_count);
        nonReportedSeatCountText = findViewById(R.id.txt_non_reported_seat_count);
        pendingSeatCountText = findViewById(R.id.txt_pending_seat_count);
        reportedSeatNameLayout = findViewById(R.id.ll_reported_seat_name);
        nonReportedSeatNameLayout = findViewById(R.id.ll_non_reported_seat_name);
        pendingSeatNameLayout = findViewById(R.id.ll_pending_seat_name);
        reportedSeatCountLayout = findViewById(R.id.ll_reported_seat_count);
        nonReportedSeatCountLayout = findViewById(R.id.ll_non_reported_seat_count);
        pendingSeatCountLayout = findViewById(R.id.ll_pending_seat_count);
        totalSeatCountText = findViewById(R.id.txt_total_seat_count);
        backButton = findViewById(R.id.back_btn);
        refreshImage = findViewById(R.id.img_referesh);
        // Refresh and back clicks are handled by listener classes constructed with this activity.
        refreshImage.setOnClickListener(new ReservationRefreshListener(this));
        backButton.setOnClickListener(new ReservationCloseListener(this));
        // The session ids are stored as strings and must parse as integers. A missing or
        // non-numeric value makes parseInt throw NumberFormatException, and onCreate fails.
        routeId = Integer.parseInt(sessionStore.getRouteId());
        tripId = Integer.parseInt(sessionStore.getTimeId());
        userId = Integer.parseInt(sessionStore.getCompanyId());
        reservationList = findViewById(R.id.rv_reservation_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReservationChartActivity.this,
                LinearLayoutManager.VERTICAL, false);
        reservationList.setLayoutManager(layoutManager);
        reservationList.setItemAnimator(new DefaultItemAnimator());
        // Turns off the list's own nested scrolling, so the list does not consume nested scroll
        // gestures itself.
        ViewCompat.setNestedScrollingEnabled(reservationList, false);
        // Runs last, after the layout manager is set, because a successful reply attaches the
        // adapter to this list.
        loadPassengerList();
    }

    /**
     * Fetches the passenger list for the stored journey and rebuilds all chart state from it. Each
     * successful call replaces the groups, spinner labels, counters, spinner listener and adapter.
     * Without connectivity it only shows a toast and leaves the current chart untouched.
     */
    public final void loadPassengerList() {
        if (connectionChecker != null && connectionChecker.isConnected()) {
            // Shown before the request is enqueued. Every onResponse path ends at
            // hideLoadingDialog, and onFailure hides the dialog first.
            showLoadingDialog("Getting Details...");
            JourneyBookingRequest bookingRequest = new JourneyBookingRequest(sessionStore.getJourneyDate(),
                    sessionStore.getRouteId(), sessionStore.getTimeId(),
                    sessionStore.getCompanyId(), sessionStore.getLoginDriverId(),
                    sessionStore.getCompanyId(), "YOUR_API_KEY");
            // On Android, Retrofit delivers enqueue callbacks on the main thread by default, so
            // the views below are updated directly.
            apiService.Get_PassengerList(bookingRequest).enqueue(new Callback<SeatReportResponse>() {
                @Override
                public void onResponse(Call<SeatReportResponse> call, Response<SeatReportResponse> response) {
                    // A non-2xx status or an empty body falls through to the toast below, and the
                    // chart keeps whatever it showed before.
                    if (response.isSuccessful() && response.body() != null) {
                        int totalSeatCount = 0;
                        // A null or empty passenger list leads to the "No Booking Details Found"
                        // branch further down.
                        pickupList = response.body().getData().getPassengerDetails();
                        if (pickupList != null && pickupList.size() > 0) {
                            // Labels and groups are built in one pass from the same key string, so
                            // label index n (n ≥ 1) and the nth group key stay aligned.
                            pickupNames = new ArrayList<String>();
                            pickupNames.add("All Pickup");
                            pickupGroups = new LinkedHashMap<String, List<PassengerDetail>>();
                            // Example: passengers (07:30 AM, Depot), (08:00 AM, Mall), (07:30 AM,
                            // Depot) give labels [All Pickup, 07:30 AM | Depot, 08:00 AM | Mall].
                            // They also give two groups, of sizes 2 and 1, and within each group
                            // the passengers keep their response order.
                            for (PassengerDetail data : pickupList) {
                                if (!pickupNames.contains(data.getPickupTime12() + " | " + data.getPickup())) {
                                    pickupNames.add(data.getPickupTime12() + " | " + data.getPickup());
                                }
                                // The first passenger for a key starts a new list, and later
                                // passengers are appended to that same list. Putting an existing
                                // key back into a LinkedHashMap keeps its original position.
                                if (!pickupGroups.containsKey(data.getPickupTime12() + " | " + data.getPickup())) {
                                    List<PassengerDetail> list = new ArrayList<PassengerDetail>();
                                    list.add(data);
                                    pickupGroups.put(data.getPickupTime12() + " | " + data.getPickup(), list);
                                } else {
                                    if (pickupGroups != null && pickupGroups.size() > 0) {
                                        List<PassengerDetail> list = pickupGroups.get(data.getPickupTime12() + " | " + data.getPickup());
                                        list.add(data);
                                        pickupGroups.put(data.getPickupTime12() + " | " + data.getPickup(), list);
                                    }
                                }
                            }
                            // A new adapter replaces the previous labels when the chart is
                            // refreshed.
                            spinnerAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, pickupNames);
                            areaFilterSpinner.setAdapter(spinnerAdapter);
                            if (pickupNames != null && pickupList != null && pickupList.size() > 0) {
                                serviceNameText.setText(pickupList.get(0).getServiceName());
                                // The service name is written to the view but the view is kept
                                // hidden.
                                serviceNameText.setVisibility(View.GONE);
                                // Status 1 on the first reported-seats entry turns on the
                                // sub-route summary; any other status hides the summary.
                                // Throughout, only the first entry of each seat-category list is
                                // read.
                                if (response.body().getData().getReportedSeats().get(0).getStatus() == 1) {
                                    LinkedHashMap<String, List<String>> subRouteGroups = new LinkedHashMap<String, List<String>>();
                                    // Sub-routes are grouped by schedule code in first-seen order,
                                    // and entries with an empty code are skipped. Example: (S1, A,
                                    // 10), (S2, B, 5), (S1, C, 3) give S1 → [A | 10, C | 3] and S2
                                    // → [B | 5].
                                    for (SubRouteInfo subRouteInfo : response.body().getData().getSubRoute()) {
                                        if (!TextUtils.isEmpty(subRouteInfo.getScheduleCode())) {
                                            if (!subRouteGroups.containsKey(subRouteInfo.getScheduleCode())) {
                                                List<String> stringList = new ArrayList<>();
                                                stringList.add(subRouteInfo.getSubRoute() + " | " + subRouteInfo.getTotalSeats());
                                                subRouteGroups.put(subRouteInfo.getScheduleCode(), stringList);
                                            } else {
                                                if (subRouteGroups != null && subRouteGroups.size() > 0) {
                                                    List<String> stringList = subRouteGroups.get(subRouteInfo.getScheduleCode());
                                                    stringList.add(subRouteInfo.getSubRoute() + " | " + subRouteInfo.getTotalSeats());
                                                    subRouteGroups.put(subRouteInfo.getScheduleCode(), stringList);
                                                }
                                            }
                                        }
                                    }
                                    List<String> groupKeys = new ArrayList<String>(subRouteGroups.keySet());
                                    StringBuilder subRouteName = new StringBuilder();
                                    // Flattens the groups into one newline-separated text, group
                                    // by group, with no leading newline. The example above becomes
                                    // "A | 10\nC | 3\nB | 5".
                                    for (int i = 0; i < groupKeys.size(); i++) {
                                        for (int j = 0; j < subRouteGroups.get(groupKeys.get(i)).size(); j++) {
                                            if (subRouteName.length() > 0) {
                                                subRouteName.append("\n");
                                                subRouteName.append(subRouteGroups.get(groupKeys.get(i)).get(j));
                                            } else {
                                                subRouteName.append(subRouteGroups.get(groupKeys.get(i)).get(j));
                                            }
                                        }
                                    }
                                    subRouteSummaryText.setText(subRouteName.toString());
                                } else {
                                    subRouteSummaryText.setVisibility(View.GONE);
                                }
                                // Seat numbers and totals are written for all three categories
                                // before the visibility checks. A status of 0 hides a category's
                                // rows, but their text is still filled.
                                reportedSeatNameText.setText(response.body().getData().getReportedSeats().get(0).getSeatNo());
                                nonReportedSeatNameText.setText(response.body().getData().getNonReportedSeats().get(0).getSeatNo());
                                pendingSeatNameText.setText(response.body().getData().getPendingSeats().get(0).getSeatNo());
                                // The total goes in as text here. The same getTotalSeats value is
                                // parsed with parseInt below, so it must be a numeric string for
                                // every category whose status is not 0.
                                reportedSeatCountText.setText(response.body().getData().getReportedSeats().get(0).getTotalSeats());
                                nonReportedSeatCountText.setText(response.body().getData().getNonReportedSeats().get(0).getTotalSeats());
                                pendingSeatCountText.setText(response.body().getData().getPendingSeats().get(0).getTotalSeats());
                                // Only categories with a non-zero status add to the total.
                                // Example: reported 12 (status 1), non-reported 3 (status 0) and
                                // pending 5 (status 1) hide the non-reported rows and show 17.
                                if (response.body().getData().getReportedSeats().get(0).getStatus() == 0) {
                                    reportedSeatNameLayout.setVisibility(View.GONE);
                                    reportedSeatCountLayout.setVisibility(View.GONE);
                                } else {
                                    totalSeatCount = totalSeatCount + Integer.parseInt(response.body().getData().getReportedSeats().get(0).getTotalSeats());
                                }
                                if (response.body().getData().getNonReportedSeats().get(0).getStatus() == 0) {
                                    nonReportedSeatNameLayout.setVisibility(View.GONE);
                                    nonReportedSeatCountLayout.setVisibility(View.GONE);
                                } else {
                                    totalSeatCount = totalSeatCount + Integer.parseInt(response.body().getData().getNonReportedSeats().get(0).getTotalSeats());
                                }
                                if (response.body().getData().getPendingSeats().get(0).getStatus() == 0) {
                                    pendingSeatNameLayout.setVisibility(View.GONE);
                                    pendingSeatCountLayout.setVisibility(View.GONE);
                                } else {
                                    totalSeatCount = totalSeatCount + Integer.parseInt(response.body().getData().getPendingSeats().get(0).getTotalSeats());
                                }
                                // Concatenating with an empty string turns the int into text.
                                // Passing the int alone would make setText treat it as a string
                                // resource id.
                                totalSeatCountText.setText("" + totalSeatCount);
                            }
                            // Installed after the adapter and counters are in place. The listener
                            // reads the pickupGroups field each time a selection is made, so it
                            // uses the groups of the latest load.
                            areaFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Position 0 is "All Pickup" and shows every group.
                                    if (position == 0) {
                                        showPickupList(pickupGroups);
                                    } else {
                                        // Any other position rebuilds filteredGroups from the
                                        // current keys, keeping their order.
                                        List<String> groupKeys = new ArrayList<String>(pickupGroups.keySet());
                                        filteredGroups = new LinkedHashMap<>();
                                        for (int i = 0; i < groupKeys.size(); i++) {
                                            // Filtering is a case-insensitive whole match of
                                            // the selected label against each group key, so one
                                            // selection shows only its own group.
                                            if (groupKeys.get(i).equalsIgnoreCase(areaFilterSpinner.getSelectedItem().toString())) {
                                                filteredGroups.put(groupKeys.get(i), pickupGroups.get(groupKeys.get(i)));
                                            }
                                        }
                                        showPickupList(filteredGroups);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Shows the full grouped list right after loading, without waiting for
                            // a spinner callback.
                            showPickupList(pickupGroups);
                        } else {
                            // Empty list: the old adapter is detached so stale rows disappear. A
                            // non-cancellable dialog then offers only Ok, which closes the
                            // activity.
                            reservationList.setAdapter(null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                            builder.setMessage("No Booking Details Found");
                            builder.setTitle("Reservation Chart");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            // Skips showing the dialog when the activity is already finishing,
                            // because a dialog cannot attach to a window that is going away.
                            if (!isFinishing()) {
                                alertDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(ReservationChartActivity.this, "Oops request can't process , try again !!!",
                                Toast.LENGTH_LONG).show();
                    }
                    // Reached after both success and error responses.
                    hideLoadingDialog(ReservationChartActivity.this);
                }

                @Override
                public void onFailure(Call<SeatReportResponse> call, Throwable t) {
                    // Transport failure, such as no reply or an unreadable body: the loader is
                    // hidden and the user is asked to retry. Chart state is not changed.
                    hideLoadingDialog(ReservationChartActivity.this);
                    Toast.makeText(ReservationChartActivity.this, "Oops request can't process , try again !!!",
                            Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Offline: no request is made and no loader is shown, so nothing needs hiding.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a fresh ReservationChartAdapter for the given groups and wires its three listener
     * interfaces to the dialogs and requests in this class. It is called with either the full
     * pickupGroups or the spinner's filteredGroups. A null or empty map detaches the adapter,
     * leaving the list blank.
     */
    public void showPickupList(LinkedHashMap<String, List<PassengerDetail>> groups) {
        if (groups != null && groups.size() > 0) {
            seatAdapter = new ReservationChartAdapter(this, groups,
                    new ReservationChartAdapter.ReservationActionListener() {

                        // Reacts to one passenger's reported checkbox. A non-empty
                        // getReportedNonReportedMsg is read as "code|text": on uncheck, code 3
                        // toasts the text; on check, code 1 toasts it. Checking a passenger with
                        // an empty message opens the confirmation that leads to setPickUpStatus.
                        // Both checked branches act the same way, as do both unchecked branches,
                        // and unchecking never sends a request here.
                        @Override
                        public void onReportedChanged(PassengerDetail data, boolean isChecked) {
                            if (data.getSeatStatus().equals("1") && !isChecked) {
                                if (!TextUtils.isEmpty(data.getReportedNonReportedMsg())) {
                                    // split takes a regex, so the pipe is escaped. The first part
                                    // must parse as an int, and a matching code shows the second
                                    // part, e.g. "3|some text" shows "some text".
                                    String[] dataParts = data.getReportedNonReportedMsg().split("\\|");
                                    if (!TextUtils.isEmpty(dataParts[0]) && Integer.parseInt(dataParts[0]) == 3) {
                                        Toast.makeText(ReservationChartActivity.this, dataParts[1], Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (data.getSeatStatus().equals("3") && isChecked) {
                                if (!TextUtils.isEmpty(data.getReportedNonReportedMsg())) {
                                    String[] dataParts = data.getReportedNonReportedMsg().split("\\|");
                                    if (!TextUtils.isEmpty(dataParts[0]) && Integer.parseInt(dataParts[0]) == 1) {
                                        Toast.makeText(ReservationChartActivity.this, dataParts[1], Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                                    // Non-cancellable, so only Reported or No closes it, and No
                                    // does nothing.
                                    alertDialogBuilder.setTitle("Set Seat Reported")
                                            .setIcon(R.mipmap.ic_launcher)
                                            .setMessage("Are you sure want to seat reported?")
                                            .setCancelable(false)
                                            .setPositiveButton("Reported", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // The seat count is 2 when the seat number contains
                                                    // any comma and 1 otherwise. "A1,A2" gives 2, "A1"
                                                    // gives 1, and a null seat number gives 1.
                                                    int seatCount = 0;
                                                    if (data.getSeatNo() != null && data.getSeatNo().contains(",")) {
                                                        seatCount = 2;
                                                    } else {
                                                        seatCount = 1;
                                                    }
                                                    // The userId field, parsed from the session company
                                                    // id, is sent as the customer id, together with
                                                    // routeId and tripId from the session.
                                                    setPickUpStatus(ReservationChartActivity.this, userId, routeId, tripId,
                                                            data.getFromCityID(), data.getToCityID(), seatCount, data.getPNRNO(), data.getSeatNo());
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).show();
                                }
                            } else if (isChecked) {
                                if (!TextUtils.isEmpty(data.getReportedNonReportedMsg())) {
                                    String[] dataParts = data.getReportedNonReportedMsg().split("\\|");
                                    if (!TextUtils.isEmpty(dataParts[0]) && Integer.parseInt(dataParts[0]) == 1) {
                                        Toast.makeText(ReservationChartActivity.this, dataParts[1], Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                                    alertDialogBuilder.setTitle("Set Seat Reported")
                                            .setIcon(R.mipmap.ic_launcher)
                                            .setMessage("Are you sure want to seat reported?")
                                            .setCancelable(false)
                                            .setPositiveButton("Reported", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    int seatCount = 0;
                                                    if (data.getSeatNo() != null && data.getSeatNo().contains(",")) {
                                                        seatCount = 2;
                                                    } else {
                                                        seatCount = 1;
                                                    }
                                                    setPickUpStatus(ReservationChartActivity.this, userId, routeId, tripId,
                                                            data.getFromCityID(), data.getToCityID(), seatCount, data.getPNRNO(), data.getSeatNo());
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).show();
                                }
                            } else {
                                // Any other status on uncheck behaves like the status "1" uncheck
                                // case: only a code-3 message is toasted.
                                if (!TextUtils.isEmpty(data.getReportedNonReportedMsg())) {
                                    String[] dataParts = data.getReportedNonReportedMsg().split("\\|");
                                    if (!TextUtils.isEmpty(dataParts[0]) && Integer.parseInt(dataParts[0]) == 3) {
                                        Toast.makeText(ReservationChartActivity.this, dataParts[1], Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        // Confirms and sends the passenger's no-show text as message type "3". The
                        // literal "[Current Time]" in that text is replaced by the current time as
                        // hh:mm a in the device locale, e.g. 07:05 PM. A null text shows an empty
                        // message, and any exception while building the dialog is swallowed, so no
                        // dialog appears.
                        @Override
                        public void onNoShowClick(PassengerDetail passengerDetail) {
                            try {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                                alertDialogBuilder.setTitle("No-Show Message!")
                                        .setIcon(R.mipmap.ic_launcher)
                                        .setMessage(passengerDetail.getNoShowMessage() == null ? "" : passengerDetail.getNoShowMessage().replace("[Current Time]",
                                                new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date())))
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The body is null here; the request carries the
                                                // passenger's PNR and phone and the session company
                                                // id.
                                                sendMessageToCustomer(ReservationChartActivity.this,
                                                        passengerDetail.getPNRNO(), String.valueOf(sessionStore.getCompanyId()),
                                                        passengerDetail.getPhone(), "3", null);
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).show();
                            } catch (Exception e) {
                            }
                        }

                        // Shows the passenger's location message and, on Yes, sends type "1" for
                        // that passenger only.
                        @Override
                        public void onTextMessageClick(PassengerDetail passengerDetail) {
                            try {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                                alertDialogBuilder.setTitle("Alert Message!")
                                        .setIcon(R.mipmap.ic_launcher)
                                        .setMessage(passengerDetail.getLocationMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                sendMessageToCustomer(ReservationChartActivity.this,
                                                        passengerDetail.getPNRNO(), String.valueOf(sessionStore.getCompanyId()),
                                                        passengerDetail.getPhone(), "1", null);
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).show();
                            } catch (Exception e) {
                            }
                        }

                        // Same flow with the not-reachable text, sent as type "2".
                        @Override
                        public void onNotReachableClick(PassengerDetail passengerDetail) {
                            try {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                                alertDialogBuilder.setTitle("Not Reachable Message!")
                                        .setIcon(R.mipmap.ic_launcher)
                                        .setMessage(passengerDetail.getNotReachable())
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                sendMessageToCustomer(ReservationChartActivity.this,
                                                        passengerDetail.getPNRNO(), String.valueOf(sessionStore.getCompanyId()),
                                                        passengerDetail.getPhone(), "2", null);
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).show();
                            } catch (Exception e) {
                            }
                        }

                        // Opens a custom-text dialog with two send buttons. Send targets this
                        // passenger only, and Bulk targets every PNR in pickUpList. Both send type
                        // "5" with the trimmed text.
                        @Override
                        public void onCustomMessageClick(PassengerDetail passengerDetail, List<PassengerDetail> pickUpList) {
                            try {
                                final Dialog dialog = new Dialog(ReservationChartActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Unlike the confirmation dialogs, this one can be dismissed with
                                // Back.
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.dialog_pickup_van_user_custom_text_message);
                                // Full width, with the height fitted to the content.
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT);
                                Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                                Button sendButton = dialog.findViewById(R.id.btn_send_message);
                                final Button bulkMsgButton = dialog.findViewById(R.id.btn_bulk_message);
                                final EditText ctMessage = dialog.findViewById(R.id.et_ct_message);
                                final TextView counterText = dialog.findViewById(R.id.txt_counter);
                                ctMessage.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        // Only displays the typed length against 200, e.g. 57
                                        // characters shows "57 /200". This watcher does not
                                        // shorten the text.
                                        counterText.setText(editable.toString().length() + " /200");
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            InputMethodManager inputManager = (InputMethodManager)
                                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // Hides the keyboard before closing. Failures are
                                            // ignored, so the dialog still closes.
                                            inputManager.hideSoftInputFromWindow(ctMessage.getWindowToken(), 0);
                                        } catch (Exception e) {
                                        }
                                        // Cancel only closes the dialog; nothing is sent.
                                        dialog.cancel();
                                    }
                                });
                                sendButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Input that is only whitespace counts as empty: the field
                                        // shows an error and the dialog stays open.
                                        if (TextUtils.isEmpty(ctMessage.getText().toString().trim())) {
                                            ctMessage.setError("Type valid message !!!");
                                        } else {
                                            try {
                                                InputMethodManager inputManager = (InputMethodManager)
                                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                                inputManager.hideSoftInputFromWindow(ctMessage.getWindowToken(), 0);
                                            } catch (Exception e) {
                                            }
                                            dialog.cancel();
                                            // For a custom message the typed text goes as the
                                            // message, with the passenger's phone.
                                            sendMessageToCustomer(ReservationChartActivity.this, passengerDetail.getPNRNO(), String.valueOf(sessionStore.getCompanyId()),
                                                    passengerDetail.getPhone(), "5", ctMessage.getText().toString().trim());
                                        }
                                    }
                                });
                                bulkMsgButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (TextUtils.isEmpty(ctMessage.getText().toString().trim())) {
                                            ctMessage.setError("Type valid message !!!");
                                        } else {
                                            try {
                                                InputMethodManager inputManager = (InputMethodManager)
                                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                                inputManager.hideSoftInputFromWindow(ctMessage.getWindowToken(), 0);
                                            } catch (Exception e) {
                                            }
                                            dialog.cancel();
                                            // Comma-separated PNR list of the whole pickup group
                                            StringBuilder builder = new StringBuilder();
                                            String companyId = "";
                                            // Joins the PNRs in list order without a trailing
                                            // comma, e.g. P1, P2, P3 → "P1,P2,P3". The company id
                                            // comes from userId, which holds the session company
                                            // id in numeric form. An empty list leaves both the
                                            // PNR string and the company id empty.
                                            for (int i = 0; i < pickUpList.size(); i++) {
                                                if (i == 0) {
                                                    builder.append(pickUpList.get(i).getPNRNO());
                                                    companyId = String.valueOf(userId);
                                                } else {
                                                    builder.append("," + pickUpList.get(i).getPNRNO());
                                                }
                                            }
                                            // The tapped passenger's phone is sent with the whole
                                            // PNR list.
                                            sendMessageToCustomer(ReservationChartActivity.this, builder.toString(), companyId,
                                                    passengerDetail.getPhone(), "5", ctMessage.getText().toString().trim());
                                        }
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {
                            }
                        }

                        // Requests the SMS log for the tapped PNR. It shows the loader and makes
                        // the window non-touchable before enqueueing, and the reply goes to
                        // SmsLogCallback with this activity and the PNR.
                        @Override
                        public void onSmsLogClick(PassengerDetail passengerDetail, List<PassengerDetail> pickUpList) {
                            String pnrNo = passengerDetail.getPNRNO();
                            showLoadingDialog("Getting SMS Log...");
                            try {
                                // Block touches while the SMS log is loading
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex) {
                            }
                            // The session company id and the tapped PNR identify the log to fetch.
                            PnrVerifyRequest verifyRequest = new PnrVerifyRequest("YOUR_API_KEY",
                                    String.valueOf(sessionStore.getCompanyId()), pnrNo);
                            apiService.GETPNRSMS(verifyRequest).enqueue(new SmsLogCallback(ReservationChartActivity.this, pnrNo));
                        }
                    }, new ReservationChartAdapter.ReservationItemListener() {
                // Confirms a phone booking for the tapped passenger. On Yes it calls
                // reservationApproveNDisapprove with the session company id, the passenger's PNR,
                // booking type, seat total, booking company and seats, and an empty image path.
                @Override
                public void onItemSelected(PassengerDetail passengerDetail) {
                    try {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                        alertDialogBuilder.setTitle("Confirm Phone Booking")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage("Are you sure want to confirm phone booking?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        int userId = ReservationChartActivity.this.userId;
                                        String pnrNumber = passengerDetail.getPNRNO();
                                        // The booking type id must be a numeric string, or
                                        // parseInt throws. The surrounding try only covers
                                        // building the dialog, not this later click.
                                        int origin = Integer.parseInt(passengerDetail.getBookingTypeID());
                                        String ticketCount = String.valueOf(passengerDetail.getTotalSeat());
                                        int companyId = passengerDetail.getBookedByCompanyID();
                                        String selectedSeats = passengerDetail.getSeatNo();
                                        String screenShotImagePath = "";
                                        reservationApproveNDisapprove(userId, pnrNumber, origin, ticketCount, companyId, selectedSeats, screenShotImagePath);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
                    } catch (Exception e) {

                    }
                }
            }, new ReservationChartAdapter.GroupListener() {
                // Confirms a bulk message whose dialog shows the first passenger's mass-message
                // text. An empty list throws inside the try, so no dialog appears.
                @Override
                public void onGroupSelected(List<PassengerDetail> pickupList) {
                    try {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReservationChartActivity.this, R.style.MyAlertDialogTheme);
                        alertDialogBuilder.setTitle("Are you sure send bulk message?")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage(pickupList.get(0).getMassMessage())
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        StringBuilder builder = new StringBuilder();
                                        String companyId = "";
                                        String phoneNo = "";
                                        // PNRs are joined with commas, e.g. "P1,P2". The phone and
                                        // company id are taken only on the first pass, and no
                                        // message body is sent with type "4".
                                        for (int j = 0; j < pickupList.size(); j++) {
                                            if (j == 0) {
                                                builder.append(pickupList.get(j).getPNRNO());
                                                companyId = String.valueOf(sessionStore.getCompanyId());
                                                phoneNo = pickupList.get(j).getPhone();
                                            } else {
                                                builder.append("," + pickupList.get(j).getPNRNO());
                                            }
                                        }
                                        sendMessageToCustomer(ReservationChartActivity.this, builder.toString(), companyId, phoneNo, "4", null);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
                    } catch (Exception e) {

                    }
                }
            });
            // Replacing the adapter redraws the list from the new groups.
            reservationList.setAdapter(seatAdapter);
        } else {
            reservationList.setAdapter(null);
        }
    }

    /**
     * Creates a new non-cancellable, untitled loading dialog with a transparent background and the
     * given text. It is shown only when its window is available. Errors while building it are
     * printed and skipped, so the caller's request still goes ahead without a loader.
     */
    public final void showLoadingDialog(String message) {
        try {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog);
            TextView messageTitle = loadingDialog.findViewById(R.id.txt_message_title);
            messageTitle.setText(message);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the activity explicitly. It dismisses only a dialog that is showing, so calling it
     * twice, or with none shown, does nothing.
     */
    public static void hideLoadingDialog(ReservationChartActivity activity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Shows a fresh progress dialog and sends the picked-up status for one PNR; the reply goes to
     * SeatReportCallback with the activity. customerId receives the userId field from the
     * confirmation dialogs, and seatCount is the 1 or 2 derived there from the seat string.
     */
    public static void setPickUpStatus(ReservationChartActivity activity, int customerId, int routeId, int timeId, int fromCityId, int toCityId,
                                       int seatCount, String pnrNo, String seatNo) {
        // Dismisses any progress dialog still showing before the reference is replaced, so the old
        // one is not left on screen with no reference.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // If the dialog cannot be shown, the exception is ignored and the request is still sent.
        try {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Loading....");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        } catch (Exception ex) {
        }
        SeatBookingRequest setPickUpRequest = new SeatBookingRequest(customerId, 0, 0, routeId, timeId,
                fromCityId, toCityId, seatCount, pnrNo, "YOUR_API_KEY", seatNo);
        activity.apiService.Set_IsPickUp(setPickUpRequest).enqueue(new SeatReportCallback(activity));
    }

    /**
     * Sends one message request for a single PNR or a comma-joined list, with the reply handled by
     * MessageSendCallback. msgTypeID is chosen by the caller: "1" location alert, "2" not
     * reachable, "3" no-show, "4" group message, "5" custom text. message is null except for
     * custom text.
     */
    public static void sendMessageToCustomer(ReservationChartActivity activity, String pnr, String companyId,
                                             String phone, String msgTypeID, String message) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Loading....");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        } catch (Exception ex) {
        }
        NotificationRequest notificationRequest = new NotificationRequest(companyId, msgTypeID, phone,
                pnr, "0", message);
        activity.apiService.GETCROMessageTypeTocustomer(notificationRequest).enqueue(new MessageSendCallback(activity));
    }

    /**
     * Confirms a phone booking for one PNR, with the same progress-dialog handling as the static
     * helpers, and hands the reply to PhoneConfirmCallback with this activity. Its arguments come
     * from the confirmation in onItemSelected: companyId is the session company id and originId is
     * the parsed booking type.
     */
    private void reservationApproveNDisapprove(int companyId, String pnrNo, int originId, String TicketCounts,
                                               int BookedByCompanyID, String SeatNos, String AppTicketImages) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ex) {
        }
        PhoneToConfirmBookingV2Request confirmBookingV2Request = new PhoneToConfirmBookingV2Request(companyId, pnrNo,
                originId, TicketCounts, BookedByCompanyID, 0, 0, SeatNos, AppTicketImages, "YOUR_API_KEY");
        apiService.PhoneToConfirmBooking_V2(confirmBookingV2Request).enqueue(new PhoneConfirmCallback(this));
    }
}
