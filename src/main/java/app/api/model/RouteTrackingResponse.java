/*
 * Models the live-tracking reply: data carries "RouteDetail", a list of bus position records, and
 * "PickupDrop", a list of per-stop records with passenger counts and coordinates. The top-level
 * message has a getter, so a caller can still show the server text when data or its lists are
 * null. The two nested classes type coordinates differently: PickupPointStatus uses primitive
 * doubles and BusLocation uses boxed Doubles, which changes what a missing value looks like.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteTrackingResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private RouteTrackingData data;

    public RouteTrackingData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public class RouteTrackingData {
        @SerializedName("RouteDetail")
        private List<BusLocation> RouteDetail;

        @SerializedName("PickupDrop")
        private List<PickupPointStatus> PickupDrop;

        public List<PickupPointStatus> getPickupDrop() {
            return this.PickupDrop;
        }

        public List<BusLocation> getRouteDetail() {
            return this.RouteDetail;
        }
    }

    /**
     * STD and ETD are kept as text, and getStd and getEtd return them unparsed.
     */
    public class PickupPointStatus {

        @SerializedName("PM_PickupID")
        private String pMPickupID;

        @SerializedName("CityName")
        private String cityName;

        @SerializedName("PointName")
        private String pointName;

        @SerializedName("STD")
        private String sTD;

        @SerializedName("ETD")
        private String eTD;

        /**
         * Primitive ints: a missing or JSON-null count is left at 0, so a stop without data reads
         * as zero passengers rather than unknown.
         */
        @SerializedName("DropPax")
        private int dropPax;

        @SerializedName("PickupPax")
        private int pickupPax;

        /**
         * Primitive doubles: a missing or null coordinate is left at 0.0, so a point at (0.0, 0.0)
         * cannot be told apart from absent data and needs checking before it is plotted.
         */
        @SerializedName("Latitude")
        private double Latitude;

        @SerializedName("Longitude")
        private double Longitude;

        @SerializedName("CurrentStatus")
        private String currentStatus;

        @SerializedName("ID")
        private String iD;

        @SerializedName("DeviceStatus")
        private String deviceStatus;

        /**
         * StatusColor, CurrentStatus and DeviceStatus are passed through as strings; this class
         * gives them no meaning.
         */
        @SerializedName("StatusColor")
        private String statusColor;

        public String getCityName() {
            return cityName;
        }

        public String getCurrentStatus() {
            return currentStatus;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public int getDropPax() {
            return dropPax;
        }

        public String getEtd() {
            return eTD;
        }

        public String getId() {
            return iD;
        }

        public double getLatitude() {
            return Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public String getPmPickupId() {
            return pMPickupID;
        }

        public int getPickupPax() {
            return pickupPax;
        }

        public String getPointName() {
            return pointName;
        }

        public String getStd() {
            return sTD;
        }

        public String getStatusColor() {
            return statusColor;
        }
    }

    public class BusLocation {

        @SerializedName("BusID")
        private String busID;

        /**
         * Boxed Doubles: a missing or null coordinate stays null, and unboxing it, as in double
         * lat = getLatitude(), throws NullPointerException.
         */
        @SerializedName("Latitude")
        private Double latitude;

        @SerializedName("Longitude")
        private Double longitude;

        @SerializedName("Time")
        private String Time;

        @SerializedName("Location")
        private String location;

        /**
         * DiffMin and MinColor are strings, so any numeric use of DiffMin needs parsing first,
         * which fails on blank text.
         */
        @SerializedName("DiffMin")
        private String DiffMin;

        @SerializedName("MinColor")
        private String MinColor;

        @SerializedName("Speed")
        private Double speed;

        @SerializedName("BusNo")
        private String busNo;

        @SerializedName("Schedulecode")
        private String schedulecode;

        @SerializedName("LocationTime")
        private String locationTime;

        @SerializedName("RouteName")
        private String routeName;

        @SerializedName("NextPoint")
        private String nextPoint;

        /**
         * These keys are matched exactly as written, and the counts arrive as strings, unlike the
         * int pax fields of PickupPointStatus.
         */
        @SerializedName("NexyPointBoardingPax")
        private String nexyPointBoardingPax;

        @SerializedName("NexyPointDroppingPax")
        private String nexyPointDroppingPax;

        @SerializedName("IsGPS")
        private String IsGPS;

        public String getDiffMin() {
            return DiffMin;
        }

        /**
         * Returns the raw IsGPS string, so it is compared with equals and may be null.
         */
        public String getIsGps() {
            return IsGPS;
        }

        public Double getLatitude() {
            return latitude;
        }

        public String getLocation() {
            return location;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getMinColor() {
            return MinColor;
        }

        public String getNextPoint() {
            return nextPoint;
        }

        public String getNexyPointBoardingPax() {
            return nexyPointBoardingPax;
        }

        public String getNexyPointDroppingPax() {
            return nexyPointDroppingPax;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getSchedulecode() {
            return schedulecode;
        }

        public String getTime() {
            return Time;
        }
    }
}
