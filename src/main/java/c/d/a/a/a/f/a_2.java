package c.d.a.a.a.f;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SeatRowClickListener;
import app.adapter.TripListAdapter;
import app.directions.map.ExpandableAdapterBase;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemAdapter;

import galnofen.com.driverapp.R;

import java.util.List;

/**
 * Base for a grouped list: children bind through c and groups through f, while the plain
 * RecyclerView hooks are final and do nothing useful.
 */
public abstract class a_2<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableItemAdapter<GVH, CVH> {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Final and always throwing, so no subclass can create holders through this path.
        throw new IllegalStateException("This method should not be called");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean getInitialGroupExpandedState(int groupPosition) {
        return false;
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        return true;
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
        return true;
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        return true;
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        return true;
    }

    @Override
    public final int getItemCount() {
        // With a count of zero, this adapter on its own lists no rows.
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // -1 equals RecyclerView.NO_ID.
        return -1L;
    }


    @Override
    public void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        TripListAdapter.ItemViewHolder uiHolder = (TripListAdapter.ItemViewHolder)holder;
     // Works only when this is a TripListAdapter; any other subclass fails here with
     // ClassCastException.
     final ExpandableAdapterBase.ChildItem item = ( ( TripListAdapter ) this ).data.getChild(groupPosition, childPosition);
     uiHolder.cityName.setText( item.getTitle());
     uiHolder.etd.setText( item.getSummary());
     uiHolder.boardingCount.setText( item.getDistance() );
     uiHolder.droppingCount.setText(item.getCount());
     uiHolder.std.setText( item.getValue());
     uiHolder.container.setOnClickListener( new SeatRowClickListener(uiHolder, item.getSubtitle(), item.getTitle()));
        // getStatus() must not be null; only the status "1" gets the highlighted color scheme.
        if(item.getDuration().equals("1")){
            uiHolder.cityName.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.droppingCount.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.boardingCount.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.std.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.etd.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.cityName.setTextColor(Color.parseColor( "#00ffc6" ));
        }else{
            uiHolder.cityName.setBackgroundColor( Color.parseColor( "#1e294c" ));
            uiHolder.droppingCount.setBackgroundColor( Color.parseColor( "#172866" ));
            uiHolder.droppingCount.setBackgroundColor( Color.parseColor( "#2a439c" ));
            uiHolder.boardingCount.setBackgroundColor( Color.parseColor( "#172866" ));
            uiHolder.std.setBackgroundColor( Color.parseColor( "#2a439c" ));
            uiHolder.etd.setBackgroundColor( Color.parseColor( "#101a3f" ));
            uiHolder.cityName.setTextColor(Color.parseColor( "#ffffff" ));
        }
        // This runs last, so the item's own color always decides the etd background. parseColor
        // throws IllegalArgumentException on an unparsable string.
        uiHolder.etd.setBackgroundColor( Color.parseColor(item.getDetail()));
    }

    @Override
    public void onBindGroupViewHolder(GVH holder, int groupPosition, int viewType, List<Object> payloads) {

        TripListAdapter.GroupViewHolder uiHolder = (TripListAdapter.GroupViewHolder)holder;
        final ExpandableAdapterBase.GroupItem item = ( ( TripListAdapter ) this ).data.getGroup(groupPosition);
        uiHolder.cityNameText.setText(item.getName());
        uiHolder.stdText.setText(item.getEndAddress());
        uiHolder.etdText.setText(item.getStartAddress());
        uiHolder.boardingCountText.setText(item.getTotalDistance());
        uiHolder.droppingCountText.setText(item.getTotalDuration());

        uiHolder.itemView.setClickable(true);

        final int expandState = uiHolder.getExpandState().getFlags();

        // Top bit marks an updated state; bit 8 a changed expanded state; bit 4 the expanded state itself.
        if ((expandState & 0x80000000) != 0) {
            // Animate the indicator only when the expanded state itself changed.
            boolean animateIndicator = ((expandState & 8) != 0);

            final int bgResId;

            if ((expandState & 4) != 0) {
                bgResId = R.drawable.bg_group_item_expanded_state;
            } else {
                bgResId = R.drawable.bg_group_item_normal_state;
            }

            // Without the top bit, the background and indicator keep whatever this recycled holder
            // last showed.
            uiHolder.container.setBackgroundResource(bgResId);
            uiHolder.indicator.indicator.applyState((uiHolder.getExpandState().getFlags() & 4) != 0, animateIndicator);
        }
    }



}
