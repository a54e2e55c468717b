package app.adapter;

import android.view.View;

import java.util.Objects;

import app.api.model.DropPoint;
import app.driver.ui.DropSummaryHandler;

/**
 * A tap only casts the listener and checks it is not null; no other action is taken.
 */
public class DropSummaryClickListener implements View.OnClickListener {
    public final DropSummaryAdapter.DropSummaryListener listener;
    public final DropPoint summary;

    public DropSummaryClickListener(DropSummaryAdapter.DropSummaryViewHolder holder,
                                    DropSummaryAdapter.DropSummaryListener listener,
                                    DropPoint summary) {
        this.listener = listener;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        // Throws ClassCastException when the listener is not a DropSummaryHandler, and
        // NullPointerException when it is null.
        Objects.requireNonNull((DropSummaryHandler) listener);
    }
}
