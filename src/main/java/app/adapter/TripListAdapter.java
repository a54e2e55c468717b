/*
 * Binds a trip's stops, held in an ExpandableAdapterBase, to an expandable RecyclerView list built
 * on the advrecyclerview library. Each group row shows a name, std and etd values and boarding and
 * dropping totals, and its children show one stop each. Group and child ids come from the data
 * items, and the adapter declares them stable. Group rows toggle only when
 * onCheckCanExpandOrCollapseGroup allows it, and their background and arrow indicator follow the
 * expand flags the library puts on the holder. Child rows are colored by their status and get a
 * click listener carrying the stop's pickup id and point name.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.directions.map.ExpandableAdapterBase;
import app.directions.map.StepsExpandableAdapter;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import galnofen.com.driverapp.R;
import galnofen.com.driverapp.util.ExpandableItemIndicator;

import java.util.List;

public class TripListAdapter extends AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    /**
     * Source of every group and child shown; getChildCount also needs it to be a
     * StepsExpandableAdapter.
     */
    public ExpandableAdapterBase data;
    /**
     * Selection callback, kept as passed to the constructor.
     */
    public TripSelectListener listener;

    public interface TripSelectListener {
        void onTripSelected(String pointId, String pointName);
    }

    public TripListAdapter(ExpandableAdapterBase adapterBase, TripSelectListener listener) {
        this.data = adapterBase;
        this.listener = listener;
        // Ids from getGroupId and getChildId are declared stable, so each item's getId() must not
        // repeat between items and must stay the same while the item stays in the list; otherwise
        // RecyclerView may rebind or animate the wrong rows.
        setHasStableIds(true);
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Unlike the other methods this reads the concrete StepsExpandableAdapter, so any other
        // ExpandableAdapterBase here throws ClassCastException.
        StepsExpandableAdapter dataStepsAdapter = (StepsExpandableAdapter) data;
        // Each entry in groups is a pair whose second holds the group's children; a group with an
        // empty list shows no child rows.
        return dataStepsAdapter.groups.get(groupPosition).second.size();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Each row kind has a single layout, so one view type, 0, is enough for groups and
        // children alike.
        return 0;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return data.getChild(groupPosition, childPosition).getId();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return data.getGroup(groupPosition).getId();
    }

    @Override
    public int getGroupCount() {
        return data.getGroupCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    // Section headers never expand; other groups only while their view is enabled and clickable.
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // The cast holds because onCreateGroupViewHolder only creates GroupViewHolder instances;
        // the touch coordinates x and y are not used, so a tap anywhere on the row counts.
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        return !data.getGroup(groupPosition).isSectionHeader()
                && groupViewHolder.itemView.isEnabled()
                && groupViewHolder.itemView.isClickable();
    }

    // Rows are bound by the payload forms below.
    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        TripListAdapter.ItemViewHolder uiHolder = (TripListAdapter.ItemViewHolder)holder;
     final ExpandableAdapterBase.ChildItem item = data.getChild(groupPosition, childPosition);
     uiHolder.cityName.setText( item.getPointName());
     uiHolder.etd.setText( item.getEtd());
     uiHolder.boardingCount.setText( item.getPickupCount() );
     uiHolder.droppingCount.setText(item.getDropCount());
     uiHolder.std.setText( item.getStd());
     // A new listener is set on every bind, replacing the one left from the row's previous item
     // when the view is recycled, so a tap reports the item now shown.
     uiHolder.container.setOnClickListener( new PointRowClickListener(uiHolder, item.getPickupId(), item.getPointName()));
        // getCurrentStatus() must not be null; only the status "1" gets the highlighted color scheme.
        if(item.getCurrentStatus().equals("1")){
            uiHolder.cityName.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.droppingCount.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.boardingCount.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.std.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.etd.setBackgroundColor( Color.parseColor( "#605330" ));
            uiHolder.cityName.setTextColor(Color.parseColor( "#00ffc6" ));
        }else{
            // Every other status, including an empty string, takes this scheme.
            uiHolder.cityName.setBackgroundColor( Color.parseColor( "#1e294c" ));
            uiHolder.droppingCount.setBackgroundColor( Color.parseColor( "#172866" ));
            uiHolder.droppingCount.setBackgroundColor( Color.parseColor( "#2a439c" ));
            uiHolder.boardingCount.setBackgroundColor( Color.parseColor( "#172866" ));
            uiHolder.std.setBackgroundColor( Color.parseColor( "#2a439c" ));
            uiHolder.etd.setBackgroundColor( Color.parseColor( "#101a3f" ));
            uiHolder.cityName.setTextColor(Color.parseColor( "#ffffff" ));
        }
        // Runs after either branch, so the etd background always ends up as the item's own status
        // color; getStatusColor() must return a string Color.parseColor accepts, such as a #RRGGBB
        // value, or this throws IllegalArgumentException.
        uiHolder.etd.setBackgroundColor( Color.parseColor(item.getStatusColor()));
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType, List<Object> payloads) {

        TripListAdapter.GroupViewHolder uiHolder = (TripListAdapter.GroupViewHolder)holder;
        final ExpandableAdapterBase.GroupItem item = data.getGroup(groupPosition);
        uiHolder.cityNameText.setText(item.getName());
        uiHolder.stdText.setText(item.getStd());
        uiHolder.etdText.setText(item.getEtd());
        uiHolder.boardingCountText.setText(item.getTotalPickup());
        uiHolder.droppingCountText.setText(item.getTotalDrop());

        // Marking the row clickable here is what lets onCheckCanExpandOrCollapseGroup pass its
        // isClickable test for groups that are not section headers.
        uiHolder.itemView.setClickable(true);

        // Read once; when the updated flag below is clear, the background and indicator keep
        // whatever the last bind set.
        final int expandState = uiHolder.getExpandState().getFlags();

        // Top bit marks an updated state; bit 8 a changed expanded state; bit 4 the expanded state itself.
        if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            // The indicator animates only when the expanded state itself changed; other updates
            // set it without animation.
            boolean animateIndicator = ((expandState & ExpandableItemConstants.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0);

            final int bgResId;

            if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0) {
                bgResId = R.drawable.bg_group_item_expanded_state;
            } else {
                bgResId = R.drawable.bg_group_item_normal_state;
            }

            uiHolder.container.setBackgroundResource(bgResId);
            // Reads the flags again, which gives the same expanded bit as expandState, and sets
            // the indicator to match the background chosen above.
            uiHolder.indicator.indicator.applyState((uiHolder.getExpandState().getFlags() & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0, animateIndicator);
        }
    }

    /**
     * Looks up the views both row layouts share; findViewById returns null for an id missing from
     * the inflated layout, so each id a row uses, including container, must exist in its layout.
     */
    public abstract class BaseViewHolder extends AbstractExpandableItemViewHolder {

        public TextView cityName;
        public TextView boardingCount;
        public TextView droppingCount;
        public TextView std;
        public TextView etd;
        public FrameLayout container;
        /**
         * Reference to the enclosing adapter, taken from the outer instance when the holder is
         * built.
         */
        public TripListAdapter adapter = TripListAdapter.this;

        public BaseViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            cityName = itemView.findViewById(R.id.txt_city_name);
            droppingCount = itemView.findViewById(R.id.txt_dropping_count);
            boardingCount = itemView.findViewById(R.id.txt_boarding_count);
            std = itemView.findViewById(R.id.txt_std);
            etd = itemView.findViewById(R.id.txt_etd);
        }
    }

    /**
     * Group row holder; its Text fields look up the same ids as the base class, so cityNameText
     * and cityName point at the same view, and likewise for the other four.
     */
    public class GroupViewHolder extends BaseViewHolder {
        public ExpandableItemIndicator indicator;
        public TextView cityNameText;
        public TextView boardingCountText;
        public TextView droppingCountText;
        public TextView stdText;
        public TextView etdText;

        public GroupViewHolder(final View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.indicator);
            cityNameText = itemView.findViewById(R.id.txt_city_name);
            boardingCountText = itemView.findViewById(R.id.txt_boarding_count);
            droppingCountText = itemView.findViewById(R.id.txt_dropping_count);
            stdText = itemView.findViewById(R.id.txt_std);
            etdText = itemView.findViewById(R.id.txt_etd);
        }
    }

    /**
     * Child row holder; it uses only the views found by BaseViewHolder.
     */
    public class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
