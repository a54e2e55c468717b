/*
 * Parses a reply whose data object carries two lists. "LoginStatus" entries hold a login status, a
 * status and a reservation chart string. "ScheduleDetail" entries describe a bus run with company,
 * driver, route, date and map settings. Three settings (maprefreshsec, IsAllowRouteETA,
 * UseDeviceLocation) are primitive ints, so a missing key reads as 0, while every other value is a
 * string or null. The top-level status is Integer, so a non-numeric value fails the whole parse.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ScheduleData data;

    public ScheduleData getData() {
        return data;
    }

    /**
     * The two lists are filled independently, so one being null or empty says nothing about the
     * other.
     */
    public class ScheduleData {

        @SerializedName("LoginStatus")
        private List<LoginStatusEntry> loginStatus;

        @SerializedName("ScheduleDetail")
        private List<BusScheduleDetail> scheduleDetail;

        public List<LoginStatusEntry> getLoginStatus() {
            return loginStatus;
        }

        public List<BusScheduleDetail> getScheduleDetail() {
            return scheduleDetail;
        }
    }

    /**
     * The key "LoginStatus" appears here as a string field and on ScheduleData as the list; Gson
     * resolves keys per class, so the two do not clash.
     */
    public class LoginStatusEntry {

        @SerializedName("LoginStatus")
        private String loginStatus;

        @SerializedName("Status")
        private String status;

        /**
         * The key "ResrvationChart" is matched exactly as spelt, and getResrvationChart returns
         * the raw string.
         */
        @SerializedName("ResrvationChart")
        private String ResrvationChart;

        public String getLoginStatus() {
            return loginStatus;
        }

        public String getResrvationChart() {
            return ResrvationChart;
        }

        public String getStatus() {
            return status;
        }
    }

    public class BusScheduleDetail {

        /**
         * The JSON key "LoginDriverID" fills driverID, so the key and the field name differ;
         * getDriverId returns it.
         */
        @SerializedName("LoginDriverID")
        private String driverID;

        @SerializedName("BusID")
        private String BusID;

        @SerializedName("CompanyID")
        private String companyID;

        /**
         * A missing key leaves 0, so any delay computed from it, such as 0 × 1000 = 0 ms, comes
         * out as zero unless the caller guards it.
         */
        @SerializedName("maprefreshsec")
        private int maprefreshsec;

        @SerializedName("TimeID")
        private String timeID;

        @SerializedName("Cargo")
        private String cargo;

        @SerializedName("CompanyName")
        private String companyName;

        @SerializedName("CompanyLogo")
        private String companyLogo;

        @SerializedName("Website")
        private String website;

        @SerializedName("DM_Driver1")
        private String dMDriver1;

        @SerializedName("DM_PhoneNo")
        private String dMPhoneNo;

        /**
         * These stay null when the second driver's keys are absent, so they need a null check
         * before display.
         */
        @SerializedName("DM_Driver2")
        private String DM_Driver2;

        @SerializedName("DM_PhoneNo2")
        private String DM_PhoneNo2;

        @SerializedName("RouteID")
        private String routeID;

        @SerializedName("RouteTime")
        private String routeTime;

        @SerializedName("BM_BusNo")
        private String bMBusNo;

        @SerializedName("FromDate")
        private String fromDate;

        @SerializedName("ToDate")
        private String toDate;

        @SerializedName("JourneyDate")
        private String journeyDate;

        /**
         * Read through getIsAllowRouteEta, this int is 0 both for an absent key and for an
         * explicit 0, and the two cases cannot be told apart.
         */
        @SerializedName("IsAllowRouteETA")
        private int IsAllowRouteETA;

        @SerializedName("OccupiedSeat")
        private String occupiedSeat;

        /**
         * As with IsAllowRouteETA, 0 stands for an absent key or an explicit 0;
         * getUseDeviceLocation returns it.
         */
        @SerializedName("UseDeviceLocation")
        private int UseDeviceLocation;

        @SerializedName("JourneyStartDate")
        private String journeyStartDate;

        @SerializedName("RT_RouteName")
        private String rTRouteName;

        /**
         * The key "DriverDisplayNmae" is matched exactly, and the getter getDriverDisplayNmae
         * keeps that spelling.
         */
        @SerializedName("DriverDisplayNmae")
        private String driverDisplayNmae;

        /**
         * Several getters rename their keys: getBmBusNo reads "BM_BusNo", getRtRouteName reads
         * "RT_RouteName" and getMapRefreshSec reads "maprefreshsec".
         */
        public String getBmBusNo() {
            return bMBusNo;
        }

        public String getBusId() {
            return BusID;
        }

        public String getCargo() {
            return cargo;
        }

        public String getCompanyId() {
            return companyID;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDmDriver1() {
            return dMDriver1;
        }

        public String getDmPhoneNo() {
            return dMPhoneNo;
        }

        public String getDmDriver2() {
            return DM_Driver2;
        }

        public String getDmPhoneNo2() {
            return DM_PhoneNo2;
        }

        public String getDriverDisplayNmae() {
            return driverDisplayNmae;
        }

        public String getDriverId() {
            return driverID;
        }

        public String getFromDate() {
            return fromDate;
        }

        public int getIsAllowRouteEta() {
            return IsAllowRouteETA;
        }

        public String getJourneyDate() {
            return journeyDate;
        }

        public String getJourneyStartDate() {
            return journeyStartDate;
        }

        public int getMapRefreshSec() {
            return maprefreshsec;
        }

        public String getOccupiedSeat() {
            return occupiedSeat;
        }

        public String getRtRouteName() {
            return rTRouteName;
        }

        public String getRouteId() {
            return routeID;
        }

        public String getRouteTime() {
            return routeTime;
        }

        public String getTimeId() {
            return timeID;
        }

        public String getToDate() {
            return toDate;
        }

        public int getUseDeviceLocation() {
            return UseDeviceLocation;
        }

        public String getWebsite() {
            return website;
        }
    }

}
