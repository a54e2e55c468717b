/*
 * Shows passengers grouped by stop, one parent row per key of a LinkedHashMap. Each key encodes
 * "time|type|name" and maps to that stop's bookings. Binding a parent splits the key for its
 * header, builds a PNR list for a PnrNumberAdapter, and attaches a ChildPassengerAdapter showing
 * one row per booking. Both nested lists get new adapters and layout managers on every parent
 * bind. Row order follows the map's insertion order, because the keys are copied into pointKeys
 * once.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.PreferenceUtils;

import app.api.model.SeatReportResponse.BookingRecord;

import galnofen.com.driverapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PassengerListAdapter2 extends RecyclerView.Adapter {

    public final Context context;
    public final LinkedHashMap<String, List<BookingRecord>> passengersByPoint;
    /**
     * A snapshot of the map's keys taken in the constructor. Keys added to or removed from the map
     * afterwards are not reflected in row count or order.
     */
    public final List<String> pointKeys; // Keys to access the grouped data

    public PassengerListAdapter2(Context context, LinkedHashMap<String, List<BookingRecord>> passengersGrouped) {
        this.context = context;
        this.passengersByPoint = passengersGrouped;
        // Copying the key set into a list gives index-based access in the map's insertion order,
        // which is the order the rows appear in.
        this.pointKeys = new ArrayList<>(passengersByPoint.keySet());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferenceUtils.inflate(parent, R.layout.item_passenger_list_main_new, parent, false);
        return new PointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PointViewHolder pointViewHolder = (PointViewHolder) holder;

        // The key must split into at least three parts; fewer makes the index reads below throw
        // ArrayIndexOutOfBoundsException.
        String pointKey = pointKeys.get(position); // Get the point key
        // Split the pointKey on the "|" character
        String[] pointDetails = pointKey.split("\\|");

        // Set the data from the pointDetails array
        pointViewHolder.pointNameView.setText(Html.fromHtml(pointDetails[2]));  // Point Name

        // Part 0 is shown with a trailing separator: the key "10:30|1|Main Stop" gives "10:30 | ".
        pointViewHolder.pointTimeView.setText(pointDetails[0] + " | ");  // Point Time
        // Set label based on point type
        if (pointDetails[1].equals("1")){
            pointViewHolder.pointTypeView.setText("Pickup Point");
        }else {
            pointViewHolder.pointTypeView.setText("Drop Point");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Two separate managers are needed because a LinearLayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        List<String> arrayList = new ArrayList<>();
        // Each entry is "PNR|isPickup" built from the booking, such as "AB123|1". PnrNumberAdapter
        // shows only the part before the first "|".
        for (int i = 0; i < passengersByPoint.get(pointKeys.get(position)).size(); i++){
            arrayList.add(passengersByPoint.get(pointKeys.get(position)).get(i).getPNRNO()+"|"+passengersByPoint.get(pointKeys.get(position)).get(i).getIsPickup());
        }
        // Set up PNR numbers adapter
        PnrNumberAdapter pnrNumberAdapter = new PnrNumberAdapter(context,arrayList);
        pointViewHolder.pnrList.setLayoutManager(layoutManager1);
        // A new adapter on every bind, so the PNR list always reflects the group for this position
        // even when the holder is recycled.
        pointViewHolder.pnrList.setAdapter(pnrNumberAdapter);


        // Set up child RecyclerView for passenger details
        ChildPassengerAdapter childAdapter = new ChildPassengerAdapter(context, passengersByPoint.get(pointKeys.get(position)));
        pointViewHolder.passengerList.setLayoutManager(layoutManager);
        // The child adapter gets the map's own list, not a copy, so it sees later changes made to
        // that list.
        pointViewHolder.passengerList.setAdapter(childAdapter);
    }

    @Override
    public int getItemCount() {
        return pointKeys.size();
    }

    // Parent ViewHolder
    public static class PointViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only these views and the two lists are kept as fields; the other views are looked up in
         * the constructor but not stored.
         */
        public final TextView pointTypeView, pointNameView, pointTimeView;
        public final RecyclerView passengerList, pnrList;

        public PointViewHolder(View itemView) {
            super(itemView);
            pointTypeView = itemView.findViewById(R.id.txt_point_type);
            ImageView pointTypeImage = itemView.findViewById(R.id.img_point_type);
            pointNameView = itemView.findViewById(R.id.txt_point_name);
            passengerList = itemView.findViewById(R.id.rv_passenger_details);
            pnrList = itemView.findViewById(R.id.rv_pnr_number);
            TextView mobileNumberView = itemView.findViewById(R.id.txt_mobile_number);
            TextView dropSeatNumberView = itemView.findViewById(R.id.txt_drop_seat_number);
            pointTimeView = itemView.findViewById(R.id.txt_point_time);
        }
    }

    // Child adapter
    public static class ChildPassengerAdapter extends RecyclerView.Adapter {

        /**
         * Used to create the layout managers passed in from the parent; it is also stored here for
         * the child rows.
         */
        public final Context context;
        public final List<BookingRecord> passengers;

        public ChildPassengerAdapter(Context context, List<BookingRecord> passengers) {
            this.context = context;
            this.passengers = passengers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = PreferenceUtils.inflate(parent, R.layout.item_passenger_child_new, parent, false);
            return new ChildPassengerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChildPassengerViewHolder childViewHolder = (ChildPassengerViewHolder) holder;

            // The serial number is one-based within the stop, so the first booking shows "1".
            childViewHolder.srNoView.setText(position+1+"");
            childViewHolder.seatCountView.setText(passengers.get(position).getTotalSeat());
            childViewHolder.customerNameView.setText(passengers.get(position).getCustomerName());
            childViewHolder.toCityView.setText(passengers.get(position).getToCity());
            childViewHolder.seatListView.setText(passengers.get(position).getSeatNo());
            childViewHolder.pnrView.setText(passengers.get(position).getPNRNO());
            childViewHolder.bookingTypeView.setText(passengers.get(position).getBookingType());
            childViewHolder.phoneView.setText(passengers.get(position).getPhone());

            // Setting every text view selected is what lets a TextView with marquee ellipsizing
            // scroll its text.
            childViewHolder.pnrView.setSelected(true);
            childViewHolder.srNoView.setSelected(true);
            childViewHolder.seatCountView.setSelected(true);
            childViewHolder.seatListView.setSelected(true);
            childViewHolder.customerNameView.setSelected(true);
            childViewHolder.toCityView.setSelected(true);
            childViewHolder.bookingTypeView.setSelected(true);
            childViewHolder.phoneView.setSelected(true);

            // The handler is given this adapter and the row's position, so it is tied to the
            // booking at that index.
            childViewHolder.phoneView.setOnClickListener(new DialClickListener(this, position));

            // The whole phone layout gets its own handler, built from this adapter and the holder
            // rather than a fixed position.
            childViewHolder.phoneLayout.setOnClickListener(
                    new ReservationPhoneClickForwarder(this, childViewHolder)
            );

           // Alternating backgrounds by position parity: even rows use one fixed color and odd
           // rows use the other.
           if (position % 2 == 1){
               childViewHolder.childLayout.setBackgroundColor(Color.parseColor("#1e2744"));
            }else {
               childViewHolder.childLayout.setBackgroundColor(Color.parseColor("#242d4b"));
            }

            // The flag is read from the first booking only, so the whole group shares one text
            // color. The list is not empty here because a bind only happens when getItemCount is
            // above zero.
            if (passengers.get(0).getIsPickup().equals("0")){
                // When the group's first booking has the flag "0", every text field in the row is
                // set to the same fixed color.
                childViewHolder.seatListView.setTextColor(Color.parseColor("#fb8c00"));
                childViewHolder.pnrView.setTextColor(Color.parseColor("#fb8c00"));
                childViewHolder.srNoView.setTextColor(Color.parseColor("#fb8c00"));
                childViewHolder.seatCountView.setTextColor(Color.parseColor("#fb8c00"));
                childViewHolder.customerNameView.setTextColor(Color.parseColor("#fb8c00"));
                childViewHolder.phoneView.setTextColor(Color.parseColor("#fb8c00"));
                childViewHolder.toCityView.setTextColor(Color.parseColor("#fb8c00"));
                childViewHolder.bookingTypeView.setTextColor(Color.parseColor("#fb8c00"));
            }

        }

        @Override
        public int getItemCount() {
            // One row per booking at this stop, in list order.
            return passengers.size();
        }

        // Child ViewHolder
        public static class ChildPassengerViewHolder extends RecyclerView.ViewHolder {

            public final TextView srNoView, seatCountView,bookingTypeView,phoneView,
                    seatListView, customerNameView, toCityView, pnrView;
            /**
             * childLayout carries the alternating background, and phoneLayout is the larger tap
             * area that sits around the phone number.
             */
            public final LinearLayout childLayout,phoneLayout;

            public ChildPassengerViewHolder(View itemView) {
                super(itemView);
                srNoView = itemView.findViewById(R.id.txt_sr_no);
                seatCountView = itemView.findViewById(R.id.txt_total_seat);
                seatListView = itemView.findViewById(R.id.txt_seat_list);
                customerNameView = itemView.findViewById(R.id.txt_customer_name);
                toCityView = itemView.findViewById(R.id.txt_to_city);
                pnrView = itemView.findViewById(R.id.txt_pnr_number);
                bookingTypeView = itemView.findViewById(R.id.txt_booking_type);
                childLayout = itemView.findViewById(R.id.ll_child_main);
                phoneView = itemView.findViewById(R.id.txt_customer_phone);
                phoneLayout = itemView.findViewById(R.id.ll_phone_number);
            }
        }
    }
}
