/*
 * Binds SMS log entries to rows that show a send time and the message text. Blank or null fields
 * are skipped instead of being written. Because each position is its own view type, holders are
 * only reused for the same position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.PreferenceUtils;

import app.api.model.SmsLogResponse.SmsLog;

import galnofen.com.driverapp.R;

import java.util.List;

// Adapter
public class SmsLogAdapter extends RecyclerView.Adapter {
    /**
     * Read live for the count and on each bind, so changes need an adapter notification.
     */
    public List<SmsLog> smsLogs;

    public SmsLogAdapter(Context context, List<SmsLog> smsLogs) {
        this.smsLogs = smsLogs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferenceUtils.inflate(parent, R.layout.item_sms_log, parent, false);
        return new SmsLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SmsLogViewHolder holder = (SmsLogViewHolder) viewHolder;
        SmsLog log = smsLogs.get(position);

        // A time is written only when it is present and non-empty; otherwise the view keeps
        // whatever text it already had.
        if (log.getSendSmsTime() != null  && log.getSendSmsTime().length()>0) {
            holder.timestampView.setText(log.getSendSmsTime());
        }

        if (log.getSms() != null && log.getSms().length()>0) {
            // Carriage returns are removed so that "a\r\nb" displays as "a\nb", without stray
            // characters at line ends.
            String message = log.getSms().replaceAll("\r", "");
            holder.descriptionView.setText(message);
        }
    }

    @Override
    public int getItemCount() {
        return smsLogs.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type. RecyclerView then
        // only reuses a holder for the same position, and onCreateViewHolder runs at least once
        // for each new position.
        return position;
    }

    // ViewHolder
    public static class SmsLogViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views come from the single item layout, which is used for every view type.
         */
        public TextView descriptionView, timestampView;

        public SmsLogViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.txtdesc);
            timestampView = itemView.findViewById(R.id.timestamp);
        }
    }
}
