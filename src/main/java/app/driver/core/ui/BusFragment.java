/*
 * Fetches the passenger list for the journey held in AppPreferences and shows it as a reservation
 * chart. Bookings are grouped by pickup time and stop, and a spinner filters the chart by stop;
 * seat-group counts, a sub-route summary and a drop summary come from the same response.
 * onCreateView binds the views, creates the network helpers, parses the session ids and then calls
 * loadPassengerList, which needs all of those to be set first. Taps and toggles in
 * ReservationChartAdapter's listeners open confirmation dialogs, then call sendMessage,
 * sendSeatReport, phoneBookingV2 or getSMSLog; each posts a Retrofit request whose response goes
 * to a separate callback class that receives this fragment. Two dialog fields are shared:
 * loadingDialog covers the list and SMS-log loads and is closed by dismissLoading, while
 * progressDialog is replaced by each action request after any showing one is dismissed.
 */
package app.driver.core.ui;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DropSummaryAdapter;
import app.adapter.ReservationChartAdapter;
import app.network.ApiClient;
import app.api.model.SeatReportResponse;
import app.driver.api.request.JourneyBookingRequest;
import app.driver.api.request.NotificationRequest;
import app.driver.api.request.PhoneToConfirmBookingV2Request;
import app.driver.api.request.PnrVerifyRequest;
import app.driver.api.request.SeatBookingRequest;
import app.driver.core.prefs.AppPreferences;
import app.directions.map.ConnectivityChecker;
import app.driver.ui.ActionClickListener;
import app.driver.ui.PhoneConfirmCallback;
import app.driver.ui.SeatReportCallback;
import app.driver.ui.SendMessageCallback;
import app.driver.ui.SmsLogCallback;
import common.util.PreferenceUtils;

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
 * Views, fetched data and dialog handles are kept in public fields, and the static helpers below
 * reach them through the BusFragment they are passed rather than through this.
 */
public class BusFragment extends Fragment {
    /**
     * Passenger rows from the latest successful list response; each 2xx response with a body
     * replaces it, and a failed request leaves it unchanged.
     */
    public List<SeatReportResponse.PassengerDetail> bookingList;
    public ImageButton backButton;
    /**
     * Label and value rows for the reported, non-reported and pending seat groups; each pair is
     * shown or hidden together, based on that group's status in the response.
     */
    public LinearLayout reportedSeatNameLayout,reportedSeatCountLayout,nonReportedSeatNameLayout,
            nonReportedSeatCountLayout,pendingSeatNameLayout,pendingSeatCountLayout;
    public ImageView refreshButton;
    public TextView serviceNameView, noDataView;
    public TextView routeSummaryView;
    public TextView dropSummaryTitleView;
    public TextView reportedSeatNameView;
    public TextView nonReportedSeatNameView, totalSeatCountView;
    public TextView pendingSeatNameView;
    public TextView reportedSeatCountView;
    public TextView nonReportedSeatCountView;
    public TextView pendingSeatCountView;
    public RecyclerView droppingPointsList;
    public RecyclerView reservationList;
    public NestedScrollView contentScrollView;
    /**
     * Subset of bookingsByStop for the stop picked in areaSpinner, built again on every selection
     * other than position 0.
     */
    public LinkedHashMap<String, List<SeatReportResponse.PassengerDetail>> filteredBookingsByStop;
    /**
     * Bookings keyed by the pickup label, in first-seen order. stopNames gets the same strings in
     * the same order after its "All Pickup" entry, so spinner position n (n of 1 or more) matches
     * the nth key here.
     */
    public LinkedHashMap<String, List<SeatReportResponse.PassengerDetail>> bookingsByStop;
    public Spinner areaSpinner;
    /**
     * Spinner entries: "All Pickup" at index 0, then one label for each distinct pickup key.
     */
    public List<String> stopNames;
    public ConnectivityChecker networkChecker;
    /**
     * Integer copies of the session route, time and company ids, parsed in onCreateView. The seat
     * report, the phone booking and the custom group message use these copies, while the single
     * and bulk messages read the company id from session again.
     */
    public int sessionRouteId;
    public int sessionTimeId;
    public int sessionCompanyId;
    public ReservationChartAdapter reservationAdapter;
    /**
     * Dialog shown while the passenger list or the SMS log loads; showLoadingDialog assigns it and
     * dismissLoading closes it.
     */
    public Dialog loadingDialog;
    /**
     * Progress dialog for per-booking actions. sendSeatReport, sendMessage and phoneBookingV2 each
     * dismiss a showing one before creating a new one, so this field holds the dialog of the
     * latest action.
     */
    public ProgressDialog progressDialog;
    public ApiInterface apiService;
    /**
     * Rebuilt from stopNames after each successful load and set on areaSpinner.
     */
    public ArrayAdapter<String> stopAdapter;
    public String currentFilter;
    public AppPreferences session;
    /**
     * Zero passed in two positions of the seat-report request and in two positions of the
     * phone-booking request.
     */
    public final static int DEFAULT_VALUE = 0;
    public int pendingCount;

