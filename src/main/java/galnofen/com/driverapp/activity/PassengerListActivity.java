/*
 * Shows the passengers of the journey stored in the session. A header holds the journey date and
 * route name from the intent extras and the bus number from AppPreferences, above separate pickup
 * and drop lists. onCreate inflates its layout into BaseActivity's content container and sets up
 * both lists. When online, it then shows a loading dialog and sends the passenger-list request,
 * whose reply goes to PassengerListCallback along with this activity. When offline, only a toast
 * is shown and nothing is fetched later.
 */
package galnofen.com.driverapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DroppingPointAdapter;
import app.adapter.PassengerListAdapter;
import app.callbacks.PassengerListCallback;
import app.network.ApiClient;
import app.driver.api.request.JourneyBookingRequest;
import app.driver.core.prefs.AppPreferences;
import app.directions.map.ConnectivityChecker;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.api.ApiInterface;

public class PassengerListActivity extends BaseActivity
{

    public PassengerListAdapter passengerListAdapter;
    public Bundle intentExtras;
    public DroppingPointAdapter droppingPointAdapter;
    public TextView txt_date,txt_RouteName,txt_bus;
    public RecyclerView rv_pickup_passengerList;
    public RecyclerView rv_drop_passengerList;
    public Dialog dialog;
    public ConnectivityChecker connectivityChecker;
    public String RouteName, JourneyStartDate;

    public AppPreferences session;

    public ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);

    /**
     * A separate BaseActivity object created with new, not this activity; onCreate stores a view
     * in its swipeRefreshLayout field.
     */
    public BaseActivity baseActivity = new BaseActivity();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflating with attach set to true adds the views to contentFrame, so the findViewById
        // calls below can reach them.
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate the screen into the base activity's content container
        inflater.inflate(R.layout.activity_passenger_list, contentFrame, true);


        rv_pickup_passengerList = (RecyclerView) findViewById(R.id.rv_pickup_passenger_list);
        rv_drop_passengerList = (RecyclerView) findViewById(R.id.rv_drop_passenger_list);
        session  = new AppPreferences(this);

        LinearLayoutManager pickupLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_pickup_passengerList.setLayoutManager(pickupLayoutManager);
        // Only the pickup list gets an explicit item animator; the drop list gets just a layout
        // manager.
        rv_pickup_passengerList.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager dropLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        rv_drop_passengerList.setLayoutManager(dropLayoutManager);

        // The swipe-refresh view found in this screen's layout is stored on the separate
        // baseActivity object and hidden.
        baseActivity.swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout_base);
        baseActivity.swipeRefreshLayout.setVisibility(View.GONE);


        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_RouteName = (TextView) findViewById(R.id.txt_route_name);
        txt_bus = (TextView) findViewById(R.id.txt_busnumber);

        txt_bus.setText(session.getBmBusNo());

        connectivityChecker = new ConnectivityChecker(this);

        intentExtras = getIntent().getExtras();
        // Without extras both values stay null, and the header TextViews then show empty text.
        if (intentExtras != null) {

            RouteName = intentExtras.getString("RT_RouteName");
            JourneyStartDate = intentExtras.getString("JourneyStartDate");

        }

        txt_date.setText(JourneyStartDate);
        txt_RouteName.setText(RouteName);

        /*get Passenger Details*/
        if (connectivityChecker != null && connectivityChecker.isConnected()) {

            try {
                // Not cancelable, so it stays until something dismisses it. It is shown only when
                // its window exists, and a failure while building it is printed while the request
                // still goes out.
                dialog = new Dialog(PassengerListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.loading_dialog);
                TextView messageText = (TextView) dialog.findViewById(R.id.txt_message_title);
                messageText.setText("Getting Details...");

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }
            } catch (Exception ex) {

                ex.printStackTrace();

            }



            /*get Passenger*/
            JourneyBookingRequest requestModel = new JourneyBookingRequest(session.getJourneyDate(), session.getRouteId(), session.getTimeId(),
                    session.getCompanyId(), "0", session.getCompanyId(), "YOUR_API_KEY");

            // Built from the session's journey date, route, time and company values plus fixed
            // strings. The reply goes to PassengerListCallback, which receives this activity.
            apiService.Get_PassengerList(requestModel).enqueue(new PassengerListCallback(this));

        } else {
            // No retry is scheduled, so the lists stay empty until the screen is opened again.
            Toast.makeText(PassengerListActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


    }


}
