/*
 * Shows the luggage manifest for the current bus journey, split into loading and unloading
 * sections grouped by branch. onCreate inflates the screen, fills the route and bus headers from
 * intent extras and calls loadLuggageList, which the pull-to-refresh gesture also calls after a
 * delay. loadLuggageList posts a JourneyRequest built from stored session values and, when the
 * response arrives, rebuilds dynamicLayout: one header block per distinct branch, then that
 * branch's rows numbered from 1. Items flagged "1" appear under loading branches, items flagged
 * "0" under unloading ones, and items with any other flag are not shown.
 */
package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.model.LuggageListResponse;
import app.directions.map.ConnectivityChecker;
import app.driver.api.request.JourneyRequest;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuggageListActivity extends BaseActivity {

    /**
     * Route name and bus number come from the launching intent's extras; both stay null when the
     * intent carries no extras.
     */
    public String luggageRouteName;
    public TextView luggageRouteNameText;
    public String luggageBusNumber;
    public TextView luggageBusNumberText;
     public RecyclerView recyclerLuggage;
    public Bundle intentExtras;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Session store that supplies the company, route, time, bus and date values sent with each
     * luggage request.
     */
    public AppPreferences session;
    /**
     * A new dialog is assigned here on every loadLuggageList call, and the response callbacks
     * dismiss whichever instance the field holds when they run.
     */
    public Dialog luggageLoadingDialog;
    public ConnectivityChecker connectionChecker;
    /**
     * A separate BaseActivity object, not this activity; onCreate only uses it to hold the
     * swipeRefreshLayout reference.
     */
    public BaseActivity baseActivity = new BaseActivity();
    /**
     * Receives every generated branch header and luggage row; it is emptied before each rebuild so
     * repeated loads do not stack rows.
     */
    public LinearLayout dynamicLayout;
    public SwipeRefreshLayout luggageRefreshLayout;
    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    /**
     * Latest item list from the server, replaced as a whole on every successful response.
     */
    public List<LuggageListResponse.LuggageItem> luggageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the luggage layout into the inherited contentFrame container, so the
        // findViewById lookups below resolve against it.
        inflater.inflate(R.layout.activity_luggage_list, contentFrame, true);

        connectionChecker = new ConnectivityChecker(LuggageListActivity.this);
        // The view is found in this activity's hierarchy, so hiding it hides the base screen's
        // refresh area here even though the reference is stored on the separate baseActivity
        // object.
        baseActivity.swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_base);
        baseActivity.swipeRefreshLayout.setVisibility(View.GONE);

        recyclerLuggage = findViewById(R.id.recycler_luggage);
        LinearLayout linearLayout = findViewById(R.id.linear_child);
        session = new AppPreferences(this);


        // vertical orientation, not reversed
        LinearLayoutManager luggageLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerLuggage.setLayoutManager(luggageLayoutManager);

        luggageBusNumberText = findViewById(R.id.txt_Bus_number);
        luggageRouteNameText = findViewById(R.id.Route_name);
        dynamicLayout = findViewById(R.id.linear_dynamic_layout);
        luggageRefreshLayout =findViewById(R.id.swipe_refresh_layout);
              intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            luggageRouteName = intentExtras.getString("RT_RouteName");
            luggageBusNumber = intentExtras.getString("BM_BusNo");
        }
        luggageRouteNameText.setText(luggageRouteName);
        luggageBusNumberText.setText(luggageBusNumber);


        dynamicLayout.removeAllViews();
        luggageRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 3000 ms on a Handler bound to the calling thread before reloading; the
                // spinner is switched off right after the request is queued, not when its response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadLuggageList();
                        luggageRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        dynamicLayout.removeAllViews();
        loadLuggageList();


    }
    /**
     * Sends the request only when connectionChecker reports a connection; otherwise it shows a
     * toast and leaves the current rows in place.
     */
    public final void loadLuggageList() {
        if (connectionChecker != null && connectionChecker.isConnected()) {
            try {
                luggageLoadingDialog = new Dialog(LuggageListActivity.this);

                luggageLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Non-cancelable, so the user cannot close it while the request runs; the response
                // callbacks are what close it.
                luggageLoadingDialog.setCancelable(false);

                luggageLoadingDialog.setContentView(R.layout.loading_dialog);

                TextView message = luggageLoadingDialog.findViewById(R.id.txt_message_title);
                message.setText("Getting Details...");

                // The dialog is shown only when it has a window to style.
                if (luggageLoadingDialog.getWindow() != null) {

                    luggageLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    luggageLoadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    luggageLoadingDialog.show();
                }



            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every field except the key string comes from AppPreferences, so values saved by
            // earlier screens decide which journey's luggage comes back.
            JourneyRequest luggageRequest = new JourneyRequest(session.getCompanyId(), session.getRouteId(), session.getTimeId(), session.getBusId(), "YOUR_API_KEY", session.getJourneyDate());
            apiService.Get_LuggageList(luggageRequest).enqueue(new Callback<LuggageListResponse>() {
                @Override
                public void onResponse(Call<LuggageListResponse> call, Response<LuggageListResponse> response) {
                    // Dismissed first on every response, successful or not, so the blocking dialog
                    // does not outlive the call.
                    if (luggageLoadingDialog != null && luggageLoadingDialog.isShowing())
                        luggageLoadingDialog.dismiss();

                    // A non-2xx status or empty body ends with the same toast as a network failure
                    // and leaves the rows from the previous load on screen.
                    if(response.isSuccessful() && response.body() != null){

                        LuggageListResponse luggageResponse = response.body();

                        luggageList = new ArrayList<>();
                        // Cleared before the list is read, so a null or empty list leaves the
                        // screen blank instead of showing the previous load.
                        dynamicLayout.removeAllViews();
                        luggageList = response.body().getData().getLuggageList();

                        if (luggageList != null && luggageList.size() > 0)
                        {

                            // distinct branch names of items flagged "1" (loading)
                            ArrayList<String> loadingBranchNames = new ArrayList<>();

                            // Seeds the list with the first branch flagged "1" and stops; if no
                            // item has that flag the list stays empty and the next pass adds
                            // nothing.
                            for (int i = 0; i < luggageList.size(); i++) {
                                if (luggageList.get(i).getLuggageList().equals("1")){
                                    loadingBranchNames.add(luggageList.get(i).getBMBranchName());
                                    break;
                                }
                            }

                            // The inner loop only repeats the same check once per name already
                            // collected; contains keeps each branch once, in first-seen order.
                            // Example: items A/"1", B/"0", A/"1", C/"1" give [A, C].
                            for (int i = 0; i < luggageList.size(); i++) {
                                for (int j = 0; j < loadingBranchNames.size(); j++) {

                                    if ( (!loadingBranchNames.contains(luggageList.get(i).getBMBranchName()) && (luggageList.get(i).getLuggageList().equals("1")))) {
                                        loadingBranchNames.add(luggageList.get(i).getBMBranchName());

                                    }
                                }
                            }

                            // distinct branch names of items flagged "0" (unloading)
                            ArrayList<String> unLoadingBranchNames = new ArrayList<>();

                            // Same seeding for flag "0"; the example above yields [B].
                            for (int i = 0; i < luggageList.size(); i++) {
                                if (luggageList.get(i).getLuggageList().equals("0")){
                                    unLoadingBranchNames.add(luggageList.get(i).getBMBranchName());
                                    break;
                                }
                            }

                            for (int i = 0; i < luggageList.size(); i++) {
                                for (int j = 0; j < unLoadingBranchNames.size(); j++) {

                                    if ( (!unLoadingBranchNames.contains(luggageList.get(i).getBMBranchName()) && (luggageList.get(i).getLuggageList().equals("0")))) {
                                        unLoadingBranchNames.add(luggageList.get(i).getBMBranchName());

                                    }
                                }
                            }

                            // Each loading branch gets a vertical block with a title line and the
                            // column header from item_luggage_list; its rows are then added
                            // straight to dynamicLayout after that block, not inside it.
                            for (int k = 0; k < loadingBranchNames.size(); k++) {

                                final String loadingBranch = loadingBranchNames.get(k);


                                TextView branchNameTextView = new TextView(LuggageListActivity.this);
                                LinearLayout linearLayout = new LinearLayout(LuggageListActivity.this);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                branchNameTextView.setText("LOADING BRANCH NAME :- " + loadingBranch);
                                linearLayout.addView(branchNameTextView);

                                LayoutInflater inflater = LayoutInflater.from(LuggageListActivity.this);
                                View header = inflater.inflate(R.layout.item_luggage_list, null, false);
                                linearLayout.addView(header);
                                dynamicLayout.addView(linearLayout);
                                // Restarts for each branch, so numbering runs 1, 2, 3 within a
                                // section; in the example the two A rows get 1 and 2 and C's
                                // single row gets 1.
                                int serialNumber = 0;
                                for (int i = 0; i < luggageList.size(); i++) {

                                    // Matches both branch name and flag, so a branch whose items
                                    // carry both flags shows only its "1" items here.
                                    if ((luggageList.get(i).getBMBranchName().equals(loadingBranch))&& (luggageList.get(i).getLuggageList().equals("1"))) {
                                        LinearLayout rowLayout = new LinearLayout(LuggageListActivity.this);

                                        LayoutInflater rowInflater = LayoutInflater.from(LuggageListActivity.this);
                                        // rowLayout is passed as parent only for layout
                                        // parameters; the row is attached by the addView call
                                        // below.
                                        View rowView = rowInflater.inflate(R.layout.data_luggage, rowLayout, false);
                                        TextView qty = (TextView) rowView.findViewById(R.id.txt_qty);
                                        TextView item = (TextView) rowView.findViewById(R.id.parcel_item);
                                        TextView receiver = (TextView) rowView.findViewById(R.id.receiver_name);
                                        TextView sender = (TextView) rowView.findViewById(R.id.sender_name);
                                        TextView grnNumber = (TextView) rowView.findViewById(R.id.grn_number);
                                        TextView serialNumberTextView = (TextView) rowView.findViewById(R.id.serial_number);

                                        qty.setText(luggageList.get(i).getPBMTotalQuentity());
                                        item.setText(luggageList.get(i).getPIMItemName());
                                        receiver.setText(luggageList.get(i).getPBMReceiverName());
                                        sender.setText(luggageList.get(i).getPBMSenderName());
                                        grnNumber.setText(luggageList.get(i).getGRNNo());
                                        serialNumber++;
                                        // Concatenating with an empty string turns the int into
                                        // text, since setText with an int argument is read as a
                                        // string resource ID.
                                        serialNumberTextView.setText("" + serialNumber);
                                        rowLayout.addView(rowView);


                                        if (loadingBranch.equals(luggageList.get(i).getBMBranchName()) && (luggageList.get(i).getLuggageList().equals("1"))) {
                                            dynamicLayout.addView(rowLayout); } }
                                }
                            }

                            // Unloading sections repeat the same construction for items flagged
                            // "0" and are all placed after every loading section.
                            for (int k = 0; k < unLoadingBranchNames.size(); k++) {

                                final String unloadingBranch = unLoadingBranchNames.get(k);

                                TextView branchNameTextView = new TextView(LuggageListActivity.this);
                                LinearLayout linearLayout = new LinearLayout(LuggageListActivity.this);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                branchNameTextView.setText("UNLOADING BRANCH NAME :- " + unloadingBranch);
                                linearLayout.addView(branchNameTextView);

                                LayoutInflater inflater = LayoutInflater.from(LuggageListActivity.this);
                                View header = inflater.inflate(R.layout.item_luggage_list, null, false);
                               linearLayout.addView(header);
                                dynamicLayout.addView(linearLayout);
                                // Restarts per unloading branch, numbering independently of the
                                // loading sections.
                                int serialNumber = 0;
                                for (int i = 0; i < luggageList.size(); i++) {

                                    if ((luggageList.get(i).getBMBranchName().equals(unloadingBranch))&& (luggageList.get(i).getLuggageList().equals("0"))) {
                                        LinearLayout rowLayout = new LinearLayout(LuggageListActivity.this);

                                        LayoutInflater rowInflater = LayoutInflater.from(LuggageListActivity.this);
                                        View rowView = rowInflater.inflate(R.layout.data_luggage, rowLayout, false);
                                        TextView qty = (TextView) rowView.findViewById(R.id.txt_qty);
                                        TextView item = (TextView) rowView.findViewById(R.id.parcel_item);
                                        TextView receiver = (TextView) rowView.findViewById(R.id.receiver_name);
                                        TextView sender = (TextView) rowView.findViewById(R.id.sender_name);
                                        TextView grnNumber = (TextView) rowView.findViewById(R.id.grn_number);
                                        TextView serialNumberTextView = (TextView) rowView.findViewById(R.id.serial_number);

                                        qty.setText(luggageList.get(i).getPBMTotalQuentity());
                                        item.setText(luggageList.get(i).getPIMItemName());
                                        receiver.setText(luggageList.get(i).getPBMReceiverName());
                                        sender.setText(luggageList.get(i).getPBMSenderName());
                                        grnNumber.setText(luggageList.get(i).getGRNNo());
                                        serialNumber++;
                                        serialNumberTextView.setText("" + serialNumber);
                                        rowLayout.addView(rowView);


                                        if (unloadingBranch.equals(luggageList.get(i).getBMBranchName()) && (luggageList.get(i).getLuggageList().equals("0"))) {
                                            dynamicLayout.addView(rowLayout); }  }
                                }
                            }
                        }


                              } else {
                        Toast.makeText(LuggageListActivity.this, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
                    }
                               }
                @Override
                public void onFailure(Call<LuggageListResponse> call, Throwable t) {

                    // On a network failure the dialog is closed and a toast shown; luggageList and
                    // the rows from the last successful load are kept.
                    if (luggageLoadingDialog != null && luggageLoadingDialog.isShowing())
                        luggageLoadingDialog.dismiss();

                    Toast.makeText(LuggageListActivity.this, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();

                }
            });
        }


        else {

            // No dialog is created on this path, so there is nothing to dismiss.
            Toast.makeText(LuggageListActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
            }

}
