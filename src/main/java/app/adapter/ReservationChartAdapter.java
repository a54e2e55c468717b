/*
 * Builds a reservation chart as a two-level RecyclerView. Each outer row is a group keyed
 * "time|pickup" and shows that time and pickup. The row hosts a new ReservationPassengerAdapter
 * over the group's passengers. Inner rows show ticket, name, phone, seat text with amount, service
 * and route. A pickup header appears only where the pickup changes from the row above. Rows with a
 * phone-booking colour and booking type 2 are tinted and show the fare. Each action icon gets a
 * listener built from the holder, the shared ReservationActionListener and that row's passenger.
 * The phone-confirm icon goes to the ReservationItemListener instead.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galnofen.com.driverapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.api.model.SeatReportResponse.PassengerDetail;
import common.util.PreferenceUtils;

public class ReservationChartAdapter extends RecyclerView.Adapter {

    /**
     * Snapshot of the group keys in the map's insertion order; it sets the outer row order and
     * count.
     */
    public final List<String> keys;
    /**
     * Maps each "time|pickup" key to its passengers; inner adapters read their lists from here.
     */
    public final LinkedHashMap<String, List<PassengerDetail>> groups;
    public final Context context;
    /**
     * Shared by every inner row's action icon listeners, so one callback object receives all rows'
     * actions.
     */
    public final ReservationActionListener actions;
    /**
     * Handed to the phone-confirm icon listener of every inner row.
     */
    public final ReservationItemListener itemListener;
    public final GroupListener groupListener;

    public ReservationChartAdapter(
            Context context,
            LinkedHashMap<String, List<PassengerDetail>> groups,
            ReservationActionListener actions, ReservationItemListener itemListener,
            GroupListener groupListener
    ) {
        this.context = context;
        this.groups = groups;
        // Keys added to the map after construction are not shown, since the snapshot is taken
        // here.
        this.keys = new ArrayList<String>(groups.keySet());
        this.actions = actions;
        this.itemListener = itemListener;
        this.groupListener = groupListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns a ReservationGroupHolder, so this cast holds.
        ReservationGroupHolder reservationGroupHolder = (ReservationGroupHolder) holder;

        final String key = keys.get(position);
        // The pipe is escaped because split takes a regex, where a bare | means alternation. For
        // example, "07:15|Gate A" gives time "07:15" and pickup "Gate A". A key without a pipe
        // makes pickupInfo[1] throw ArrayIndexOutOfBoundsException.
        final String[] pickupInfo = key.split("\\|");

        // The pickup part is rendered as HTML, so markup in it is interpreted.
        reservationGroupHolder.pickupName.setText(Html.fromHtml(pickupInfo[1]));
        reservationGroupHolder.pickupTime.setText(pickupInfo[0]);

        // Passenger list
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A new inner adapter is built on every bind, so a recycled group row always shows the
        // current group's passengers.
        final ReservationPassengerAdapter adapter = new ReservationPassengerAdapter(context, groups.get(keys.get(position)));
        reservationGroupHolder.seatRecycler.setLayoutManager(layoutManager);
        reservationGroupHolder.seatRecycler.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = PreferenceUtils.inflate(parent, R.layout.layout_item_reservation_chart_details_main, parent, false);
        return new ReservationGroupHolder(view);
    }

    @Override
    public int getItemCount() {
        // The outer row count follows the key snapshot, not the map.
        return keys.size();
    }

    /**
     * An inner (non-static) class, so it can reach the outer adapter's actions and itemListener
     * through ReservationChartAdapter.this.
     */
    public class ReservationPassengerAdapter extends RecyclerView.Adapter {
        /**
         * Keeps a reference to the enclosing chart adapter.
         */
        public final ReservationChartAdapter adapter = ReservationChartAdapter.this;
        public final List<PassengerDetail> passengers;
        /**
         * This context is the one passed in and shadows the outer adapter's field inside this
         * class.
         */
        public final Context context;

        public ReservationPassengerAdapter(Context context, List<PassengerDetail> passengers) {
            this.context = context;
            this.passengers = passengers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each passenger row uses its own layout, separate from the group layout.
            final View view = PreferenceUtils.inflate(parent, R.layout.layout_item_reservation_chart_details, parent, false);
            return new ReservationPassengerHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder above only creates
            // ReservationPassengerHolder.
            final ReservationPassengerHolder reservationPassengerHolder = (ReservationPassengerHolder) holder;
            final PassengerDetail passenger = passengers.get(position);

            // Each icon gets a new listener on every bind, built from this holder, the shared
            // actions and this row's passenger. A recycled holder therefore never acts on the
            // passenger it showed before.
            reservationPassengerHolder.reportedIcon.setOnClickListener(
                    new ReportedClickListener(reservationPassengerHolder, ReservationChartAdapter.this.actions, passenger));
            reservationPassengerHolder.nonReportedIcon.setOnClickListener(
                    new NonReportedClickListener(reservationPassengerHolder, ReservationChartAdapter.this.actions, passenger));
            reservationPassengerHolder.textMessageIcon.setOnClickListener(
                    new TextMessageClickListener(reservationPassengerHolder, ReservationChartAdapter.this.actions, passenger));
            reservationPassengerHolder.notReachableIcon.setOnClickListener(
                    new NotReachableClickListener(reservationPassengerHolder, ReservationChartAdapter.this.actions, passenger));

            reservationPassengerHolder.notShowIcon.setOnClickListener(
                    new NoShowClickListener(reservationPassengerHolder, ReservationChartAdapter.this.actions, passenger));
            // The custom message and SMS log listeners also get the whole group list, matching the
            // callbacks that take passenger and passengers.
            reservationPassengerHolder.customMessageIcon.setOnClickListener(
                    new CustomMessageClickListener(reservationPassengerHolder, ReservationChartAdapter.this.actions, passenger, passengers));
            reservationPassengerHolder.smsLogIcon.setOnClickListener(
                    new SmsLogClickListener(reservationPassengerHolder, ReservationChartAdapter.this.actions, passenger, passengers));

            // Unlike the other icons, the phone-confirm icon reports to itemListener, not to
            // actions.
            reservationPassengerHolder.phoneConfirmIcon.setOnClickListener(
                    new ItemClickListener(reservationPassengerHolder, ReservationChartAdapter.this.itemListener, passenger));

            reservationPassengerHolder.ticketNumber.setText(passenger.getPNRNO());
            reservationPassengerHolder.passengerName.setText(passenger.getCustomerName());
            reservationPassengerHolder.passengerMobile.setText(passenger.getPhone());
            // When a reported/non-reported message exists, its part after the first pipe joins the
            // seat text. For example, seat "12", message "R|Reported" and amount 500 give "- 12
            // Reported (500)". Without a message the text is "- 12 (500)". A non-empty message
            // with no pipe makes itemsMsg[1] throw ArrayIndexOutOfBoundsException.
            if (!TextUtils.isEmpty(passenger.getReportedNonReportedMsg())) {
                final String[] itemsMsg = passenger.getReportedNonReportedMsg().split("\\|");
                reservationPassengerHolder.seatNumber.setText(PreferenceUtils.newStringBuilder("- ").append(passenger.getSeatNo()).append(" ").append(itemsMsg[1]).append(" (").append(passenger.getTotalAmount()).append(")").toString());
            } else {
                reservationPassengerHolder.seatNumber.setText(PreferenceUtils.newStringBuilder("- ").append(passenger.getSeatNo()).append(" (").append(passenger.getTotalAmount()).append(")").toString());
            }

            reservationPassengerHolder.serviceName.setText(passenger.getServiceName());
            reservationPassengerHolder.serviceNumber.setText(passenger.getScheduleCode());


            // ItemsHeader
            if (position != 0) {
                // The header shows on the first row and wherever the pickup differs from the row
                // above. For example, pickups A, A, B show the header on rows 0 and 2 only.
                PassengerDetail prePassenger = passengers.get(position - 1);
                // The comparison ignores case. Its left side is the previous row's pickup name,
                // which must be non-null whenever the current name is non-empty, or
                // equalsIgnoreCase's receiver throws.
                if (!TextUtils.isEmpty(passenger.getPickupName()) && prePassenger.getPickupName().equalsIgnoreCase(passenger.getPickupName())) {
                    // A later row with the same pickup hides the header; one with a different
                    // pickup shows its own, as a recycled holder may have it hidden.
                    reservationPassengerHolder.massMessageButton.setVisibility(View.GONE);
                    reservationPassengerHolder.pickupName.setVisibility(View.GONE);
                    reservationPassengerHolder.pickupTime.setVisibility(View.GONE);
                } else {
                    reservationPassengerHolder.massMessageButton.setVisibility(View.VISIBLE);
                    reservationPassengerHolder.pickupName.setVisibility(View.VISIBLE);
                    reservationPassengerHolder.pickupTime.setVisibility(View.VISIBLE);
                    reservationPassengerHolder.pickupName.setText(Html.fromHtml(passenger.getPickup()));
                    // The time gets a trailing " | " so it reads as a prefix to the pickup name
                    // beside it.
                    reservationPassengerHolder.pickupTime.setText(passenger.getPickupTime12() + " | ");
                }
            } else {
                // Position 0 always shows the header and resets visibility, since this holder may
                // have been hidden as a later row before.
                reservationPassengerHolder.massMessageButton.setVisibility(View.VISIBLE);
                reservationPassengerHolder.pickupName.setVisibility(View.VISIBLE);
                reservationPassengerHolder.pickupTime.setVisibility(View.VISIBLE);

                reservationPassengerHolder.pickupName.setText(Html.fromHtml(passenger.getPickup()));
                reservationPassengerHolder.pickupTime.setText(passenger.getPickupTime12() + " | ");
            }

            // These listeners take this inner adapter rather than the holder; the mobile one also
            // gets the row's passenger.
            reservationPassengerHolder.mobileLayout.setOnClickListener(new PhoneCallClickListener(this, passenger));
            reservationPassengerHolder.seatNumber.setOnClickListener(new NoOpClickListener(this));
            reservationPassengerHolder.massMessageButton.setOnClickListener(new PointDetailClickListener(this));

            // Both conditions are needed: a non-null colour and a booking type ID that parses to
            // 2. Integer.parseInt throws NumberFormatException for a non-empty, non-numeric ID.
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
            if (passenger.getIsPhoneBookingColor() != null && (!TextUtils.isEmpty(passenger.getBookingTypeID()) && Integer.parseInt(passenger.getBookingTypeID()) == 2)) {
                reservationPassengerHolder.rowLayout.setBackgroundColor(Color.parseColor(passenger.getIsPhoneBookingColor()));
                reservationPassengerHolder.rowLayout.setBackgroundColor(Color.parseColor(passenger.getIsPhoneBookingColor()));
                // Tinted rows also reveal the fare block with a fixed background and the total
                // amount as text.
                reservationPassengerHolder.fareLayout.setVisibility(View.VISIBLE);
                reservationPassengerHolder.fareLayout.setBackgroundColor(Color.parseColor("#242d4b"));
                reservationPassengerHolder.fare.setVisibility(View.VISIBLE);
                reservationPassengerHolder.fare.setText(passenger.getTotalAmount() + "");
            } else {
                // The other branch resets background and fare visibility, since recycled holders
                // may carry the tinted state.
                reservationPassengerHolder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
                reservationPassengerHolder.fareLayout.setVisibility(View.GONE);
                reservationPassengerHolder.fare.setVisibility(View.GONE);
            }

            // A pickup van is marked by the value 1, and the route text then gets a trailing
            // separator; otherwise the van icon is hidden.
            if (passenger.getIsPickupVan() == 1) {
                // Van rows show the icon and a route ending in " | ". For example, code "S1" from
                // A to B gives "S1 | A - B | ".
                reservationPassengerHolder.pickupVanIcon.setVisibility(View.VISIBLE);
                reservationPassengerHolder.fromToCity.setText(passenger.getScheduleCode() + " | " + passenger.getFromCity() + " - " + passenger.getToCity() + " | ");
            } else {
                reservationPassengerHolder.fromToCity.setText(passenger.getScheduleCode() + " | " + passenger.getFromCity() + " - " + passenger.getToCity());
                // Hiding the icon here matters because a recycled holder may still show it from a
                // van row.
                reservationPassengerHolder.pickupVanIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the group's list.
            return passengers.size();
        }

        /**
         * Holds every view a passenger row needs; all are final and found once in the constructor.
         */
        public class ReservationPassengerHolder extends RecyclerView.ViewHolder {
            public final TextView ticketNumber;
            public final TextView passengerName;
            public final TextView passengerMobile;
            public final TextView seatNumber;
            public final TextView serviceName;
            public final TextView serviceNumber;

            public final TextView pickupName;
            public final TextView pickupTime;

            public final LinearLayout rowLayout;

            public final TextView fare;

            public final ImageView textMessageIcon;
            public final ImageView notReachableIcon;
            public final ImageView smsLogIcon;
            public final ImageView notShowIcon;
            public final ImageView customMessageIcon;
            public final LinearLayout mobileLayout;
            public final Button massMessageButton;
            public final ImageView phoneConfirmIcon;
            public final LinearLayout fareLayout;
            public final ImageView reportedIcon;
            public final ImageView nonReportedIcon;
            public final TextView fromToCity;
            public final ImageView pickupVanIcon;

            /**
             * Lookups happen once per holder, so binding only sets text, colours, visibility and
             * listeners.
             */
            public ReservationPassengerHolder(View itemView) {
                super(itemView);
                ticketNumber = (TextView) itemView.findViewById(R.id.txt_ticket_number);
                passengerName = (TextView) itemView.findViewById(R.id.txt_passenger_name);
                passengerMobile = (TextView) itemView.findViewById(R.id.txt_passenger_mobile);
                seatNumber = (TextView) itemView.findViewById(R.id.txt_seat_number);
                serviceName = (TextView) itemView.findViewById(R.id.txt_service_name);
                serviceNumber = (TextView) itemView.findViewById(R.id.txt_service_number);
                pickupName = (TextView) itemView.findViewById(R.id.txt_pickup_name);
                pickupTime = (TextView) itemView.findViewById(R.id.txt_pickup_time);

                rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
                fare = (TextView) itemView.findViewById(R.id.txt_fare);
                textMessageIcon = (ImageView) itemView.findViewById(R.id.img_text_message);
                notReachableIcon = (ImageView) itemView.findViewById(R.id.img_not_rechable);
                smsLogIcon = (ImageView) itemView.findViewById(R.id.img_sms_log);
                notShowIcon = (ImageView) itemView.findViewById(R.id.img_not_show);

                customMessageIcon = (ImageView) itemView.findViewById(R.id.img_ct);
                mobileLayout = (LinearLayout) itemView.findViewById(R.id.ll_mobile);
                massMessageButton = (Button) itemView.findViewById(R.id.btn_mass_message);
                phoneConfirmIcon = (ImageView) itemView.findViewById(R.id.img_phone_to_confirm);
                fareLayout = (LinearLayout) itemView.findViewById(R.id.ll_fare);
                reportedIcon = (ImageView) itemView.findViewById(R.id.img_reported);
                nonReportedIcon = (ImageView) itemView.findViewById(R.id.img_non_reported);
                View viewNoShow = itemView.findViewById(R.id.view_not_show);
                fromToCity = (TextView) itemView.findViewById(R.id.txt_from_to_city);
                pickupVanIcon = (ImageView) itemView.findViewById(R.id.img_pickup_van);
            }
        }
    }

    /**
     * Holder for one outer group row: the pickup time and name plus the nested RecyclerView for
     * that group's passengers.
     */
    public static class ReservationGroupHolder extends RecyclerView.ViewHolder {

        public final TextView pickupTime;
        public final TextView pickupName;
        public RecyclerView seatRecycler;

        public ReservationGroupHolder(View itemView) {
            super(itemView);
            pickupTime = (TextView) itemView.findViewById(R.id.txt_pickup_time);
            pickupName = (TextView) itemView.findViewById(R.id.txt_pickup_name);
            // This nested RecyclerView gets a new layout manager and adapter on each bind of the
            // group row.
            seatRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_seat_details);
            LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }

    /**
     * Callbacks for the row action icons; each is given the tapped passenger and, for custom message
     * and sms log, the whole group.
     */
    public interface ReservationActionListener {

        void onCustomMessageClick(PassengerDetail passenger, List<PassengerDetail> passengers);

        void onSmsLogClick(PassengerDetail passenger, List<PassengerDetail> passengers);

        /**
         * Called with only the tapped row's passenger, like the remaining single-passenger
         * callbacks below.
         */
        void onNotReachableClick(PassengerDetail passenger);

        /**
         * newValue holds the reported state to set.
         */
        void onReportedChanged(PassengerDetail passenger, boolean newValue);

        void onNoShowClick(PassengerDetail passenger);

        void onTextMessageClick(PassengerDetail passenger);
    }

    /**
     * Passed, through the adapter's itemListener field, to each row's phone-confirm icon listener.
     */
    public interface ReservationItemListener {

        void onItemSelected(PassengerDetail passenger);
    }

    /**
     * Kept by the adapter in its groupListener field.
     */
    public interface GroupListener {
        void onGroupSelected(List<PassengerDetail> passengers);
    }
}
