/*
 * Gson target for a seat report: getData() returns SeatReportData, which holds several parallel
 * arrays, each parsed into its own row class. Table5 rows become BookingRecord, Table7 rows become
 * DropPoint, and SubRoute rows become SubRouteInfo. The reported, non-reported and pending arrays
 * become three row classes with identical fields, and PassengerDetails becomes the widest row
 * type, while Table6 is kept as raw objects. Callers pick the list they need and null-check it,
 * since an absent key leaves that list null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatReportResponse {

    /**
     * Kept as a String here, while several sibling replies map status to Integer; Gson accepts a
     * bare JSON number into a String field, so either form parses.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * The list fields inside start out null; a key present with an empty array gives an empty list
     * instead, so null and empty mean different things to callers.
     */
    @SerializedName("data")
    private SeatReportData data;

    public SeatReportData getData() {
        return data;
    }

    public class SeatReportData {

        /**
         * The element type is Object, so Gson turns each JSON object into a generic map and each
         * number into a Double.
         */
        @SerializedName("Table6")
        private List<Object> Table6;

        /**
         * This field name starts with a capital, unlike its siblings, but the annotation alone
         * sets the key binding, so the casing does not affect parsing.
         */
        @SerializedName("Table7")
        private List<DropPoint> Table7;

        /**
         * The Table5 and Table7 keys say nothing about their contents; only these annotations
         * decide that Table5 becomes BookingRecord rows and Table7 becomes DropPoint rows.
         */
        @SerializedName("Table5")
        private List<BookingRecord> table5;

        @SerializedName("SubRoute")
        private List<SubRouteInfo> subRoute;

        /**
         * ReportedSeats, NonReportedSeats and PendingSeats share one row shape (Status, SeatNo,
         * ScheduleCode, TotalSeats) but map to three separate classes, so adding a field means
         * editing each class.
         */
        @SerializedName("ReportedSeats")
        private List<ReportedSeat> reportedSeats;

        @SerializedName("NonReportedSeats")
        private List<NonReportedSeat> nonReportedSeats;

        @SerializedName("PendingSeats")
        private List<PendingSeat> pendingSeats;

        @SerializedName("PassengerDetails")
        private List<PassengerDetail> passengerDetails;

        public List<BookingRecord> getTable5() {
            return table5;
        }

        public List<SubRouteInfo> getSubRoute() {
            return subRoute;
        }

        public List<ReportedSeat> getReportedSeats() {
            return reportedSeats;
        }

        public List<NonReportedSeat> getNonReportedSeats() {
            return nonReportedSeats;
        }

        public List<PendingSeat> getPendingSeats() {
            return pendingSeats;
        }

        public List<PassengerDetail> getPassengerDetails() {
            return passengerDetails;
        }

        public List<DropPoint> getTable7() {
            return Table7;
        }
    }

    /**
     * One Table5 row. Its numeric values are split across types: city, pickup and company IDs and
     * SeatStatus are Integer, fares and GST are Double, and IsPickup is a String. The same flag
     * name therefore differs in type from PaxDetailResponse.PaxInfo, where IsPickup is an Integer.
     */
    public class BookingRecord {

        @SerializedName("ToCityID")
        private Integer toCityID;

        @SerializedName("PickupDateTime")
        private String pickupDateTime;

        @SerializedName("PM_ShortURL")
        private String pMShortURL;

        @SerializedName("PM_PickupName")
        private String pMPickupName;

        @SerializedName("BookingDate")
        private String bookingDate;

        /**
         * Fare fields are Double, so amounts carry binary floating-point rounding; for example,
         * 0.1 + 0.2 gives 0.30000000000000004, so format the value before display.
         */
        @SerializedName("BaseFare")
        private Double baseFare;

        @SerializedName("Phone")
        private String phone;

        @SerializedName("GST")
        private Double gST;

        @SerializedName("ToCity")
        private String toCity;

        @SerializedName("SeatStatus")
        private Integer seatStatus;

        @SerializedName("CustomerName")
        private String customerName;

        @SerializedName("PNRNO")
        private String pNRNO;

        @SerializedName("IsPickup")
        private String isPickup;

        @SerializedName("PNRTicketNo")
        private String pNRTicketNo;

        @SerializedName("FromCity")
        private String fromCity;

        @SerializedName("FromCityID")
        private Integer fromCityID;

        @SerializedName("BusNo")
        private String busNo;

        @SerializedName("PickupVan")
        private Integer pickupVan;

        @SerializedName("PickupManPhone")
        private String pickupManPhone;

        @SerializedName("SeatNo")
        private String seatNo;

        @SerializedName("TotalAmount")
        private Double totalAmount;

        @SerializedName("JM_JourneyStartDate")
        private String jMJourneyStartDate;

        @SerializedName("PickupTime")
        private String PickupTime;

        @SerializedName("BookedBy")
        private String bookedBy;

        @SerializedName("PickupID")
        private Integer pickupID;

        @SerializedName("JM_BookedBy_CM_CompanyID")
        private Integer jMBookedByCMCompanyID;

        @SerializedName("ReportedNonReportedMsg")
        private String reportedNonReportedMsg;

        @SerializedName("BookingType")
        private String bookingType;

        @SerializedName("BookingTypeID")
        private Integer bookingTypeID;

        public String getToCity() {
            return toCity;
        }
        
        public String getCustomerName() {
            return customerName;
        }
        
        public String getPNRNO() {
            return pNRNO;
        }
        
        public String getIsPickup() {
            return isPickup;
        }
        
        public String getPhone() {
            return phone;
        }
        
        public String getPickupTime() {
            return PickupTime;
        }

        public String getBookingType() {
            return bookingType;
        }
        
        public String getPMPickupName() {
            return pMPickupName;
        }

        /**
         * Declared after the getters, but field order does not affect Gson binding; TotalSeat is
         * text, so a count needs parsing.
         */
        @SerializedName("TotalSeat")
        private String totalSeat;
        
        public String getTotalSeat() {
            return totalSeat;
        }
        
        public String getSeatNo() {
            return seatNo;
        }
    }

    /**
     * One SubRoute row; Status and SeatNo have no getters, so only the schedule code, sub-route
     * text and total seats are readable from outside.
     */
    public class SubRouteInfo {

        @SerializedName("ScheduleCode")
        private String scheduleCode;

        @SerializedName("TotalSeats")
        private String totalSeats;

        @SerializedName("Status")
        private Integer status;

        @SerializedName("SubRoute")
        private String subRoute;

        @SerializedName("SeatNo")
        private String seatNo;

        public String getSubRoute() {
            return subRoute;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }
        
        public String getTotalSeats() {
            return totalSeats;
        }
    }

    /**
     * One Table7 row; DropID and DropTime have no getters, so callers see only the drop name, seat
     * number and total seats.
     */
    public class DropPoint {
        @SerializedName("DropID")
        private String DropID;

        @SerializedName("DropName")
        private String DropName;

        @SerializedName("SeatNo")
        private String SeatNo;

        @SerializedName("DropTime")
        private String DropTime;
        
        @SerializedName("TotalSeats")
        private String TotalSeats;

        public String getDropName() {
            return DropName;
        }

        public String getSeatNo() {
            return SeatNo;
        }
        
        public String getTotalSeats() {
            return TotalSeats;
        }
    }

    /**
     * Status is a boxed Integer, so unboxing getStatus() into an int throws NullPointerException
     * when the key is absent.
     */
    public class ReportedSeat {

        @SerializedName("Status")
        private Integer status;

        @SerializedName("SeatNo")
        private String seatNo;

        @SerializedName("ScheduleCode")
        private String scheduleCode;

        @SerializedName("TotalSeats")
        private String totalSeats;

        public Integer getStatus() {
            return status;
        }

        public String getSeatNo() {
            return seatNo;
        }
        public String getTotalSeats() {
            return totalSeats;
        }
    }

    /**
     * ScheduleCode is parsed but has no getter here, unlike SubRouteInfo and PassengerDetail,
     * which expose it.
     */
    public class NonReportedSeat {

        @SerializedName("Status")
        private Integer status;

        @SerializedName("SeatNo")
        private String seatNo;

        @SerializedName("ScheduleCode")
        private String scheduleCode;

        @SerializedName("TotalSeats")
        private String totalSeats;

        public Integer getStatus() {
            return status;
        }

        public String getSeatNo() {
            return seatNo;
        }
        public String getTotalSeats() {
            return totalSeats;
        }
    }

    /**
     * Same shape as the reported and non-reported rows; which list a seat lands in depends only on
     * the JSON array it came from, not on any field here.
     */
    public class PendingSeat {

        @SerializedName("Status")
        private Integer status;

        @SerializedName("SeatNo")
        private String seatNo;

        @SerializedName("ScheduleCode")
        private String scheduleCode;

        @SerializedName("TotalSeats")
        private String totalSeats;

        public Integer getStatus() {
            return status;
        }

        public String getSeatNo() {
            return seatNo;
        }
        
        public String getTotalSeats() {
            return totalSeats;
        }
    }

    /**
     * Widest row of the report. It repeats the booking data of BookingRecord but types several
     * keys differently: SeatStatus, BookingTypeID and PickupID are Strings here but Integers in
     * BookingRecord.
     */
    public class PassengerDetail {

        @SerializedName("Pickup")
        private String pickup;

        @SerializedName("PickupID")
        private String pickupID;

        @SerializedName("JourneyDate")
        private String journeyDate;

        @SerializedName("ToCityID")
        private Integer toCityID;

        @SerializedName("IsPickupVan")
        private Integer isPickupVan;

        @SerializedName("BookingDate")
        private String bookingDate;

        @SerializedName("BaseFare")
        private Double baseFare;

        @SerializedName("Phone")
        private String phone;

        @SerializedName("GST")
        private Double gST;

        @SerializedName("ToCity")
        private String toCity;

        /**
         * Status, StatusMsg, NoShowMessage, NotReachable and similar fields all arrive as free
         * text; nothing in this class interprets them, so callers apply any meaning.
         */
        @SerializedName("SeatStatus")
        private String seatStatus;

        @SerializedName("CustomerName")
        private String customerName;

        @SerializedName("PNRNO")
        private String pNRNO;

        @SerializedName("PNRTicketNo")
        private String pNRTicketNo;

        @SerializedName("FromCity")
        private String fromCity;

        @SerializedName("FromCityID")
        private Integer fromCityID;

        @SerializedName("ScheduleCode")
        private String scheduleCode;

        @SerializedName("SeatNo")
        private String seatNo;

        @SerializedName("TotalAmount")
        private Double totalAmount;

        @SerializedName("NoShowMessage")
        private String noShowMessage;

        /**
         * PickupTime12, DropTime12 and the plain PickupTime and DropTime come from separate keys;
         * the class does no time parsing or conversion between them.
         */
        @SerializedName("PickupTime12")
        private String pickupTime12;

        @SerializedName("PickupDate")
        private String pickupDate;

        @SerializedName("BookedBy")
        private String bookedBy;

        @SerializedName("BookedByCompanyID")
        private Integer bookedByCompanyID;

        @SerializedName("MassMessage")
        private String massMessage;

        @SerializedName("ServiceName")
        private String serviceName;

        @SerializedName("NotReachable")
        private String notReachable;

        @SerializedName("PickupName")
        private String pickupName;

        @SerializedName("DropID")
        private String dropID;

        @SerializedName("DropName")
        private String dropName;

        @SerializedName("DropTime12")
        private String dropTime12;

        @SerializedName("PickupTime")
        private String pickupTime;

        @SerializedName("BookingType")
        private String bookingType;

        @SerializedName("BookingTypeID")
        private String bookingTypeID;

        @SerializedName("LocationMessage")
        private String locationMessage;

        @SerializedName("StatusMsg")
        private String statusMsg;

        @SerializedName("Status")
        private String status;

        @SerializedName("DropDate")
        private String dropDate;

        /**
         * Kept as an unparsed String and returned as-is by its getter.
         */
        @SerializedName("IsPhoneBookingColor")
        private String isPhoneBookingColor;

        @SerializedName("DropTime")
        private String dropTime;
        
        @SerializedName("TotalSeat")
        private String totalSeat;

        @SerializedName("ReportedNonReportedMsg")
        private String reportedNonReportedMsg;

        public String getPickupName() {
            return pickupName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getPNRNO() {
            return pNRNO;
        }
        
        public String getStatus() {
            return status;
        }
        
        public String getServiceName() {
            return serviceName;
        }

        public String getToCity() {
            return toCity;
        }
        
        public String getIsPhoneBookingColor() {
            return isPhoneBookingColor;
        }
        
        public String getReportedNonReportedMsg() {
            return reportedNonReportedMsg;
        }
        
        public String getNotReachable() {
            return notReachable;
        }
        
        public String getMassMessage() {
            return massMessage;
        }
        
        public String getBookingType() {
            return bookingType;
        }
        
        public String getBookingTypeID() {
            return bookingTypeID;
        }
        
        public String getLocationMessage() {
            return locationMessage;
        }
        
        public String getBookedBy() {
            return bookedBy;
        }
        
        public Integer getBookedByCompanyID() {
            return bookedByCompanyID;
        }
        
        public String getBookingDate() {
            return bookingDate;
        }
        
        public String getDropName() {
            return dropName;
        }

        public String getDropID() {
            return dropID;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }
        
        public String getPickupTime12() {
            return pickupTime12;
        }
        
        public String getDropTime12() {
            return dropTime12;
        }
        
        public String getPickup() {
            return pickup;
        }

        /**
         * Compact one-line accessors; like the others, they return the parsed value directly, so
         * the boxed ones may be null.
         */
        public String getFromCity() { return fromCity; }
        public Integer getFromCityID() { return fromCityID; }
        public Integer getToCityID() { return toCityID; }
        public String getPhone() { return phone; }
        public String getSeatNo() { return seatNo; }
        
        public String getSeatStatus() { return seatStatus; }

        /**
         * TotalAmount is a Double, so an absent key gives null, and unboxing it into a double
         * would throw NullPointerException.
         */
        public Double getTotalAmount() { return totalAmount; }
        public String getTotalSeat() { return totalSeat; }
        public Integer getIsPickupVan() { return isPickupVan; }
        public String getNoShowMessage() { return noShowMessage; }
        public String getPNRTicketNo() { return pNRTicketNo; }
    }
}
