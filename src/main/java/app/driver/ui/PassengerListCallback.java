/*
 * Groups the seat report reply into pickup stops for PassengerFragment and sets a
 * PassengerListAdapter2 on its list. The status check reads getPassengerDetails(), while the
 * grouped rows come from getTable5(). They are bucketed in a LinkedHashMap so stops keep response
 * order. Unsuccessful replies and failures show a retry toast, and both callbacks close the
 * loading dialog first.
 */
package app.driver.ui;

import android.widget.Toast;

import app.adapter.PassengerListAdapter2;
import app.api.model.SeatReportResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassengerListCallback implements Callback<SeatReportResponse> {
        private final PassengerFragment fragment;

        public PassengerListCallback(PassengerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<SeatReportResponse> call, Response<SeatReportResponse> response) {
            PassengerFragment.dismissLoadingDialog(fragment);
            if (response.isSuccessful() && response.body() != null) {
                // Only the first status entry is read; an empty list or any status other than "1"
                // leaves the list unchanged with no message.
                if(!response.body().getData().getPassengerDetails().isEmpty() && response.body().getData().getPassengerDetails().get(0).getStatus().equals("1")){
                    LinkedHashMap<String, List<SeatReportResponse.BookingRecord>> groupedData = new LinkedHashMap<>();
                    for (SeatReportResponse.BookingRecord item : response.body().getData().getTable5()) {
                        String key = item.getPickupTime() + "|" + item.getIsPickup() + "|" + item.getPMPickupName(); // Three fields joined with a delimiter into one key
                        // Example: pickup time "07:30", pickup flag "1" and name "Gate A" give
                        // "07:30|1|Gate A"; every record sharing all three values goes into that
                        // one group.
                        if (!groupedData.containsKey(key)) {
                            List<SeatReportResponse.BookingRecord> itemList = new ArrayList<>();
                            itemList.add(item);
                            groupedData.put(key, itemList);
                        } else {
                            // Appending to the stored list is enough on its own; the put keeps the
                            // same key and position.
                            List<SeatReportResponse.BookingRecord> itemList = groupedData.get(key);
                            itemList.add(item);
                            groupedData.put(key, itemList);
                        }
                    }

                    // Setup Adapter with the Passenger List after grouping by Pickup Time/Places
                    PassengerListAdapter2 mAdapter = new PassengerListAdapter2(fragment.requireContext(), groupedData);
                    fragment.passengerList.setAdapter(mAdapter);
                }
            } else {
                // Only unsuccessful replies or empty bodies reach this toast; a failed status
                // check above shows nothing.
                Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<SeatReportResponse> call, Throwable t) {
            PassengerFragment.dismissLoadingDialog(fragment);
            // Network errors show the same toast; the list keeps any adapter set earlier.
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }
