/*
 * Binds drop points to rows that show a drop name, a seat number and a total-seat line. On each
 * bind it also attaches a fresh DropSummaryClickListener holding the row's drop point and the
 * adapter's listener. The listener interface declares no callbacks, so a tap only checks that the
 * listener is present.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.PreferenceUtils;

import app.api.model.SeatReportResponse.DropPoint;

import galnofen.com.driverapp.R;

import java.util.List;

public class DropSummaryAdapter extends RecyclerView.Adapter {
    /**
     * Read by position on every bind and for the count, so the list must not change without the
     * adapter being notified.
     */
    public final List<DropPoint> summaries;
    public final DropSummaryListener listener;

    public DropSummaryAdapter(Context context, List<DropPoint> summaries,
                              DropSummaryListener listener) {
        this.listener = listener;
        this.summaries = summaries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferenceUtils.inflate(parent, R.layout.item_drop_summary, parent, false);
        return new DropSummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DropSummaryViewHolder holder = (DropSummaryViewHolder) viewHolder;

        DropPoint model = summaries.get(position);

        // The handler is rebuilt on each bind, so a recycled row holds the drop point for its
        // current position.
        holder.itemView.setOnClickListener(new DropSummaryClickListener(holder, listener, summaries.get(position)));

        holder.seatNumberView.setText(model.getSeatNo());
        // The total is appended to a fixed label; a total of 3 shows "Total Seat - 3".
        holder.totalSeatView.setText("Total Seat - " + model.getTotalSeats());
        holder.dropNameView.setText(model.getDropName());

    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    /**
     * Has no methods; the click listener only checks it is not null.
     */
    public interface DropSummaryListener {
    }

    public static class DropSummaryViewHolder extends RecyclerView.ViewHolder {
        
        /**
         * The three text views are looked up once per holder and reused across binds.
         */
        public final TextView dropNameView, totalSeatView, seatNumberView;
        
        public DropSummaryViewHolder(View itemView) {
            super(itemView);
            dropNameView = (TextView) itemView.findViewById(R.id.txt_drop_name);
            totalSeatView = (TextView) itemView.findViewById(R.id.txt_total_seat);
            seatNumberView = (TextView) itemView.findViewById(R.id.txt_seat_number);
        }
    }
}
