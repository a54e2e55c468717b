/*
 * Gson target for a lookup of a booking by PNR number: getData() gives PnrData, whose array
 * becomes PnrDetail rows carrying the PNR, status, message, passenger, email, time, both cities
 * with their IDs, and seat. Every row field is a String, and an absent key leaves it null, so
 * callers must null-check before use. The row layout mirrors
 * PhoneLookupResponse.PhoneLookupDetail, though this class has no selection value and exposes the
 * city IDs.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PnrResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private PnrData data;

    public PnrData getData() {
        return data;
    }

    public class PnrData {

        /**
         * The JSON key doubles as the list name. Only the annotation ties the field to the key, so
         * renaming the field or getter does not change parsing.
         */
        @SerializedName("GetPNRDetailsByPNRNO")
        private List<PnrDetail> getPNRDetailsByPNRNO;

        public List<PnrDetail> getPNRDetailsByPNRNO() {
            return getPNRDetailsByPNRNO;
        }
    }

    public class PnrDetail {
        /**
         * City IDs arrive as Strings here, while SeatReportResponse keeps FromCityID and ToCityID
         * as Integers, so comparing IDs across the two replies needs a conversion.
         */
        @SerializedName("PNRNO")
        private String pNRNO;

        @SerializedName("Status")
        private String status;

        @SerializedName("Message")
        private String message;

        @SerializedName("PassengerName")
        private String passengerName;

        @SerializedName("EmailID")
        private String emailID;

        @SerializedName("Time")
        private String time;

        @SerializedName("FromCity")
        private String fromCity;

        @SerializedName("FromCityID")
        private String fromCityID;

        @SerializedName("ToCity")
        private String toCity;

        @SerializedName("ToCityID")
        private String toCityID;

        @SerializedName("Seat")
        private String seat;

        public String getPNRNO() {
            return pNRNO;
        }

        public String getMessage() {
            return message;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public String getEmailID() {
            return emailID;
        }

        public String getTime() {
            return time;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getFromCityID() {
            return fromCityID;
        }

        public String getToCity() {
            return toCity;
        }

        public String getSeat() {
            return seat;
        }

        public String getToCityID() {
            return toCityID;
        }

        public String getStatus() {
            return status;
        }
    }
}
