/*
 * Shows the luggage list for the driver's current journey under a header of route name, bus number
 * and driver name read from AppPreferences. onCreateView inflates the layout and wires the back
 * and logout buttons. When connected, it opens a loading dialog and enqueues the luggage list
 * request with LuggageListCallback, which fills luggageItems, groupedOrderedData and the
 * RecyclerView on this fragment. Logout either sends a km report handled by LuggageLogoutCallback
 * or, when no drive log id is stored, resets trip state locally and opens a login screen. The
 * static dismissLoadingDialog lets the callbacks close the dialog that showLoadingDialog opened.
 */
package app.driver.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.LuggageListResponse;
import app.driver.api.request.KmReportRequest;
import app.driver.api.request.JourneyRequest;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.api.ApiInterface;

import java.util.LinkedHashMap;
import java.util.List;

public class LuggageFragment extends Fragment {
    RecyclerView luggageList;
    /**
     * Set by LuggageListCallback from the response; null until a reply arrives, and possibly still
     * null after it.
     */
    List<LuggageListResponse.LuggageItem> luggageItems;
    TextView routeNameView,driverNameView,busNumberView;
    TextView noLuggageView;
    Context context;
    AppPreferences session;
    ImageView logoutButton,backButton;
    private String screenName = "Luggage Fragment";
    ConnectivityChecker connectivityChecker;
    Dialog loadingDialog;
    /**
     * Built once per fragment instance from the shared Retrofit client and used for both the list
     * request and the logout report.
     */
    private ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
    /**
     * Filled by LuggageListCallback in first-seen order, keyed by branch name and the item's
     * luggage list value joined with a comma, then handed to LuggageListAdapter.
     */
    LinkedHashMap<String, List<LuggageListResponse.LuggageItem>> groupedOrderedData;
    /**
     * Static so LuggageListCallback and LuggageLogoutCallback can close the dialog; does nothing
     * when no dialog was created or it is already hidden.
     */
    public static void dismissLoadingDialog(LuggageFragment fragment) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }

    /**
     * Each call replaces loadingDialog with a new non-cancelable dialog. It is shown only when it
     * has a window, and any exception while building it is printed and swallowed, so the caller's
     * request still goes ahead without a dialog.
     */
    private void showLoadingDialog(String message) {

        try {
            loadingDialog = new Dialog(context);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);

            loadingDialog.setContentView(R.layout.loading_dialog);
            TextView txt_message = loadingDialog.findViewById(R.id.txt_message_title);
            txt_message.setText(message);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_luggage,container,false);
        // Replaces the process-wide default uncaught exception handler each time the view is
        // created, tagging reports with screenName.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(getActivity(), screenName));
        // Saved here because showLoadingDialog and the offline toast below use this field rather
        // than requireContext().
        context = getContext();
        luggageList = view.findViewById(R.id.rv_loading_branch);
        session = new AppPreferences(context);
        luggageList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        routeNameView = view.findViewById(R.id.txt_route_name);
        driverNameView = view.findViewById(R.id.txt_driver_name);
        busNumberView = view.findViewById(R.id.txt_bus_number);
        noLuggageView = view.findViewById(R.id.txt_no_luggage);

        connectivityChecker = new ConnectivityChecker(context);
        logoutButton =view.findViewById(R.id.img_logout);
        backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), MainActivityV2.class);
                // With CLEAR_TOP, an existing MainActivityV2 in the task is brought forward and
                // the activities above it are removed, rather than a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        routeNameView.setText(session.getRtRouteName());
        busNumberView.setText(session.getBmBusNo());
        driverNameView.setText(session.getDriverDisplayName());
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder  builder = new AlertDialog.Builder(requireContext());
                builder.setTitle("Logout");
                builder.setMessage("Are You Sure Want To Logout?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Credentials are cleared before either branch runs, so they are gone even
                        // if the report later fails or the device is offline.
                        session.clearUserName();
                        session.clearPassword();
                        // A stored drive log id above zero means a km report must be sent first;
                        // for example "42" takes the server path, while "" or "0" takes the local
                        // path below.
                        if(!TextUtils.isEmpty(session.getBdlId()) && Integer.parseInt(session.getBdlId())>0){
                            String bdl_id = session.getBdlId();
                            String companyId =session.getCompanyId();
                            String bus_id = String.valueOf(session.getBusId());
                            String login_driver_id =  session.getLoginDriverId();
                            String os_device_id =  session.getOsDeviceId();
                            String distance =  session.getDistance();
                            String from_date =  session.getFromDate();
                            String to_date =  session.getToDate();
                            // Offline, nothing beyond the cleared credentials changes, and the
                            // driver stays on this screen.
                            if(connectivityChecker != null && connectivityChecker.isConnected()) {
                                showLoadingDialog("Loading...");
                                KmReportRequest request = new KmReportRequest(bdl_id, companyId, bus_id, login_driver_id, os_device_id, distance, from_date, to_date);
                                // LuggageLogoutCallback performs the trip reset and navigation
                                // only after the server accepts the report.
                                apiService.BusDriveLoginEntry(request).enqueue(new LuggageLogoutCallback(LuggageFragment.this));
                            }else{
                                Toast.makeText(requireContext(), "No Internet Connection" , Toast.LENGTH_LONG).show();
                            }
                        }else{
                            // Same reset as LuggageLogoutCallback minus the bdl id, which is
                            // already empty or zero here.
                            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(requireContext());
                            session.saveLocation("0","0","0");
                            session.saveFlagForServiceCall("0");
                            // Company "173" or "1" opens the drawer login screen; any other id
                            // opens LoginActivity.
                            if (session.getCompanyId().equals("173") || session.getCompanyId().equals("1")){
                                Intent intent = new Intent(requireContext(), LoginNavigationDrawerActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(requireContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }
        });


        // The list is requested once per view creation; offline, only a toast appears and the list
        // stays empty.
        if(connectivityChecker != null && connectivityChecker.isConnected()) {
            showLoadingDialog("Getting Details...");
            String company_id,route_id,time_id,bus_id,journey_date;

            company_id = session.getCompanyId();
            route_id = session.getRouteId();
            time_id = session.getTimeId();
            bus_id = session.getBusId();
            journey_date = session.getJourneyDate();

            JourneyRequest journeyRequest  = new JourneyRequest(company_id,route_id,time_id,bus_id,"YOUR_API_TOKEN",journey_date);
            // The callback touches this fragment's views and requireContext(), so the reply is
            // expected while the fragment is still attached.
            apiService.Get_LuggageList(journeyRequest).enqueue(new LuggageListCallback(this));
        }else{
            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_LONG).show();
        }
        return view;
    }


}
