/*
 * Click handler for a drop-summary row. It keeps the listener and the row's drop point, but a tap
 * only checks the listener and does nothing further.
 */
package app.adapter;

import android.view.View;

import java.util.Objects;

import app.api.model.SeatReportResponse.DropPoint;

public class DropSummaryClickListener implements View.OnClickListener {
    public final DropSummaryAdapter.DropSummaryListener listener;
    /**
     * The drop point is stored here and is not read by onClick.
     */
    public final DropPoint summary;

    public DropSummaryClickListener(DropSummaryAdapter.DropSummaryViewHolder holder,
                                    DropSummaryAdapter.DropSummaryListener listener,
                                    DropPoint summary) {
        this.listener = listener;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException when the listener is null.
        Objects.requireNonNull(listener);
    }
}
