/*
 * Shows passengers grouped by pickup point, one outer row per map key. Each row sets the key as
 * HTML and the first passenger's phone as the group phone. It then clears its container and
 * inflates one data_passenger view per passenger, wrapping each in a new LinearLayout and
 * numbering them from 1. Because getItemViewType returns the position, RecyclerView keeps a
 * separate view type per position. A holder is therefore only reused for the same position it was
 * created for.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galnofen.com.driverapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.api.model.SeatReportResponse.PassengerDetail;
import common.util.PreferenceUtils;

public class PassengerListAdapter extends RecyclerView.Adapter<PassengerListAdapter.PassengerListHolder> {

    /**
     * Keys name the pickup points; each maps to that point's passengers in insertion order.
     */
    public LinkedHashMap<String, List<PassengerDetail>> listDataChild;
    public Context context;
    public List<String> key;

    public PassengerListAdapter(Context context, LinkedHashMap<String, List<PassengerDetail>> listDataChild) {
        this.context = context;
        this.listDataChild = listDataChild;
        // The key list is a snapshot of the map's keys at construction and sets the row order.
        key = new ArrayList<String>(listDataChild.keySet());
    }

    @Override
    public void onBindViewHolder(PassengerListHolder holder, int position) {

        // The key is shown through Html.fromHtml, so markup in it is rendered. The + "" gives the
        // text "null" for a null key.
        holder.pickupPoint.setText(Html.fromHtml(key.get(position) + ""));

        List<PassengerDetail> seatReportByBranchListData = listDataChild.get(key.get(position));

        // A null or empty group binds nothing, so the phone text and container keep whatever this
        // holder showed before.
        if (seatReportByBranchListData != null && seatReportByBranchListData.size() > 0) {
            // The group's phone is taken from its first passenger only.
            holder.pickupMobile.setText(seatReportByBranchListData.get(0).getPhone());


            // The container is cleared first because a rebound holder still holds the views added
            // last time. Without this, each bind would append a duplicate set.
            holder.pickupContainer.removeAllViews();
            int counter = 0;
            // Builds one child view per passenger. Three passengers give three wrapped views
            // numbered 1, 2 and 3.
            for (PassengerDetail i : seatReportByBranchListData) {
                counter++;
                LinearLayout linearLayout = new LinearLayout(context);
                // Inflating with a null root means the layout's own root layout parameters are not
                // applied to the child.
                View view = LayoutInflater.from(context).inflate(R.layout.data_passenger, null, false);
                TextView tv_status = (TextView) view.findViewById(R.id.txt_sttsus);
                TextView tv_type = (TextView) view.findViewById(R.id.txt_type);
                TextView txt_city = (TextView) view.findViewById(R.id.txt_city);
                TextView txt_phone = (TextView) view.findViewById(R.id.txt_phone);

                TextView txt_customer_name = (TextView) view.findViewById(R.id.txt_customer_name);
                TextView seat_number = (TextView) view.findViewById(R.id.seat_number);

                TextView txt_total_seat = (TextView) view.findViewById(R.id.txt_total_seat);
                TextView creation_date = (TextView) view.findViewById(R.id.creation_date);
                TextView pnr_number = (TextView) view.findViewById(R.id.pnr_number);
                TextView serial_no = (TextView) view.findViewById(R.id.serial_no);
	
                tv_status.setText(i.getBookingType());
                txt_customer_name.setText(i.getCustomerName());
                tv_type.setText(i.getBookedBy());
                pnr_number.setText(i.getPNRTicketNo());
                txt_phone.setText(i.getPhone());
                seat_number.setText(i.getSeatNo());
                txt_total_seat.setText(i.getTotalSeat());
                creation_date.setText(i.getBookingDate());
                txt_city.setText(i.getFromCity());
                // Each inflated view is placed in its own new LinearLayout before being added to
                // the container.
                linearLayout.addView(view);
                serial_no.setText(counter + "");
                holder.pickupContainer.addView(linearLayout);
            }
        }
    }

    @Override
    public PassengerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferenceUtils.inflate(parent, R.layout.item_passenger_list, parent, false);
        return new PassengerListHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts entries in the map itself, while binding indexes the key snapshot from the
        // constructor. The two agree only while the map's keys are unchanged.
        return listDataChild.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. Holders are never shared
        // between positions, at the cost of one pool per row.
        return position;
    }

    // ViewHolder class
    public static class PassengerListHolder extends RecyclerView.ViewHolder {

        public TextView pickupPoint, pickupMobile;
        public LinearLayout pickupContainer;

        public PassengerListHolder(View itemView) {
            super(itemView);

            // Only the pickup name, pickup mobile and container views are kept; binding uses just
            // these three.
            pickupPoint = (TextView) itemView.findViewById(R.id.txt_pick_up_point);
            pickupMobile = (TextView) itemView.findViewById(R.id.txt_mobile_number_pickup);

            TextView txt_status = (TextView) itemView.findViewById(R.id.txt_status_pickup);
            TextView txt_city = (TextView) itemView.findViewById(R.id.txt_city_pickup);
            TextView txt_phone = (TextView) itemView.findViewById(R.id.txt_phone_pickup);

            TextView txt_customer_name = (TextView) itemView.findViewById(R.id.txt_customer_name_pickup);
            TextView seat_number = (TextView) itemView.findViewById(R.id.seat_number_pickup);

            TextView txt_total_seat = (TextView) itemView.findViewById(R.id.txt_total_seat_pickup);
            TextView creation_date = (TextView) itemView.findViewById(R.id.creation_date_pickup);
            TextView pnr_number = (TextView) itemView.findViewById(R.id.pnr_number_pickup);
            TextView serial_no = (TextView) itemView.findViewById(R.id.serial_no_pickup);

            // This container receives the per-passenger views built in onBindViewHolder.
            pickupContainer = (LinearLayout) itemView.findViewById(R.id.linear_pickup_data);
        }
    }
}
