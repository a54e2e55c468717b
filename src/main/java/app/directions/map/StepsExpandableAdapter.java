/*
 * Builds expandable-list data for route tracking. The response's pickup/drop points are grouped by
 * city name in order of first appearance; each city becomes a Group with summed pickup and drop
 * counts, and its points become Step children. All data is built once in the constructor, and
 * getGroupCount, getGroup and getChild only read the groups list, whose positions match
 * groupNames. Group ids are the city's index, and child ids count from 0 within each group.
 */
package app.directions.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import androidx.core.util.Pair;

import app.api.model.RouteTrackingResponse;

public class StepsExpandableAdapter extends ExpandableAdapterBase {

    // Index of the last group holding a step whose current status is "1".
    public int selectedIndex = 0;
    public List<Pair<Group, List<ChildItem>>> groups = new LinkedList<>();
    /**
     * The LinkedHashMap keeps insertion order, which sets the order of the groups.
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
                // The add above already changed the stored list in place, so this put only stores
                // the same list again.
                stepsByName.put(pickupPointStatus.getCityName(), list);
            }
        }
        // The key list is copied once so that group index s and city name can be paired by
        // position below.
        groupNames = new ArrayList<>(stepsByName.keySet());

        for (int s = 0; s < groupNames.size(); s++) {

            long groupId = s;

            Group group;
            int totalPickup = 0;
            int totalDrop = 0;
            // Pax counts are summed per city; for example, pickups of 2 and 3 give a totalPickup
            // of "5".
            for (int k = 0; k < stepsByName.get(groupNames.get(s)).size(); k++) {
                totalPickup = totalPickup + stepsByName.get(groupNames.get(s)).get(k).getPickupPax();
                totalDrop = totalDrop + stepsByName.get(groupNames.get(s)).get(k).getDropPax();

                // getCurrentStatus must not be null here, or equals throws; a match in a later
                // city overwrites the index found in an earlier one.
                if (stepsByName.get(groupNames.get(s)).get(k).getCurrentStatus().equals("1")) {
                    selectedIndex = s;
                }
            }
            // The group shows the ETD/STD of its first stop and the pickup/drop totals;
            // selectedIndex is passed as known so far, not the final value.
            group = new Group(groupId, groupNames.get(s), stepsByName.get(groupNames.get(s)).get(0).getEtd(), stepsByName.get(groupNames.get(s)).get(0).getStd(), String.valueOf(totalPickup), String.valueOf(totalDrop), String.valueOf(selectedIndex));

            // Children keep the same order as the points inside that city.
            List<ChildItem> children = new ArrayList<>();
            for (int l = 0; l < stepsByName.get(groupNames.get(s)).size(); l++) {
                // The post-increment gives ids 0, 1, 2 within each group and leaves itemCount
                // equal to the child count.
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
        // Both lookups check their ranges and throw IndexOutOfBoundsException with the bad
        // position rather than returning null.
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

    /**
     * Header row for one city: id is the city's index, and the totals are pre-formatted strings.
     */
    public static final class Group extends GroupItem {
        public final long id;
        public String name;
        public String etd;
        public String std;
        public String totalDrop;
        public String totalPickup;
        // Next child id handed out within this group.
        public long itemCount;

        /**
         * selectedIndex is accepted but not kept.
         */
        public Group(long id, String name, String etd, String std, String totalPickup, String totalDrop, String selectedIndex) {
            super();
            this.id = id;
            this.name = name;
            this.etd = etd;
            this.std = std;
            this.totalDrop = totalDrop;
            this.totalPickup = totalPickup;

            // The counter starts at 0 so the first child of each group gets id 0.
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
            // Children of every group report themselves as not selectable.
            return false;
        }

        @Override
        public String getTotalDrop() {
            return totalDrop;
        }

        @Override
        public String getTotalPickup() {
            return totalPickup;
        }

        @Override
        public String getEtd() {
            return etd;
        }

        @Override
        public String getStd() {
            return std;
        }
    }

    /**
     * One pickup/drop point row; its id is the position within the group, not the point's own id.
     */
    public static final class Step extends ChildItem {

        public long id;
        public String pointName;
        public String pickupId;
        public String etd;
        public String statusColor;
        public String std;
        public String dropCount;
        public String pickupCount;
        public String currentStatus;

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getCurrentStatus() {
            return currentStatus;
        }

        @Override
        public String getPickupCount() {
            return pickupCount;
        }

        @Override
        public String getEtd() {
            return etd;
        }

        @Override
        public String getPointName() {
            return pointName;
        }

        @Override
        public String getDropCount() {
            return dropCount;
        }

        @Override
        public String getPickupId() {
            return pickupId;
        }

        @Override
        public String getStatusColor() {
            return statusColor;
        }

        @Override
        public String getStd() {
            return std;
        }

        /**
         * stepId, cityName and deviceStatus are not stored.
         */
        public Step(long id, String stepId, String pmPickupId, String cityName, String pointName, String etd, String std, String deviceStatus, String statusColor, String pickupCount, String dropCount, String currentStatus) {
            this.id = id;
            this.pointName = pointName;
            // pickupId holds the pmPickupId argument, so it is the value returned by getPickupId.
            this.pickupId = pmPickupId;
            this.etd = etd;
            this.statusColor = statusColor;
            this.std = std;
            this.dropCount = dropCount;
            this.pickupCount = pickupCount;
            this.currentStatus = currentStatus;
        }
    }
}
