/*
 * Shows a flat list of drop points in a RecyclerView, one row per Item. Each row shows the drop
 * name as HTML, the source city, the seat count, the seat numbers and the drop time. The holder
 * looks up its five text views once, and onBindViewHolder fills them from the Item at the bound
 * position.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galnofen.com.driverapp.R;

import java.util.List;

import app.directions.model.Item;
import common.util.PreferenceUtils;

public class DroppingPointAdapter extends RecyclerView.Adapter<DroppingPointAdapter.DroppingPointHolder> {

    /**
     * The list is held by reference, not copied, so getItemCount and binding always read the
     * caller's current list.
     */
    public List<Item> dropping_point_address;

    /**
     * The context argument is not stored; only the list is kept.
     */
    public DroppingPointAdapter(Context context, List<Item> dropping_point_address) {
        this.dropping_point_address = dropping_point_address;
    }

    @Override
    public void onBindViewHolder(DroppingPointHolder holder, int position) {
        // Html.fromHtml renders any markup in the drop name. Appending an empty string turns a
        // null name into the text "null" rather than failing.
        holder.dropPoint.setText(Html.fromHtml(dropping_point_address.get(position).dropName + ""));
        holder.fromCity.setText(dropping_point_address.get(position).fromCity);
        // The + "" converts the count to a string before it reaches setText.
        holder.seatCount.setText(dropping_point_address.get(position).seatCount + "");
        holder.seatNumber.setText(dropping_point_address.get(position).seatNumbers);
        holder.timing.setText(dropping_point_address.get(position).dropTime);
    }

    @Override
    public DroppingPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferenceUtils.inflate(parent, R.layout.item_droppingpoint, parent, false);
        return new DroppingPointHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return dropping_point_address.size();
    }

    // ViewHolder class
    public static class DroppingPointHolder extends RecyclerView.ViewHolder {
        public TextView timing, dropPoint, fromCity, seatCount, seatNumber;

        public DroppingPointHolder(View itemView) {
            super(itemView);
            timing = (TextView) itemView.findViewById(R.id.Timing_drop);
            dropPoint = (TextView) itemView.findViewById(R.id.txt_drop_point);
            fromCity = (TextView) itemView.findViewById(R.id.txt_From_city);
            seatCount = (TextView) itemView.findViewById(R.id.txt_no_of_seat);
            seatNumber = (TextView) itemView.findViewById(R.id.txt_seat_number);

        }
    }
}
