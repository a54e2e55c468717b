/*
 * Fills StarRatingActivity's from-city and to-city views from the company's city list. Each reply
 * rebuilds cityNames and cityIds in step, so a city's name and id share an index, and both views
 * get adapters over the names. Every outcome first dismisses the loading dialog; a null or empty
 * list leaves the existing adapters in place.
 */
package app.callbacks;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.activity.StarRatingActivity;

import java.util.ArrayList;

import app.api.model.CityResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarRatingSpinnerCallback implements Callback<CityResponse> {

    public final StarRatingActivity activity;


    public StarRatingSpinnerCallback(StarRatingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {

        StarRatingActivity.dismissLoadingDialog(activity);
        if (response.isSuccessful() && null != response.body()) {
            CityResponse cityResponse = response.body();

            if (null != cityResponse.getData().getCityByCompany() && cityResponse.getData().getCityByCompany().size() > 0) {

                // New lists replace the old ones, so cities from an earlier reply are dropped.
                activity.cityNames = new ArrayList<>();
                activity.cityIds = new ArrayList<>();
                for (int i = 0; i < response.body().getData().getCityByCompany().size(); i++) {
                    activity.cityNames.add(response.body().getData().getCityByCompany().get(i).getCmCityName());
                    activity.cityIds.add(response.body().getData().getCityByCompany().get(i).getRmcCityId());
                }

                // Each view gets its own adapter over the same name list; afterwards
                // spinnerAdapter refers to the to-city one.
                activity.spinnerAdapter = new ArrayAdapter<>(activity.getApplicationContext(), R.layout.spinner_item, activity.cityNames);
                activity.fromCityEdit.setAdapter(activity.spinnerAdapter);
                activity.spinnerAdapter = new ArrayAdapter<>(activity.getApplicationContext(), R.layout.spinner_item, activity.cityNames);
                activity.toCityEdit.setAdapter(activity.spinnerAdapter);

            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<CityResponse> call, Throwable t) {
        StarRatingActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
