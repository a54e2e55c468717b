/*
 * Answers a passenger detail request made from PassengerInfoBDWiseActivity. The constructor stores
 * the point name so it can title the dialog when the reply arrives, and both onResponse and
 * onFailure clear the activity's loading dialog first. With a non-empty passenger list it builds a
 * full-screen, title-less dialog holding a vertical RecyclerView fed by PassengerDetailsAdapter.
 * Otherwise it toasts the server message or a fixed retry text.
 */
package app.callbacks;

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
import galnofen.com.driverapp.activity.PassengerInfoBDWiseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the passengers of one route point in a full-screen dialog titled with the point's name.
 */
public class PassengerDetailsCallback implements Callback<PaxDetailResponse> {
    /**
     * Kept from request time and shown as the dialog's heading.
     */
    private final String pointName;
    private final PassengerInfoBDWiseActivity activity;

    public PassengerDetailsCallback(PassengerInfoBDWiseActivity activity, String pointName) {
        this.activity = activity;
        this.pointName = pointName;
    }

    @Override
    public void onResponse(Call<PaxDetailResponse> call, Response<PaxDetailResponse> response) {
        activity.dismissLoadingDialog();
        if (response.isSuccessful() && response.body() != null) {
            PaxDetailResponse bodyData = response.body();
            // An empty list shows the server's message instead of an empty dialog.
            if (bodyData.getData().getPaxDetail() != null && bodyData.getData().getPaxDetail().size() > 0) {
                final Dialog dialog = new Dialog(activity);
                // Must come before setContentView, since Android rejects a window feature request
                // once content has been set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.dialog_passenger_list);
                RecyclerView multiplePassenger = dialog.findViewById(R.id.recycler_view_passenger_details);
                multiplePassenger.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                ImageView close = dialog.findViewById(R.id.img_close);
                TextView txtPointName = dialog.findViewById(R.id.txt_point_name);
                RelativeLayout rl_main = dialog.findViewById(R.id.rl_main);
                txtPointName.setText(pointName);
                // One listener serves both the background layout and the close icon, so tapping
                // either dismisses the dialog, on top of the back and outside taps allowed above.
                View.OnClickListener dismiss = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };
                rl_main.setOnClickListener(dismiss);
                close.setOnClickListener(dismiss);
                multiplePassenger.setAdapter(new PassengerDetailsAdapter(activity, bodyData.getData().getPaxDetail()));
                if (dialog.getWindow() != null) {
                    // The window background is replaced with the parsed colour and the size is set
                    // to fill the screen in both directions; without a window, both steps are
                    // skipped.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc121930")));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                dialog.show();
            } else {
                // The string concatenation makes a null message show as the word null.
                Toast.makeText(activity, "" + bodyData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<PaxDetailResponse> call, Throwable t) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, "Oops request can't process , try again !!!", Toast.LENGTH_LONG).show();
    }
}
