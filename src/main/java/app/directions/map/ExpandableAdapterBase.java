/*
 * Abstract model for a two-level list of groups and their children, where a child is addressed by
 * its group position and child position. Subclasses supply the group count and the items.
 * GroupItem carries a name, pickup and drop totals and two time strings; ChildItem carries a point
 * name, counts, a status and a colour string.
 */
package app.directions.map;

/**
 * Group/child data behind the expandable pickup list (StepsExpandableAdapter), read by
 * TripListAdapter.
 */
public abstract class ExpandableAdapterBase {

    public abstract int getGroupCount();

    public abstract GroupItem getGroup(int groupPosition);

    /**
     * childPosition is counted within the group given by groupPosition.
     */
    public abstract ChildItem getChild(int groupPosition, int childPosition);

    public static abstract class GroupItem {
        public abstract long getId();

        public abstract String getName();

        public abstract boolean isChildSelectable();

        public abstract String getTotalDrop();

        public abstract String getTotalPickup();

        public abstract String getEtd();

        public abstract String getStd();

        /**
         * Returns false by default; a subclass overrides it to mark a group as a header row.
         */
        public boolean isSectionHeader() {
            return false;
        }
    }

    public static abstract class ChildItem {
        public abstract long getId();

        public abstract String getCurrentStatus();

        public abstract String getPickupCount();

        public abstract String getEtd();

        public abstract String getPointName();

        public abstract String getDropCount();

        public abstract String getPickupId();

        public abstract String getStatusColor();

        public abstract String getStd();
    }
}
