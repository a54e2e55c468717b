/*
 * Shows the passengers at one boarding point in a full-screen dialog once TripFragment's
 * passenger-detail request returns. The point name passed in at construction becomes the dialog
 * title, and the pax detail list feeds a PassengerDetailsAdapter in a vertical RecyclerView. An
 * empty list shows the server's message as a toast, while an unsuccessful reply or a failure shows
 * a retry toast. TripFragment's loading dialog is closed before any of this.
 */
package app.driver.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PassengerDetailsAdapter;
import app.api.model.PaxDetailResponse;

import galnofen.com.driverapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassengerDialogCallback implements Callback<PaxDetailResponse> {
        /**
         * Supplied by the caller and shown as the dialog title.
         */
        private final String pointName;
        private final TripFragment fragment;

        public PassengerDialogCallback(TripFragment fragment, String pointName) {
            this.fragment = fragment;
            this.pointName = pointName;
        }

        @Override
        public void onResponse(Call<PaxDetailResponse> call, Response<PaxDetailResponse> response) {
            TripFragment.dismissLoading(fragment);
            if (response.isSuccessful() && response.body() != null) {
                PaxDetailResponse bodyData = response.body();
                // The dialog opens only when at least one passenger is listed.
                if(response.body().getData().getPaxDetail()!=null && response.body().getData().getPaxDetail().size()>0) {
                    // Any exception while building the dialog is printed and swallowed, so neither
                    // a dialog nor a message appears.
                    try {
                        final Dialog dialog = new Dialog(fragment.requireContext());

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back, outside taps, the close icon and taps on rl_main all dismiss the
                        // dialog.
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setContentView(R.layout.dialog_passenger_list);
                        RecyclerView multiplePassenger = dialog.findViewById(R.id.recycler_view_passenger_details);
                        multiplePassenger.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false));
                        ImageView close = dialog.findViewById(R.id.img_close);
                        TextView txtPointName = dialog.findViewById(R.id.txt_point_name);
                        RelativeLayout rl_main = dialog.findViewById(R.id.rl_main);
                        txtPointName.setText(pointName);
                        rl_main.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // The adapter gets the same list that passed the size check above.
                        PassengerDetailsAdapter mAdapter = new PassengerDetailsAdapter(fragment.requireContext(), bodyData.getData().getPaxDetail());
                        multiplePassenger.setAdapter(mAdapter);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                        if (dialog.getWindow() != null) {
                            // The colour is an #AARRGGBB value, so the window backdrop is a partly
                            // transparent tint behind the list.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc121930")));
                            // MATCH_PARENT in both directions makes the dialog fill the screen.
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        }
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // The server's message is shown as-is when no passengers are returned.
                    Toast.makeText(fragment.requireContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<PaxDetailResponse> call, Throwable t) {
            TripFragment.dismissLoading(fragment);
            Toast.makeText(fragment.requireContext(), "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }
