/*
 * Keeps one pickup-point row's id and name together with its view holder, so a tap can reach the
 * adapter's listener through that holder.
 */
package app.adapter;

import android.view.View;

/**
 * Forwards the pickup point's id and name to the adapter's listener on tap.
 */
public class PointRowClickListener implements View.OnClickListener {
    public final String pointId;
    public final String pointName;
    public final TripListAdapter.ItemViewHolder holder;

    public PointRowClickListener(TripListAdapter.ItemViewHolder holder,
                                 String pointId,
                                 String pointName) {
        this.pointId = pointId;
        this.pointName = pointName;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder, adapter and listener are read at tap time, and if any of them is null then
        // this throws.
        holder.adapter.listener.onTripSelected(pointId, pointName);
    }
}
