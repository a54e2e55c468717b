/*
 * Models the schedule reply, whose data object carries two arrays: "BusDriveSchedule" with trip
 * records (route, time, dates, bus and company ids) and "BusDrivePickupPoint" with stop records.
 * No field shown links a stop to a trip, so any matching between the two lists is left to the
 * caller. Every value, including ids, dates and coordinates, arrives as a String, so conversion
 * and validation happen wherever the values are used.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusDriveScheduleResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ScheduleInfo data;

    public ScheduleInfo getData() {
        return data;
    }


    /**
     * Either list is null when its key is missing from the reply, independently of the other.
     */
    public class ScheduleInfo{
        @SerializedName("BusDriveSchedule")
        private List<ScheduleEntry> busDriveSchedule;

        @SerializedName("BusDrivePickupPoint")
        private List<PickupPoint> busDrivePickupPoint;


        public List<PickupPoint> getBusDrivePickupPoint() {
            return busDrivePickupPoint;
        }

        public List<ScheduleEntry> getBusDriveSchedule() {
            return busDriveSchedule;
        }
    }



    public class ScheduleEntry {

        @SerializedName("ScheduleID")
        private String scheduleID;

        @SerializedName("CompanyID")
        private String companyID;

        @SerializedName("RouteID")
        private String routeID;

        /**
         * Gson matches keys case-sensitively and exactly, so this annotation value has to equal
         * the server's key "RotuetimeID" letter for letter, or the field stays null.
         */
        @SerializedName("RotuetimeID")
        private String rotuetimeID;

        @SerializedName("RouteName")
        private String routeName;

        @SerializedName("RouteTime")
        private String routeTime;

        /**
         * FromDate, ToDate, JourneyDate and JourneyStartDate stay as unparsed strings, so their
         * format is whatever the server sends.
         */
        @SerializedName("FromDate")
        private String fromDate;

        @SerializedName("ToDate")
        private String toDate;

        @SerializedName("JourneyDate")
        private String journeyDate;

        @SerializedName("JourneyStartDate")
        private String journeyStartDate;

        @SerializedName("BusID")
        private String busID;

        /**
         * The accessors end in Id while the keys end in ID; for example, getRotuetimeId returns
         * the "RotuetimeID" value.
         */
        public String getBusId() {
            return busID;
        }


        public String getCompanyId() {
            return companyID;
        }

        public String getFromDate() {
            return this.fromDate;
        }

        public String getJourneyDate() {
            return this.journeyDate;
        }

        public String getJourneyStartDate() {
            return this.journeyStartDate;
        }

        public String getRotuetimeId() {
            return rotuetimeID;
        }

        public String getRouteId() {
            return routeID;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getRouteTime() {
            return routeTime;
        }

        public String getScheduleId() {
            return scheduleID;
        }

        public String getToDate() {
            return this.toDate;
        }
    }

    /**
     * Coordinates come as strings under the keys "Langitute" and "Latitude". A caller must parse
     * them, for example with Double.parseDouble, which gives 23.02 for "23.02" but throws
     * NumberFormatException for "" or any non-numeric text.
     */
    public class PickupPoint{
        @SerializedName("PickupID")
        private String pickupID;

        @SerializedName("CityName")
        private String cityName;

        @SerializedName("PickupName")
        private String pickupName;

        @SerializedName("DepartTime")
        private String departTime;

        @SerializedName("DropPoint")
        private String dropPoint;

        @SerializedName("Langitute")
        private String langitute;

        @SerializedName("Latitude")
        private String latitude;

        @SerializedName("PickupPoint")
        private String pickupPoint;

        /**
         * Every getter returns the stored string unchanged, or null if the key was absent.
         */
        public String getCityName() {
            return cityName;
        }

        public String getDepartTime() {
            return departTime;
        }

        public String getDropPoint() {
            return dropPoint;
        }

        public String getLangitute() {
            return langitute;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getPickupId() {
            return pickupID;
        }

        public String getPickupName() {
            return pickupName;
        }

        public String getPickupPoint() {
            return pickupPoint;
        }

    }
}
