/*
 * Shows a list of PNR entries, one row each, with backgrounds alternating by position. Each entry
 * is a "PNR|flag" string, and only the text before the first "|" is displayed.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.PreferenceUtils;

import galnofen.com.driverapp.R;

import java.util.List;

public class PnrNumberAdapter  extends RecyclerView.Adapter {

    /**
     * Each element is expected in the "PNR|flag" form built by PassengerListAdapter2. A string
     * without a "|" is shown whole.
     */
    public List<String> pnrNumbers;

    public PnrNumberAdapter(Context context,List<String> pnrNumbers) {
        this.pnrNumbers = pnrNumbers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PnrNumberViewHolder pnrNumberViewHolder = (PnrNumberViewHolder) holder;

        String pnrNumber = pnrNumbers.get(position);

        // split takes a regex, so the pipe is escaped. "AB123|1" splits into ["AB123", "1"] and
        // "AB123" is shown.
        String[] pnrNumberParts = pnrNumber.split("\\|");
        // Set the PNR number from the split entry
        pnrNumberViewHolder.pnrNumberView.setText(pnrNumberParts[0]);  // PNR NUmber

        // Odd positions and even positions get two different fixed colors, so neighbouring rows
        // never share a background.
        if (position % 2 == 1){
            pnrNumberViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#121930"));
        }else {
            pnrNumberViewHolder.rowLayout.setBackgroundColor(Color.parseColor("#242d4b"));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so holders are freely reused across positions.
        View view = PreferenceUtils.inflate(parent, R.layout.item_pnr_number, parent, false);
        return new PnrNumberViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return  pnrNumbers.size();
    }

    // Child ViewHolder
    public static class PnrNumberViewHolder extends RecyclerView.ViewHolder {

        public TextView pnrNumberView;
        public LinearLayout rowLayout;

        public PnrNumberViewHolder(View itemView) {
            super(itemView);
            pnrNumberView = itemView.findViewById(R.id.txt_pnr_number);
            // The row layout has the same id as the passenger child rows and takes the alternating
            // background.
            rowLayout = itemView.findViewById(R.id.ll_child_main);

        }
    }

}
