package app.directions.map;

/**
 * Group/child data behind the expandable pickup list (StepsExpandableAdapter), read by
 * TripListAdapter.
 */
public abstract class ExpandableAdapterBase {

    public abstract int getGroupCount();

    public abstract GroupItem getGroup(int groupPosition);

    public abstract ChildItem getChild(int groupPosition, int childPosition);

    public static abstract class GroupItem {
        public abstract long getId();

        public abstract String getName();

        public abstract boolean isChildSelectable();

        public abstract String getTotalDuration();

        public abstract String getTotalDistance();

        public abstract String getStartAddress();

        public abstract String getEndAddress();

        public boolean isSectionHeader() {
            return false;
        }
    }

    public static abstract class ChildItem {
        public abstract long getId();

        public abstract String getDuration();

        public abstract String getDistance();

        public abstract String getSummary();

        public abstract String getTitle();

        public abstract String getCount();

        public abstract String getSubtitle();

        public abstract String getDetail();

        public abstract String getValue();
    }
}