    // on  Connection found calling
    public final void loadPassengerList() {
        if (networkChecker != null && networkChecker.isConnected()) {
            showLoadingDialog("Getting Details...");
            // The journey date, route id and time id are passed as stored in session, and the
            // company id is passed in two positions of the request.
            JourneyBookingRequest bookingsChartRequest = new JourneyBookingRequest(session.getJourneyStartDate(), session.getRouteId(),
                    session.getTimeId(), session.getCompanyId(), session.getLoginDriverId(), session.getCompanyId(),
                    "YOUR_VERIFICATION_CODE");
            // On Android, Retrofit delivers onResponse and onFailure on the main thread, so the
            // views can be changed directly inside them.
            apiService.Get_PassengerList(bookingsChartRequest).enqueue(new Callback<SeatReportResponse>() {
                @Override
                public void onResponse(Call<SeatReportResponse> call, final Response<SeatReportResponse> response) {
                    // A non-2xx status or an empty body goes to the error toast; the loading
                    // dialog is dismissed after every branch below.
                    if (response.isSuccessful() && response.body() != null) {
                        bookingList = response.body().getData().getPassengerDetails();
                        // Only the first row's status is checked. A value of "1" there opens the
                        // chart for the whole list, while any other value, or a null or empty
                        // list, shows the no-data view and an alert.
                        if (bookingList != null && bookingList.size() > 0 && bookingList.get(0).getStatus().equals("1")) {
                            // stopNames and bookingsByStop start empty on every load, so a refresh
                            // never keeps stops from an earlier response.
                            stopNames = new ArrayList<>();
                            stopNames.add("All Pickup");
                            bookingsByStop = new LinkedHashMap<>();
                            // Each booking is keyed by pickup time plus stop, e.g. "07:30 AM |
                            // Main Gate"; the same stop at two different times gets two keys and
                            // two spinner entries.
                            for (SeatReportResponse.PassengerDetail booking : bookingList) {
                                // The contains check keeps each label once, in first-appearance
                                // order, which is also the order in which keys enter the map
                                // below.
                                if (!stopNames.contains(booking.getPickupTime12() + " | " + booking.getPickup())) {
                                    stopNames.add(booking.getPickupTime12() + " | " + booking.getPickup());
                                }
                                // The first booking for a key starts a new list and later ones are
                                // appended to it. A stop with three bookings ends as one key
                                // holding three rows, in response order.
                                if (!bookingsByStop.containsKey(booking.getPickupTime12() + " | " + booking.getPickup())) {
                                    List<SeatReportResponse.PassengerDetail> bookingsList = new ArrayList<SeatReportResponse.PassengerDetail>();
                                    bookingsList.add(booking);
                                    bookingsByStop.put(booking.getPickupTime12() + " | " + booking.getPickup(),
                                            bookingsList);
                                } else {
                                    // Reaching this branch means the key already exists, so the
                                    // list fetched here is the one stored earlier and appending to
                                    // it updates the map in place.
                                    if (bookingsByStop != null && bookingsByStop.size() > 0) {
                                        List<SeatReportResponse.PassengerDetail> values = bookingsByStop.get(booking.getPickupTime12() + " | " + booking.getPickup());
                                        values.add(booking);
                                        bookingsByStop.put(booking.getPickupTime12() + " | " + booking.getPickup(),
                                                values);
                                    }
                                }
                            }
                            // The spinner gets a new adapter on every load, which resets its
                            // selection to the first entry, "All Pickup".
                            stopAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, stopNames);
                            stopAdapter.setDropDownViewResource(R.layout.autocomplete_items);
                            areaSpinner.setAdapter(stopAdapter);
                            if (stopNames != null && bookingList != null && bookingList.size() > 0) {
                                serviceNameView.setText(bookingList.get(0).getServiceName());
                                // The service name is filled in from the first booking, but the
                                // view stays hidden.
                                serviceNameView.setVisibility(View.GONE);
                                // A reported-seat status of 1 turns on the sub-route summary. The
                                // first element of each seat-group list is read here and below, so
                                // the response needs at least one entry in each group.
                                if (response.body().getData().getReportedSeats().get(0).getStatus()==1) {
                                    // Groups sub-route lines by schedule code, keeping the codes
                                    // in first-seen order; rows with a null or empty code are left
                                    // out.
                                    LinkedHashMap<String, List<String>> summary = new LinkedHashMap<String, List<String>>();
                                    for (SeatReportResponse.SubRouteInfo subRoute : response.body().getData().getSubRoute()) {
                                        if (!TextUtils.isEmpty(subRoute.getScheduleCode())) {
                                            if (!summary.containsKey(subRoute.getScheduleCode())) {
                                                List<String> values = new ArrayList<>();
                                                // Each line reads sub-route, then total seats, e.g.
                                                // "North Loop | 12".
                                                values.add(subRoute.getSubRoute() + " | " + subRoute.getTotalSeats());
                                                summary.put(subRoute.getScheduleCode(), values);
                                            } else {
                                                List<String> values = summary.get(subRoute.getScheduleCode());
                                                values.add(subRoute.getSubRoute() + " | " + subRoute.getTotalSeats());
                                                summary.put(subRoute.getScheduleCode(), values);
                                            }
                                        }
                                    }
                                    // Flattens the groups into one newline-separated text; the
                                    // codes themselves are not printed. Example: code A with "X |
                                    // 10" and "Y | 5", then code B with "Z | 3", gives "X | 10\nY
                                    // | 5\nZ | 3".
                                    List<String> scheduleCodes = new ArrayList<String>(summary.keySet());
                                    StringBuilder builderScheduleCodes = new StringBuilder();
                                    for (int i = 0; i < (scheduleCodes.size()); i++) {
                                        for (int j = 0; j < (summary.get(scheduleCodes.get(i)).size()); j++) {
                                            // A newline goes before every line except the first,
                                            // so the text has no leading or trailing break; with
                                            // no lines the view still becomes visible, with empty
                                            // text.
                                            if (builderScheduleCodes.length() > 0) {
                                                builderScheduleCodes.append("\n");
                                                builderScheduleCodes.append(summary.get(scheduleCodes.get(i)).get(j));
                                            } else {
                                                builderScheduleCodes.append(summary.get(scheduleCodes.get(i)).get(j));
                                            }
                                        }
                                    }
                                    routeSummaryView.setText(builderScheduleCodes.toString());
                                    routeSummaryView.setVisibility(View.VISIBLE);
                                } else {
                                    routeSummaryView.setVisibility(View.GONE);
                                }

                                // Drop summary rows come from their own table in the response.
                                // With none, both the list and its title are hidden, and a list
                                // from an earlier load keeps its old adapter, out of sight.
                                if (response.body().getData().getTable7() != null && response.body().getData().getTable7().size() > 0) {
                                    // The listener passed is an empty anonymous implementation, so
                                    // nothing in this fragment reacts to drop-summary events.
                                    DropSummaryAdapter dropSummaryAdapter = new DropSummaryAdapter(requireContext(), response.body().getData().getTable7(), new DropSummaryAdapter.DropSummaryListener() {
                                    });
                                    droppingPointsList.setAdapter(dropSummaryAdapter);
                                    droppingPointsList.setVisibility(View.VISIBLE);
                                    dropSummaryTitleView.setVisibility(View.VISIBLE);
                                } else {
                                    dropSummaryTitleView.setVisibility(View.GONE);
                                    droppingPointsList.setVisibility(View.GONE);
                                }
                                // Seat numbers and counts are written for all three groups before
                                // their statuses are read, so a group hidden below still has its
                                // text set.
                                reportedSeatNameView.setText(response.body().getData().getReportedSeats().get(0).getSeatNo());
                                nonReportedSeatNameView.setText(response.body().getData().getNonReportedSeats().get(0).getSeatNo());
                                pendingSeatNameView.setText(response.body().getData().getPendingSeats().get(0).getSeatNo());
                                reportedSeatCountView.setText(response.body().getData().getReportedSeats().get(0).getTotalSeats());
                                nonReportedSeatCountView.setText(response.body().getData().getNonReportedSeats().get(0).getTotalSeats());
                                pendingSeatCountView.setText(response.body().getData().getPendingSeats().get(0).getTotalSeats());
                                // Sums the counts of the groups whose status is not 0; the count
                                // strings must parse as integers. Example: reported "12" with
                                // status 1, non-reported "4" with status 0 and pending "3" with
                                // status 1 give 15, and the non-reported rows are hidden.
                                int totalSeatCount = 0;
                                if (response.body().getData().getReportedSeats().get(0).getStatus()==0){
                                    reportedSeatNameLayout.setVisibility(View.GONE);
                                    reportedSeatCountLayout.setVisibility(View.GONE);
                                }else {
                                    reportedSeatNameLayout.setVisibility(View.VISIBLE);
                                    reportedSeatCountLayout.setVisibility(View.VISIBLE);
                                    totalSeatCount = totalSeatCount + Integer.parseInt(response.body().getData().getReportedSeats().get(0).getTotalSeats());
                                }
                                if (response.body().getData().getNonReportedSeats().get(0).getStatus()==0){
                                    nonReportedSeatNameLayout.setVisibility(View.GONE);
                                    nonReportedSeatCountLayout.setVisibility(View.GONE);
                                }else {
                                    nonReportedSeatNameLayout.setVisibility(View.VISIBLE);
                                    nonReportedSeatCountLayout.setVisibility(View.VISIBLE);
                                    totalSeatCount = totalSeatCount + Integer.parseInt(response.body().getData().getNonReportedSeats().get(0).getTotalSeats());
                                }
                                if (response.body().getData().getPendingSeats().get(0).getStatus()==0){
                                    pendingSeatNameLayout.setVisibility(View.GONE);
                                    pendingSeatCountLayout.setVisibility(View.GONE);
                                }else {
                                    pendingSeatNameLayout.setVisibility(View.VISIBLE);
                                    pendingSeatCountLayout.setVisibility(View.VISIBLE);
                                    totalSeatCount = totalSeatCount + Integer.parseInt(response.body().getData().getPendingSeats().get(0).getTotalSeats());
                                }
                                // Appending "" turns the int into text; setText with a bare int
                                // would be read as a resource id instead.
                                totalSeatCountView.setText(totalSeatCount+"");
                            }

                            // The listener reads the bookingsByStop field each time it fires, so
                            // after a refresh it filters the newest map rather than the one that
                            // existed when it was attached.
                            areaSpinner.setOnItemSelectedListener(
                                    new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                            // Position 0 is "All Pickup" and shows every stop
                                            // group.
                                            if (position == 0) {
                                                showBookings(bookingsByStop);
                                            } else {
                                                // Builds a map with only the chosen stop, so the
                                                // adapter gets the same keyed shape as in the full
                                                // view. Because the spinner labels and the map keys
                                                // come from the same strings, a selection matches
                                                // its own key.
                                                List<String> locations = new ArrayList<String>(bookingsByStop.keySet());
                                                filteredBookingsByStop = new LinkedHashMap<String, List<SeatReportResponse.PassengerDetail>>();
                                                for (int j = 0; j < locations.size(); j++) {
                                                    // The match is a case-insensitive equality test,
                                                    // so a longer key that contains the selected one
                                                    // as text is not included.
                                                    if (locations.get(j).toUpperCase()
                                                            .equals(areaSpinner.getSelectedItem().toString().toUpperCase())) {
                                                        filteredBookingsByStop.put(locations.get(j), bookingsByStop.get(locations.get(j)));
                                                    }
                                                }
                                                showBookings(filteredBookingsByStop);
                                            }

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {

                                        }
                                    });
                            // Fills the list straight away with every stop, without waiting for
                            // the spinner to report a selection.
                            showBookings(bookingsByStop);
                            contentScrollView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                        } else {
                            // Clearing the adapter removes rows left from an earlier load before
                            // the no-data view is shown.
                            reservationList.setAdapter(null);
                            contentScrollView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            AlertDialog.Builder builder;
                            // Back presses and outside taps don't close this alert; only Ok does,
                            // and Ok has no other effect.
                            builder = new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme);
                            builder.setMessage("No Booking Details Found");
                            builder.setTitle("Reservation Chart");
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } else {
                        // Reached for non-2xx codes or a null body; the earlier data and views
                        // stay as they were.
                        Toast.makeText(requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every branch above, so the loading dialog opened in
                    // loadPassengerList closes on success, on empty data and on error.
                    dismissLoading(BusFragment.this);
                }

                @Override
                public void onFailure(Call<SeatReportResponse> call, Throwable t) {
                    // Network and conversion errors end here; the dialog is closed before the
                    // toast appears.
                    dismissLoading(BusFragment.this);
                    Toast.makeText(requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                }

            });
        } else {
            // When offline, no request is made and no loading dialog is opened, so nothing needs
            // to be dismissed.
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new ReservationChartAdapter over the given map on each call and attaches three
     * listener sets; a null or empty map clears the list. The parameter shadows the field of the
     * same name, so inside this method bookingsByStop means whichever map the caller passed, full
     * or filtered.
     */
    public void showBookings(final  LinkedHashMap<String, List<SeatReportResponse.PassengerDetail>> bookingsByStop) {
        if (bookingsByStop != null && bookingsByStop.size() > 0) {
            reservationAdapter =
                    new ReservationChartAdapter(
                            requireContext(),
                            bookingsByStop,
                            new ReservationChartAdapter.ReservationActionListener() {
                                // Opens a compose dialog with two send buttons: one sends to this
                                // row's PNR, the other to every PNR in the stop's list, and both
                                // use this row's phone and type "5". Any exception while the
                                // dialog is being built is swallowed, and then no dialog opens.
                                @Override
                                public void onCustomMessageClick(final SeatReportResponse.PassengerDetail bookingDetail, final List<SeatReportResponse.PassengerDetail> bookings) {
                                    try{
                                        final Dialog dialog = new Dialog(requireContext());
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCancelable(true);
                                        dialog.setContentView(R.layout.dialog_pickup_van_user_custom_text_message);
                                        // The width is set after setContentView, so the dialog
                                        // spans the screen while its height follows its content.
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        Button cancelDialogButton = dialog.findViewById(R.id.btn_cancel);
                                        Button sendMessageButton = dialog.findViewById(R.id.btn_send_message);
                                        Button sendgroupMessageButton = dialog.findViewById(R.id.btn_bulk_message);
                                        final EditText editTextMessage = dialog.findViewById(R.id.et_ct_message);
                                        final TextView textTextCounter = dialog.findViewById(R.id.txt_counter);
                                        // Only afterTextChanged does anything: it shows the
                                        // current length, e.g. "Hello" gives "5 /200". The watcher
                                        // only shows the count and doesn't cut the text.
                                        editTextMessage.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                textTextCounter.setText(s.toString().length() + " /200");
                                            }

                                        });
                                        // Cancel hides the keyboard and closes the dialog without
                                        // sending anything.
                                        cancelDialogButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // Hides the keyboard before closing, so it doesn't
                                                    // stay up over the chart; a failure here is ignored
                                                    // and the dialog still closes.
                                                    InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
                                                }catch (Exception e){

                                                }
                                                dialog.cancel();
                                            }
                                        });
                                        sendMessageButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Blank or whitespace-only text puts an error on the
                                                // field and keeps the dialog open; the text that is
                                                // sent is trimmed.
                                                if (TextUtils.isEmpty(editTextMessage.getText().toString().trim())) {
                                                    editTextMessage.setError("Type valid message !!!");
                                                } else {
                                                    try {
                                                        InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
                                                    }catch (Exception e){

                                                    }
                                                    // The dialog is cancelled before the request, but
                                                    // editTextMessage can still be read, so its trimmed
                                                    // text is still passed below.
                                                    dialog.cancel();

                                                    // The single send reads the company id from session
                                                    // rather than using sessionCompanyId.
                                                    sendMessage(
                                                            BusFragment.this,
                                                            bookingDetail.getPNRNO(),
                                                            String.valueOf(session.getCompanyId()),
                                                            bookingDetail.getPhone(),
                                                            "5",
                                                            editTextMessage.getText().toString().trim());
                                                }
                                            }
                                        });
                                        // The group send checks the text the same way, then sends
                                        // one request that covers the whole stop list.
                                        sendgroupMessageButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (TextUtils.isEmpty(editTextMessage.getText().toString().trim())) {
                                                    editTextMessage.setError("Type valid message !!!");
                                                } else {
                                                    try {
                                                        InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
                                                    }catch (Exception e){

                                                    }
                                                    dialog.cancel();

                                                    // Example: PNRs P1, P2 and P3 give "P1,P2,P3".
                                                    StringBuilder builderPnrs=new StringBuilder();
                                                    String companyId="";
                                                    // The first PNR is appended as-is, and each later
                                                    // one is prefixed with "," through PreferenceUtils.
                                                    // companyId is taken from sessionCompanyId only on the first
                                                    // pass, so an empty group sends an empty id.
                                                    for (int j = 0; j < bookings.size(); j++) {
                                                        if (j == 0) {
                                                            builderPnrs.append(bookings.get(j).getPNRNO());
                                                            companyId = String.valueOf(sessionCompanyId);
                                                        }else {
                                                          builderPnrs.append(PreferenceUtils.newStringBuilder(",").append(bookings.get(j).getPNRNO()).toString());
                                                        }
                                                    }
                                                    // Only the tapped row's phone is sent, while the PNR
                                                    // value carries the whole group.
                                                    sendMessage(
                                                            BusFragment.this,
                                                            builderPnrs.toString(),
                                                            companyId,
                                                            bookingDetail.getPhone(),
                                                            "5",
                                                            editTextMessage.getText().toString().trim());
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }catch (Exception e){
                                    }
                                }

                                @Override
                                public void onSmsLogClick(SeatReportResponse.PassengerDetail bookingDetail, List<SeatReportResponse.PassengerDetail> bookings) {
                                    // Only the tapped row's PNR is used; the stop list passed in
                                    // is not read.
                                    getSMSLog(bookingDetail.getPNRNO());
                                }

                                // Shows the row's not-reachable text and sends only on Yes; No
                                // does nothing. Exceptions while the dialog is being built are
                                // swallowed.
                                @Override
                                public void onNotReachableClick(final SeatReportResponse.PassengerDetail bookingDetail) {
                                    try{
                                        new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                                                .setTitle("Not Reachable Message!")
                                                .setIcon(R.mipmap.ic_launcher)
                                                .setMessage(bookingDetail.getNotReachable())
                                                .setCancelable(false)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // The not-reachable, no-show and location alerts
                                                        // pass the passenger's phone number and no message,
                                                        // argument, with types "2", "3" and "1".
                                                        sendMessage(
                                                                BusFragment.this,
                                                                bookingDetail.getPNRNO(),
                                                                String.valueOf(session.getCompanyId()),
                                                                bookingDetail.getPhone(),
                                                                "2", null);
                                                    }})
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                }).show();
                                    }catch (Exception e){
                                    }
                                }

                                // Handles the reported toggle using the row's current seat status
                                // and the new checked state. A non-empty ReportedNonReportedMsg of
                                // the form "code|text" takes priority: its text is toasted only
                                // when the code fits the case, and no request is made. A seat
                                // report is confirmed and sent only when the toggle is checked and
                                // the message is empty; unchecking never sends one.
                                @Override
                                public void onReportedChanged(final SeatReportResponse.PassengerDetail bookingDetail, boolean isChecked) {
                                    if (bookingDetail.getSeatStatus().equals("1") && !isChecked){
                                        if (!TextUtils.isEmpty(bookingDetail.getReportedNonReportedMsg())) {
                                            // Example: "3|Already reported" splits on the escaped
                                            // pipe into "3" and "Already reported", and code 3
                                            // toasts that text when a status "1" row is unchecked.
                                            // The code has to parse as an integer, and a toast
                                            // needs the second part to exist.
                                            String[] messages = bookingDetail.getReportedNonReportedMsg().split("\\|");
                                            if (!TextUtils.isEmpty(messages[0])) {
                                                if (Integer.parseInt(messages[0])==3) {
                                                    Toast.makeText(requireContext(), messages[1], Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }else if (bookingDetail.getSeatStatus().equals("3") && isChecked){
                                        if (!TextUtils.isEmpty(bookingDetail.getReportedNonReportedMsg())) {
                                            String[] messages = bookingDetail.getReportedNonReportedMsg().split("\\|");
                                            if (!TextUtils.isEmpty(messages[0])) {
                                                if (Integer.parseInt(messages[0])==1) {
                                                    Toast.makeText(requireContext(), messages[1], Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }else{
                                            // With no message, checking a status "3" row asks for
                                            // confirmation; Reported sends the seat report and No
                                            // does nothing.
                                            new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                                                    .setTitle("Set Seat Reported")
                                                    .setIcon(R.mipmap.ic_launcher)
                                                    .setMessage("Are you sure want to seat reported?")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Reported", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            // Seat count for the request: a null seat string or
                                                            // one without a comma counts 1, and any string with
                                                            // a comma counts 2, e.g. "A1" gives 1 and "A1,A2"
                                                            // gives 2.
                                                            int total = 1;
                                                            if (bookingDetail.getSeatNo()!=null) {
                                                                if (bookingDetail.getSeatNo().contains(",")) {
                                                                    total = 2;
                                                                } else {
                                                                    total = 1;
                                                                }
                                                            }
                                                            // The route and time come from the parsed session
                                                            // ids, not from the row; the from and to city ids
                                                            // come from the row.
                                                            sendSeatReport(
                                                                    BusFragment.this,
                                                                    sessionCompanyId,
                                                                    sessionRouteId,
                                                                    sessionTimeId,
                                                                    bookingDetail.getFromCityID(),
                                                                    bookingDetail.getToCityID(),
                                                                    total,
                                                                    bookingDetail.getPNRNO(),
                                                                    bookingDetail.getSeatNo());
                                                        }
                                                    })
                                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                        }
                                                    }).show();
                                        }
                                    }else if (isChecked){
                                        // Any other checked case, including status "1", follows
                                        // the same message-or-confirm logic as the status "3"
                                        // branch.
                                        if (!TextUtils.isEmpty(bookingDetail.getReportedNonReportedMsg())) {
                                            String[] messages = bookingDetail.getReportedNonReportedMsg().split("\\|");
                                            if (!TextUtils.isEmpty(messages[0])) {
                                                if (Integer.parseInt(messages[0])==1) {
                                                    Toast.makeText(requireContext(), messages[1], Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }else{
                                            new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                                                    .setTitle("Set Seat Reported")
                                                    .setIcon(R.mipmap.ic_launcher)
                                                    .setMessage("Are you sure want to seat reported?")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Reported", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            int total = 1;
                                                            if (bookingDetail.getSeatNo()!=null) {
                                                                if (bookingDetail.getSeatNo().contains(",")) {
                                                                    total = 2;
                                                                } else {
                                                                    total = 1;
                                                                }
                                                            }
                                                            // The same request as in the status "3" branch,
                                                            // built from the same fields.
                                                            sendSeatReport(
                                                                    BusFragment.this,
                                                                    sessionCompanyId,
                                                                    sessionRouteId,
                                                                    sessionTimeId,
                                                                    bookingDetail.getFromCityID(),
                                                                    bookingDetail.getToCityID(),
                                                                    total,
                                                                    bookingDetail.getPNRNO(),
                                                                    bookingDetail.getSeatNo());
                                                        }
                                                    })
                                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                        }
                                                    }).show();
                                        }
                                    }else{
                                        // Unchecking a row whose status is not "1" can only toast
                                        // a code 3 message and never sends anything.
                                        if (!TextUtils.isEmpty(bookingDetail.getReportedNonReportedMsg())) {
                                            String[] messages = bookingDetail.getReportedNonReportedMsg().split("\\|");
                                            if (!TextUtils.isEmpty(messages[0])) {
                                                if (Integer.parseInt(messages[0])==3) {
                                                    Toast.makeText(requireContext(), messages[1], Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNoShowClick(final SeatReportResponse.PassengerDetail bookingDetail) {
                                        try{
                                            // In the no-show text, "[Current Time]" is replaced
                                            // with the device time in 12-hour form for the default
                                            // locale, e.g. 14:05 becomes "02:05 PM"; a null
                                            // message shows as empty.
                                            new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                                                    .setTitle("No-Show Message!")
                                                    .setIcon(R.mipmap.ic_launcher)
                                                    .setMessage(bookingDetail.getNoShowMessage() == null ? "" : bookingDetail.getNoShowMessage().replace("[Current Time]",
                                                            new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date())))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            // Type "3" with the row's PNR, the session company
                                                            // id and the phone, and no typed text.
                                                            sendMessage(
                                                                    BusFragment.this,
                                                                    bookingDetail.getPNRNO(),
                                                                    String.valueOf(session.getCompanyId()),
                                                                    bookingDetail.getPhone(),
                                                                    "3", null);
                                                        }
                                                    })
                                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                        }
                                                    }).show();
                                        }catch (Exception e){
                                        }
                                }

                                @Override
                                public void onTextMessageClick(final SeatReportResponse.PassengerDetail bookingDetail) {
                                    try{
                                        // Shows the row's location message and sends type "1" on
                                        // Yes.
                                        new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                                                .setTitle("Alert Message!")
                                                .setIcon(R.mipmap.ic_launcher)
                                                .setMessage(bookingDetail.getLocationMessage())
                                                .setCancelable(false)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        sendMessage(
                                                                BusFragment.this,
                                                                bookingDetail.getPNRNO(),
                                                                String.valueOf(session.getCompanyId()),
                                                                bookingDetail.getPhone(),
                                                                "1", null);
                                                    }})
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                }).show();
                                    }catch (Exception e){
                                    }
                                }
                            },
                            new ReservationChartAdapter.ReservationItemListener() {
                                // Tapping a row asks the driver to confirm a phone booking; Yes
                                // calls phoneBookingV2 with the row's ids and seats.
                                @Override
                                public void onItemSelected(final SeatReportResponse.PassengerDetail bookingDetail) {
                                    try{
                                        new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                                                .setTitle("Confirm Phone Booking")
                                                .setIcon(R.mipmap.ic_launcher)
                                                .setMessage("Are you sure want to confirm phone booking?")
                                                .setCancelable(false)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // BookingTypeID must parse as an integer, and it is
                                                        // parsed inside the click handler rather than when
                                                        // the dialog is built. TotalSeat is turned into a
                                                        // string for the request.
                                                        phoneBookingV2(
                                                                sessionCompanyId,
                                                                bookingDetail.getPNRNO(),
                                                                Integer.parseInt(bookingDetail.getBookingTypeID()),
                                                                String.valueOf(bookingDetail.getTotalSeat()),
                                                                bookingDetail.getBookedByCompanyID(),
                                                                bookingDetail.getSeatNo());
                                                    }})
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                }).show();
                                    }catch (Exception e){
                                    }
                                }
                            },
                            new ReservationChartAdapter.GroupListener() {
                                // Confirms a bulk message to a stop's rows and shows the first
                                // row's mass-message text. An empty list throws at get(0), the
                                // catch swallows it and no dialog appears.
                                @Override
                                public void onGroupSelected(final List<SeatReportResponse.PassengerDetail> bookings) {
                                    try{
                                        new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                                                .setTitle("Are you sure send bulk message?")
                                                .setIcon(R.mipmap.ic_launcher)
                                                .setMessage(bookings.get(0).getMassMessage())
                                                .setCancelable(false)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // PNRs are joined with commas, and the company id
                                                        // from session and the first row's phone are taken
                                                        // on the first pass only. Example: P1 and P2 give
                                                        // "P1,P2" with P1's phone, sent as type "4" with no
                                                        // typed text.
                                                        StringBuilder pnrs = new StringBuilder();
                                                        String companyId = "";
                                                        String phone = "";
                                                        for (int i = 0; i < bookings.size(); i++) {
                                                            if (i==0){
                                                                pnrs.append(bookings.get(i).getPNRNO());
                                                                companyId = String.valueOf(session.getCompanyId());
                                                                phone = bookings.get(i).getPhone();
                                                            }else{
                                                                pnrs.append(",").append(bookings.get(i).getPNRNO());
                                                            }
                                                        }
                                                        sendMessage(
                                                                BusFragment.this,
                                                                pnrs.toString(),
                                                                companyId,
                                                                phone,
                                                                "4", null);
                                                    }})
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                }).show();
                                    }catch (Exception e){
                                    }
                                }
                            });
            // Setting a new adapter replaces every row, so a filter change redraws the list from
            // the chosen map.
            reservationList.setAdapter(reservationAdapter);
        }else{
            // A null or empty map leaves the list blank.
            reservationList.setAdapter(null);
        }
    }

    /**
     * Requests the SMS log for one PNR; SmsLogCallback receives this fragment and the PNR to
     * handle the response.
     */
    private void getSMSLog(final String pnrNo) {
        showLoadingDialog("Getting SMS Log...");
        try{
            // Window flags stay until they are cleared, so touches on the whole activity remain
            // blocked after this method returns; nothing in this method clears the flag. A failure
            // while setting it is ignored.
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){
        }
        // The company id is passed as the session string, with no parsing.
        PnrVerifyRequest pnrVerifyRequest = new PnrVerifyRequest(
                "YOUR_VERIFICATION_CODE",
                String.valueOf(session.getCompanyId()),
                pnrNo);
        // The loading dialog opened above stays up until something calls dismissLoading.
        apiService.GETPNRSMS(pnrVerifyRequest).enqueue(new SmsLogCallback(this, pnrNo));
    }
    // on Mark Seat Reported
    public static void sendSeatReport(BusFragment fragment, int companyId, int routeId, int timeId,
                                int fromCityId, int toCityId, int totalSeat,
                                String pnrNo, String seatNumbers) {
        // Static, so it works on whatever BusFragment it is passed. It dismisses a showing
        // progress dialog, opens a new one that can't be cancelled, then posts the seat report.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        try {
            // If the dialog can't be created or shown, the exception is swallowed and the request
            // still goes out.
            fragment.progressDialog = new ProgressDialog(fragment.requireContext());
            fragment.progressDialog.setMessage("Loading....");
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.show();
        } catch (Exception e) {
        }
        // Argument order matters: company, two DEFAULT_VALUE zeros, route, time, from city, to
        // city, seat count, PNR, the fixed code string, then the seat numbers.
        SeatBookingRequest seatBookingRequest = new SeatBookingRequest(
                companyId,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                routeId,
                timeId,
                fromCityId,
                toCityId,
                totalSeat,
                pnrNo,
                "YOUR_VERIFICATION_CODE",
                seatNumbers);
        // SeatReportCallback receives the fragment, so it can reach progressDialog and the views
        // through it.
        fragment.apiService.Set_IsPickUp(seatBookingRequest).enqueue(new SeatReportCallback(fragment));
    }

    /**
     * Sends one notification request. pnrNo may be a single PNR or a comma-joined list,
     * messageType is the string code chosen by the listener, and message is null everywhere except
     * the typed-message sends.
     */
    public static void sendMessage(BusFragment fragment, String pnrNo, String companyId, String phone, String messageType, String message) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        try {
            fragment.progressDialog = new ProgressDialog(fragment.requireContext());
            fragment.progressDialog.setMessage("Loading....");
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.show();
        } catch (Exception e) {
        }
        // The fifth value is always "0"; companyId is empty when a group send had no rows.
        NotificationRequest notificationRequest = new NotificationRequest(
                companyId, messageType, phone, pnrNo, "0", message);
        // SendMessageCallback receives the fragment that owns the progress dialog opened above.
        fragment.apiService.GETCROMessageTypeTocustomer(notificationRequest).enqueue(new SendMessageCallback(fragment));
    }

    /**
     * Handles its dialog the same way as the static helpers, but on this fragment; totalSeats
     * arrives as a string, and seats is the row's seat text.
     */
    private void phoneBookingV2(int companyId, String pnrno, int bookingtypeId, String totalSeats, int bookedByCompanyId,String seats) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
        }
        // After the booked-by company come two zeros, then the seats, an empty string and the
        // fixed code string.
        PhoneToConfirmBookingV2Request phoneToConfirmBookingV2Request = new PhoneToConfirmBookingV2Request(
                companyId,
                pnrno,
                bookingtypeId,
                totalSeats,
                bookedByCompanyId,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                seats,
                "",
                "YOUR_VERIFICATION_CODE");
        // PhoneConfirmCallback receives this fragment for the response.
        apiService.PhoneToConfirmBooking_V2(phoneToConfirmBookingV2Request).enqueue(new PhoneConfirmCallback(this));
    }
    // Dismiss Loading Dialog
    public static void dismissLoading(BusFragment activity) {
        // Does nothing when no loading dialog exists or it is already hidden, so every response
        // path can call it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
    // ShowLoading Dialog
    public final void showLoadingDialog(String message) {
        // Builds a new dialog with no title that can't be cancelled, and shows it only if it has a
        // window. Any exception is printed, and the caller's request goes ahead without the
        // dialog.
        try {
            loadingDialog = new Dialog(requireContext());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_dialog);
            TextView txt = loadingDialog.findViewById(R.id.txt_message_title);
            txt.setText(message);
            if (loadingDialog.getWindow() != null) {
                // A transparent window background replaces the default dialog background, so only
                // the inflated layout is drawn.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated first, so the findViewById calls below can bind each field.
        View root = inflater.inflate(R.layout.activity_reservation_chart, container, false);
        // The connectivity checker, API service and session are created here because
        // loadPassengerList, called at the end, uses all three.
        networkChecker = new ConnectivityChecker(requireContext());
        apiService = ApiClient.getRetrofit().create(ApiInterface.class);
        session = new AppPreferences(requireContext());
        areaSpinner = (Spinner) root.findViewById(R.id.sp_filter_area);
        serviceNameView = (TextView) root.findViewById(R.id.txt_service_name);
        routeSummaryView = (TextView) root.findViewById(R.id.txt_sub_route_summary);
        reportedSeatNameView = (TextView) root.findViewById(R.id.txt_reported_seat_name);
        nonReportedSeatNameView = (TextView) root.findViewById(R.id.txt_non_reported_seat_name);
        pendingSeatNameView = (TextView) root.findViewById(R.id.txt_pending_seat_name);
        reportedSeatCountView = (TextView) root.findViewById(R.id.txt_reported_seat_count);
        nonReportedSeatCountView = (TextView) root.findViewById(R.id.txt_non_reported_seat_count);
        pendingSeatCountView = (TextView) root.findViewById(R.id.txt_pending_seat_count);
        reportedSeatNameLayout = (LinearLayout) root.findViewById(R.id.ll_reported_seat_name);
        nonReportedSeatNameLayout = (LinearLayout) root.findViewById(R.id.ll_non_reported_seat_name);
        pendingSeatNameLayout = (LinearLayout) root.findViewById(R.id.ll_pending_seat_name);
        reportedSeatCountLayout = (LinearLayout) root.findViewById(R.id.ll_reported_seat_count);
        nonReportedSeatCountLayout = (LinearLayout) root.findViewById(R.id.ll_non_reported_seat_count);
        pendingSeatCountLayout = (LinearLayout) root.findViewById(R.id.ll_pending_seat_count);
        totalSeatCountView = (TextView) root.findViewById(R.id.txt_total_seat_count);
        contentScrollView = (NestedScrollView) root.findViewById(R.id.nested_scroll);
        noDataView = (TextView) root.findViewById(R.id.txt_no_data_found);
        droppingPointsList = (RecyclerView) root.findViewById(R.id.rv_dropping_point_summary);
        dropSummaryTitleView = (TextView) root.findViewById(R.id.txt_drop_summary_title);
        backButton = (ImageButton) root.findViewById(R.id.back_btn);
        refreshButton = (ImageView) root.findViewById(R.id.img_referesh);
        // The back button is hidden on this screen, and the refresh icon's click handler receives
        // this fragment.
        backButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new ActionClickListener(this));
        // These session strings are parsed to int on view creation, so a non-numeric value crashes
        // onCreateView.
        sessionRouteId = Integer.parseInt(session.getRouteId());
        sessionTimeId = Integer.parseInt(session.getTimeId());
        sessionCompanyId = Integer.parseInt(session.getCompanyId());
        // A vertical linear layout, with nested scrolling turned off, lets the list scroll as part
        // of contentScrollView instead of on its own.
        reservationList =  root.findViewById(R.id.rv_reservation_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL, false);
        reservationList.setLayoutManager(mLayoutManager);
        reservationList.setItemAnimator(new DefaultItemAnimator());
        reservationList.setNestedScrollingEnabled(false);
        // Called last because it reads networkChecker, apiService, session and the bound views.
        // onCreateView returns before the response arrives, so the views first show their layout
        // defaults.
        loadPassengerList();
        return root;
    }
}
