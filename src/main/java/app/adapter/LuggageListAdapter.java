/*
 * Shows luggage grouped by branch as a two-level RecyclerView. Each outer row stands for one map
 * key of the form "name,flag". The flag picks a loading or unloading label and icon, and the row
 * hosts an inner LuggageChildAdapter over that key's items. Inner rows number the items from 1,
 * show GRN, sender, receiver, item and quantity, and alternate between two background colours by
 * position parity. A new inner adapter and layout manager are made on every outer bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galnofen.com.driverapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.api.model.LuggageListResponse.LuggageItem;
import common.util.PreferenceUtils;

public class LuggageListAdapter extends RecyclerView.Adapter<LuggageListAdapter.BranchHolder> {

    public Context context;
    /**
     * Keys carry the branch name and a type flag joined by a comma. The LinkedHashMap keeps
     * insertion order, which sets the row order.
     */
    public LinkedHashMap<String, List<LuggageItem>> luggage_details;
    public List<String> group_keys;

    public LuggageListAdapter(Context context, LinkedHashMap<String, List<LuggageItem>> luggage_details) {
        this.context = context;
        this.luggage_details = luggage_details;
        // The key list is a snapshot taken at construction. Keys added to or removed from the map
        // later are not reflected in the rows.
        group_keys = new ArrayList<String>(luggage_details.keySet());
    }

    @Override
    public void onBindViewHolder(final BranchHolder holder, final int position) {

        // Only the part before the first comma is the displayed name. For example, the key
        // "Pune,1" gives the name "Pune" and the flag "1". A key without a comma makes the [1]
        // lookup below throw ArrayIndexOutOfBoundsException.
        String key = group_keys.get(position).split(",")[0];

        // Only the exact flag "1" counts as loading. Any other value, such as "0" or "2", falls to
        // the unloading branch.
        if (group_keys.get(position).split(",")[1].equals("1")) {
            holder.branchType.setText("Loading Branch");
            holder.branchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_loading));
        } else {
            holder.branchType.setText("UnLoading Branch");
            holder.branchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unloading));
        }

        holder.branchName.setText(key);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The items are fetched with the full key, flag included, not with the trimmed name. A
        // fresh child adapter is attached on every bind, so a recycled holder never keeps the
        // previous group's items.
        LuggageChildAdapter luggageChildAdapter = new LuggageChildAdapter(context, luggage_details.get(group_keys.get(position)));
        holder.luggageList.setLayoutManager(linearLayoutManager);
        holder.luggageList.setAdapter(luggageChildAdapter);

    }

    @Override
    public BranchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferenceUtils.inflate(parent, R.layout.item_luggage_list_main_new, parent, false);
        return new BranchHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the key snapshot, not from the map.
        return group_keys.size();
    }

    // ViewHolder class
    public static class BranchHolder extends RecyclerView.ViewHolder {

        public TextView branchType, branchName;
        public ImageView branchIcon;
        public RecyclerView luggageList;

        public BranchHolder(View itemView) {
            super(itemView);
            branchType = (TextView) itemView.findViewById(R.id.txt_branch_type);
            branchIcon = (ImageView) itemView.findViewById(R.id.img_branch_type);
            branchName = (TextView) itemView.findViewById(R.id.txt_branch_name);
            luggageList = (RecyclerView) itemView.findViewById(R.id.rv_luggage_details);
        }
    }

    /**
     * Binds one branch's luggage items as numbered rows. It is static, so it uses only the list it
     * is given; the context argument is not stored.
     */
    public static class LuggageChildAdapter extends RecyclerView.Adapter<LuggageChildAdapter.LuggageChildHolder> {

        public List<LuggageItem> luggage_list;

        public LuggageChildAdapter(Context context, List<LuggageItem> luggage_list) {
            this.luggage_list = luggage_list;
        }

        @Override
        public void onBindViewHolder(LuggageChildHolder holder, int position) {
            // The serial number is 1-based: position 0 shows "1".
            holder.serialNumber.setText((position + 1) + "");
            holder.grnNumber.setText(luggage_list.get(position).getGRNNo());
            holder.senderName.setText(luggage_list.get(position).getPBMSenderName());
            holder.receiverName.setText(luggage_list.get(position).getPBMReceiverName());
            holder.parcelItem.setText(luggage_list.get(position).getPIMItemName());
            holder.parcelQuantity.setText(luggage_list.get(position).getPBMTotalQuentity());
            // A TextView only scrolls a marquee while it is selected. These calls let long values
            // scroll wherever the layout sets marquee ellipsizing.
            holder.grnNumber.setSelected(true);
            holder.senderName.setSelected(true);
            holder.receiverName.setSelected(true);
            holder.parcelItem.setSelected(true);
            holder.parcelQuantity.setSelected(true);

            // Odd positions take the first colour and even ones the second. For example, rows 0, 1
            // and 2 get second, first, second. Both branches set a colour because holders are
            // recycled and would otherwise keep the last row's colour.
            if (position % 2 == 1) {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#1e2744"));
            } else {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#242d4b"));
            }
        }

        @Override
        public LuggageChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = PreferenceUtils.inflate(parent, R.layout.item_luggage_child_new, parent, false);
            return new LuggageChildHolder(view);
        }

        @Override
        public int getItemCount() {
            // Counts the group's list as given, so an empty list gives an empty inner list.
            return luggage_list.size();
        }

        // ViewHolder class
        public static class LuggageChildHolder extends RecyclerView.ViewHolder {

            public TextView serialNumber, grnNumber, senderName, receiverName, parcelItem, parcelQuantity;
            public LinearLayout rowLayout;

            public LuggageChildHolder(View itemView) {
                super(itemView);
                serialNumber = (TextView) itemView.findViewById(R.id.txt_sr_no);
                grnNumber = (TextView) itemView.findViewById(R.id.txt_grn_number);
                senderName = (TextView) itemView.findViewById(R.id.txt_sender_name);
                receiverName = (TextView) itemView.findViewById(R.id.txt_receiver_name);
                parcelItem = (TextView) itemView.findViewById(R.id.txt_parcel_item);
                parcelQuantity = (TextView) itemView.findViewById(R.id.txt_parcel_qty);
                rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_child_main);
            }
        }
    }


}
