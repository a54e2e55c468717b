package app.directions.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import androidx.core.util.Pair;

import app.api.model.RouteTrackingResponse;

/**
 * Expandable list of pickup points grouped by city, one group per distinct city name.
 */
public class StepsExpandableAdapter extends ExpandableAdapterBase {

    // Index of the last group holding a step whose current status is "1".
    public int selectedIndex = 0;
    public List<Pair<Group, List<ChildItem>>> groups = new LinkedList<>();
    /**
     * LinkedHashMap keeps cities in first-seen order, which fixes the group order and group ids.
     */
    public LinkedHashMap<String, List<RouteTrackingResponse.PickupPointStatus>> stepsByName = new LinkedHashMap<>();
    public List<String> groupNames;

    public StepsExpandableAdapter(RouteTrackingResponse responseApi) {
        // Group the pickup points by city name, keeping the order of first appearance.
        for (RouteTrackingResponse.PickupPointStatus pickupPointStatus : responseApi.getData().getPickupDrop()) {
            if (!stepsByName.containsKey(pickupPointStatus.getCityName())) {
                List<RouteTrackingResponse.PickupPointStatus> pickupPointStatusList = new ArrayList<>();
                pickupPointStatusList.add(pickupPointStatus);
                stepsByName.put(pickupPointStatus.getCityName(), pickupPointStatusList);
            } else {
                List<RouteTrackingResponse.PickupPointStatus> list = stepsByName.get(pickupPointStatus.getCityName());
                list.add(pickupPointStatus);
                // The list is already in the map and was mutated in place; this put just rebinds
                // the same key.
                stepsByName.put(pickupPointStatus.getCityName(), list);
            }
        }
        groupNames = new ArrayList<>(stepsByName.keySet());

        for (int s = 0; s < groupNames.size(); s++) {

            // Group ids are positions 0..n-1 in first-appearance order.
            long groupId = s;

            Group group;
            int totalPickup = 0;
            int totalDrop = 0;
            for (int k = 0; k < stepsByName.get(groupNames.get(s)).size(); k++) {
                totalPickup = totalPickup + stepsByName.get(groupNames.get(s)).get(k).getPickupPax();
                totalDrop = totalDrop + stepsByName.get(groupNames.get(s)).get(k).getDropPax();

                // getCurrentStatus() must not be null here or this throws NullPointerException.
                if (stepsByName.get(groupNames.get(s)).get(k).getCurrentStatus().equals("1")) {
                    // Later groups overwrite earlier ones, so the last matching group wins; stays
                    // 0 if none matches.
                    selectedIndex = s;
                }
            }
            // ETD/STD of the first stop fill the address fields and the pickup/drop totals fill
            // distance and duration by position; selectedIndex is passed as known so far, not the
            // final value.
            group = new Group(groupId, groupNames.get(s), stepsByName.get(groupNames.get(s)).get(0).getEtd(), stepsByName.get(groupNames.get(s)).get(0).getStd(), String.valueOf(totalPickup), String.valueOf(totalDrop), String.valueOf(selectedIndex));

            List<ChildItem> children = new ArrayList<>();
            for (int l = 0; l < stepsByName.get(groupNames.get(s)).size(); l++) {
                // Child ids restart at 0 inside every group, so they are unique only within their
                // group.
                long childId = group.itemCount++;
                children.add(new Step(childId,
                        stepsByName.get(groupNames.get(s)).get(l).getId(),
                        stepsByName.get(groupNames.get(s)).get(l).getPmPickupId(),
                        stepsByName.get(groupNames.get(s)).get(l).getCityName(),
                        stepsByName.get(groupNames.get(s)).get(l).getPointName(),
                        stepsByName.get(groupNames.get(s)).get(l).getEtd(),
                        stepsByName.get(groupNames.get(s)).get(l).getStd(),
                        stepsByName.get(groupNames.get(s)).get(l).getDeviceStatus(),
                        stepsByName.get(groupNames.get(s)).get(l).getStatusColor(),
                        String.valueOf(stepsByName.get(groupNames.get(s)).get(l).getPickupPax()),
                        String.valueOf(stepsByName.get(groupNames.get(s)).get(l).getDropPax()),
                        stepsByName.get(groupNames.get(s)).get(l).getCurrentStatus()
                ));
            }

            groups.add(new Pair<Group, List<ChildItem>>(group, children));
        }
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // Bounds are checked up front so bad positions fail with a message naming the index.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        List<ChildItem> children = groups.get(groupPosition).second;
        if (childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        return groups.get(groupPosition).first;
    }

    public static final class Group extends GroupItem {
        public final long id;
        public String name;
        public String startAddress;
        public String endAddress;
        public String totalDuration;
        public String totalDistance;
        // Next child id handed out within this group.
        public long itemCount;

        /**
         * The constructor stores totalDistance in totalDistance and totalDuration in
         * totalDuration; selectedIndex is accepted but not kept.
         */
        public Group(long id, String name, String startAddress, String endAddress, String totalDistance, String totalDuration, String selectedIndex) {
            super();
            this.id = id;
            this.name = name;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.totalDuration = totalDuration;
            this.totalDistance = totalDistance;

            itemCount = 0L;
        }

        @Override
        public long getId() {
            return this.id;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public boolean isChildSelectable() {
            // Children are display-only and cannot be selected.
            return false;
        }

        @Override
        public String getTotalDuration() {
            return totalDuration;
        }

        @Override
        public String getTotalDistance() {
            return totalDistance;
        }

        @Override
        public String getStartAddress() {
            return startAddress;
        }

        @Override
        public String getEndAddress() {
            return endAddress;
        }
    }

    public static final class Step extends ChildItem {

        public long id;
        public String title;
        public String subtitle;
        public String summary;
        public String detail;
        public String value;
        public String count;
        public String distance;
        public String duration;

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getDuration() {
            return duration;
        }

        @Override
        public String getDistance() {
            return distance;
        }

        @Override
        public String getSummary() {
            return summary;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getCount() {
            return count;
        }

        @Override
        public String getSubtitle() {
            return subtitle;
        }

        @Override
        public String getDetail() {
            return detail;
        }

        @Override
        public String getValue() {
            return value;
        }

        /**
         * Fields are reused for display: pointName to title, pmPickupId to subtitle, ETD to
         * summary, STD to value, status colour to detail, drop count to count, pickup count to
         * distance, current status to duration. stepId, cityName and deviceStatus are not stored.
         */
        public Step(long id, String stepId, String pmPickupId, String cityName, String pointName, String etd, String std, String deviceStatus, String statusColor, String totalCount, String totalCount1, String currentStatus) {
            this.id = id;
            this.title = pointName;
            this.subtitle = pmPickupId;
            this.summary = etd;
            this.detail = statusColor;
            this.value = std;
            this.count = totalCount1;
            this.distance = totalCount;
            this.duration = currentStatus;
        }
    }
}
