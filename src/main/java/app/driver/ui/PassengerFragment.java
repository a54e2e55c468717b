/*
 * Shows the booked passengers for the driver's current journey, grouped by pickup, under a header
 * of bus number, driver name and route name from AppPreferences. onCreateView builds the views and
 * wires back and logout. When connected, it opens a loading dialog and enqueues the passenger list
 * request with PassengerListCallback, which sets the RecyclerView adapter on this fragment. Logout
 * sends a km report handled by PassengerLogoutCallback when a drive log id is stored; otherwise it
 * resets trip state locally, finishes the activity and opens a login screen.
 */
package app.driver.ui;

import android.app.AlertDialog;
import android.app.Dialog;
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

import app.driver.api.request.KmReportRequest;
import app.driver.api.request.JourneyBookingRequest;
import app.directions.map.ConnectivityChecker;
import app.directions.map.CrashReportHandler;
import app.network.ApiClient;
import app.driver.core.prefs.AppPreferences;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.LoginActivity;
import galnofen.com.driverapp.activity.LoginNavigationDrawerActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.api.ApiInterface;

public class PassengerFragment extends Fragment {

    /**
     * Given a PassengerListAdapter2 by PassengerListCallback once the reply arrives; it stays
     * without an adapter on failure, on a failed status check or when offline.
     */
    RecyclerView passengerList;
    AppPreferences session;
    TextView routeNameView,driverNameView,busNumberView;
    ImageView logoutButton,backButton;

    ConnectivityChecker connectivityChecker;
    Dialog loadingDialog;
    /**
     * One client per fragment instance, shared by the list request and the logout report.
     */
    private final ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);

    /**
     * Static so PassengerListCallback and PassengerLogoutCallback can close the dialog; a no-op when none is
     * showing.
     */
    public static void dismissLoadingDialog(PassengerFragment fragment) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }

    /**
     * Each call creates a fresh non-cancelable dialog and stores it in loadingDialog. It is shown
     * only when it has a window, and any exception is printed and swallowed, so the request
     * proceeds without it.
     */
    private void showLoadingDialog(String message) {

        try {
            loadingDialog = new Dialog(requireContext());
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
        View view = inflater.inflate(R.layout.fragment_passenger_list_fragment_v3, container, false);
        String screenName = "Passenger Fragment";
        // Replaces the process-wide default uncaught exception handler on every view creation,
        // tagging reports with this screen's name.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(getActivity(), screenName));


        session = new AppPreferences(requireContext());
        passengerList = view.findViewById(R.id.rv_passenger_list);
        passengerList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        connectivityChecker = new ConnectivityChecker(requireContext());

        routeNameView = view.findViewById(R.id.txt_route_name);
        driverNameView = view.findViewById(R.id.txt_driver_name);
        busNumberView = view.findViewById(R.id.txt_bus_number);
        logoutButton = view.findViewById(R.id.img_logout);

        busNumberView.setText(session.getBmBusNo());
        driverNameView.setText(session.getDriverDisplayName());
        routeNameView.setText(session.getRtRouteName());
        // Selecting the route TextView lets a marquee ellipsize, if the layout sets one, scroll
        // long route names.
        routeNameView.setSelected(true);

        backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), MainActivityV2.class);
                // CLEAR_TOP returns to an existing MainActivityV2 and removes the activities above
                // it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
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
                        // Credentials are cleared up front, so they are gone even if the report
                        // fails or the device is offline.
                        session.clearUserName();
                        session.clearPassword();
                        // A drive log id above zero, such as "42", means the km report must reach
                        // the server first; "" or "0" goes straight to the local reset below.
                        if(!TextUtils.isEmpty(session.getBdlId()) && Integer.parseInt(session.getBdlId())>0){
                            String bdl_id = session.getBdlId();
                            String companyId =session.getCompanyId();
                            String bus_id = String.valueOf(session.getBusId());
                            String login_driver_id =  session.getLoginDriverId();
                            String os_device_id =  session.getOsDeviceId();
                            String distance =  session.getDistance();
                            String from_date =  session.getFromDate();
                            String to_date =  session.getToDate();
                            // Offline, only the credentials have been cleared, and the driver
                            // stays on this screen.
                            if(connectivityChecker != null && connectivityChecker.isConnected()) {
                                showLoadingDialog("Loading...");
                                KmReportRequest request = new KmReportRequest(bdl_id, companyId, bus_id, login_driver_id, os_device_id, distance, from_date, to_date);
                                // The reply goes to PassengerLogoutCallback; this handler does
                                // nothing more after enqueueing.
                                apiService.BusDriveLoginEntry(request).enqueue(new PassengerLogoutCallback(PassengerFragment.this));
                            }else{
                                Toast.makeText(requireContext(), "No Internet Connection" , Toast.LENGTH_LONG).show();
                            }
                        }else{
                            // Local reset without a server call; the bdl id is left alone because
                            // it is already empty or zero.
                            galnofen.com.driverapp.util.ServiceDistanceMeasure.stopTrip(requireContext());
                            session.saveLocation("0","0","0");
                            session.saveFlagForServiceCall("0");
                            // Company "173" or "1" opens the drawer login; any other id opens
                            // LoginActivity.
                            if (session.getCompanyId().equals("173") || session.getCompanyId().equals("1")){
                                Intent intent = new Intent(requireContext(), LoginNavigationDrawerActivity.class);
                                // Finishing first keeps Back from returning to this screen once
                                // the login screen opens.
                                getActivity().finish();
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(requireContext(), LoginActivity.class);
                                getActivity().finish();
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

        // Requested once per view creation; offline, a toast appears and the list stays empty.
        if(connectivityChecker != null && connectivityChecker.isConnected()) {
            showLoadingDialog("Getting Details...");
            String journey_date,route_id,time_id,depo_id,bus_id;

            // Uses the journey start date, where LuggageFragment's request uses getJourneyDate().
            journey_date = session.getJourneyStartDate();
            route_id = session.getRouteId();
            time_id = session.getTimeId();
            depo_id = session.getCompanyId();
            bus_id = session.getCompanyId();

            JourneyBookingRequest journeyBookingRequest  = new JourneyBookingRequest(journey_date,route_id,time_id,depo_id,"0",bus_id,"YOUR_API_TOKEN");
            // The callback uses requireContext() and this fragment's list, so the reply is
            // expected while the fragment is attached.
            apiService.Get_PassengerList(journeyBookingRequest).enqueue(new PassengerListCallback(this));
        }else{
            Toast.makeText(requireContext(),"No Internet Connection",Toast.LENGTH_LONG).show();
        }

        return view;
    }
}
