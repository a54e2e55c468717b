/*
 * Builds both lists of PassengerListActivity from one seat report reply. Passengers are grouped
 * into an insertion-ordered map keyed by pickup time and pickup name, so groups appear in the
 * order the server first lists each pickup. Drop points are merged by drop name into Item rows
 * that collect seat numbers and add up seat counts. The activity's dialog is dismissed on every
 * outcome.
 */
package app.callbacks;

import android.widget.Toast;

import app.adapter.DroppingPointAdapter;
import app.adapter.PassengerListAdapter;
import app.api.model.SeatReportResponse;
import app.directions.model.Item;
import galnofen.com.driverapp.activity.PassengerListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills PassengerListActivity with the passengers grouped by pickup point and one row per drop
 * point.
 */
public class PassengerListCallback implements Callback<SeatReportResponse> {
    public final PassengerListActivity activity;

    public PassengerListCallback(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SeatReportResponse> call, Response<SeatReportResponse> response) {
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null && response.body().getData().getPassengerDetails() != null) {
            LinkedHashMap<String, List<SeatReportResponse.PassengerDetail>> pickups = new LinkedHashMap<>();
            LinkedHashMap<String, Item> drops = new LinkedHashMap<>();
            for (SeatReportResponse.PassengerDetail passenger : response.body().getData().getPassengerDetails()) {
                // Key example: time "07:30 PM" and name "Main Stand" give "07:30 PM | Main Stand";
                // the same name at a different time forms a separate group.
                String key = passenger.getPickupTime12() + " | " + passenger.getPickupName();
                if (!pickups.containsKey(key)) {
                    pickups.put(key, new ArrayList<SeatReportResponse.PassengerDetail>());
                }
                pickups.get(key).add(passenger);

                // Drops are keyed by name alone, so the drop time and from city come only from the
                // first passenger seen at that drop.
                Item drop = drops.get(passenger.getDropName());
                if (drop == null) {
                    drop = new Item();
                    drop.dropName = passenger.getDropName();
                    drop.fromCity = passenger.getFromCity();
                    drop.dropTime = passenger.getDropTime12();
                    drop.seatNumbers = passenger.getSeatNo();
                    drops.put(passenger.getDropName(), drop);
                } else {
                    // Example: seats "A1" then "A2" at one drop give seatNumbers "A1,A2".
                    drop.seatNumbers = drop.seatNumbers + "," + passenger.getSeatNo();
                }
                // TotalSeat must parse as an integer; otherwise NumberFormatException escapes
                // onResponse and no adapter is set. Example: totals 2 and 1 at one drop add 3 to
                // seatCount.
                drop.seatCount += Integer.parseInt(passenger.getTotalSeat());
            }
            activity.passengerListAdapter = new PassengerListAdapter(activity, pickups);
            activity.rv_pickup_passengerList.setAdapter(activity.passengerListAdapter);
            activity.droppingPointAdapter = new DroppingPointAdapter(activity, new ArrayList<>(drops.values()));
            activity.rv_drop_passengerList.setAdapter(activity.droppingPointAdapter);
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<SeatReportResponse> call, Throwable t) {
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
