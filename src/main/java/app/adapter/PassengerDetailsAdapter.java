/*
 * Lists passenger details as numbered rows of seat, name and mobile number. Row backgrounds
 * alternate between two colours by position parity. On each bind the phone number, the phone
 * layout and the phone icon get fresh click listeners. The icon's listener,
 * PhoneIconClickForwarder, replays a click on the phone number view, so an icon tap ends in
 * whatever listener the number carries.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galnofen.com.driverapp.R;

import java.util.List;

import app.api.model.PaxDetailResponse.PaxInfo;
import common.util.PreferenceUtils;

public class PassengerDetailsAdapter extends RecyclerView.Adapter<PassengerDetailsAdapter.PassengerDetailsHolder> {

    /**
     * Held by reference; the row count and binding read the list as it is at each call.
     */
    public List<PaxInfo> passenger_details;
    public Context context;

    public PassengerDetailsAdapter(Context context, List<PaxInfo> passenger_details) {
        this.context = context;
        this.passenger_details = passenger_details;
    }

    @Override
    public void onBindViewHolder(final PassengerDetailsHolder holder, final int position) {

        // Serial numbers are 1-based, derived from the position.
        holder.serialNumber.setText((position + 1) + "");
        holder.seatList.setText(passenger_details.get(position).getSeatNo());
        holder.customerName.setText(passenger_details.get(position).getPaxName());
        holder.phoneNumber.setText(passenger_details.get(position).getMobileNo());

        // Listeners are rebuilt on every bind so they carry the current position. A recycled
        // holder would otherwise act for the row it showed before.
        holder.phoneNumber.setOnClickListener(new DialClickListener2(this, position));
        holder.phoneLayout.setOnClickListener(new ForwardClickListener(this, holder));
        holder.phoneIcon.setOnClickListener(new PhoneIconClickForwarder(this, holder));


        // Text views only run a marquee while selected, so selecting them lets long values scroll
        // where the layout uses marquee.
        holder.serialNumber.setSelected(true);
        holder.pnrNumber.setSelected(true);
        holder.seatList.setSelected(true);
        holder.customerName.setSelected(true);
        holder.phoneNumber.setSelected(true);

        // Odd positions get the first colour and even ones the second; both branches set a colour
        // so recycled rows are reset.
        if (position % 2 == 1) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#1e2744"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#242d4b"));
        }


    }

    @Override
    public PassengerDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferenceUtils.inflate(parent, R.layout.item_passenger_details, parent, false);
        return new PassengerDetailsHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size at the moment RecyclerView asks.
        return passenger_details.size();
    }

    // ViewHolder class
    public static class PassengerDetailsHolder extends RecyclerView.ViewHolder {

        public TextView serialNumber, pnrNumber, seatList, customerName, phoneNumber;
        public LinearLayout rowLayout, phoneLayout;
        public ImageView phoneIcon;

        public PassengerDetailsHolder(View itemView) {
            super(itemView);

            // Views are found once per holder; binding only sets their text and listeners.
            serialNumber = (TextView) itemView.findViewById(R.id.txt_sr_no);
            pnrNumber = (TextView) itemView.findViewById(R.id.txt_pnr_no);
            seatList = (TextView) itemView.findViewById(R.id.txt_seat_list);
            customerName = (TextView) itemView.findViewById(R.id.txt_customer_name);
            phoneNumber = (TextView) itemView.findViewById(R.id.txt_phone_number);
            TextView status = (TextView) itemView.findViewById(R.id.txt_status);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_child_main);
            phoneLayout = (LinearLayout) itemView.findViewById(R.id.ll_phone);
            phoneIcon = (ImageView) itemView.findViewById(R.id.img_phone);
        }
    }


}
