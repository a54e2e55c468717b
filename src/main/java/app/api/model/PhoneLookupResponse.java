/*
 * Gson target for a lookup of bookings by phone number: getData() gives the data object, whose
 * single array becomes PhoneLookupDetail rows with PNR, passenger, email, cities, seat, time and
 * status text. Each row also holds an int selection value with no SerializedName, which callers
 * set through setSelection and read back with getSelection. Absent keys leave their String fields
 * null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneLookupResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private PhoneLookupData data;

    public PhoneLookupData getData() {
        return data;
    }

    public class PhoneLookupData {


        /**
         * Only the annotation ties the field to the JSON key, so renaming the field or getter does
         * not change parsing.
         */
        @SerializedName("GetPNRDetailsByPhoneNo")
        private List<PhoneLookupDetail> getPNRDetailsByPhoneNo;

        public List<PhoneLookupDetail> getPNRDetailsByPhoneNo() {
            return getPNRDetailsByPhoneNo;
        }
    }

    public class PhoneLookupDetail {


        /**
         * These keys match PnrResponse.PnrDetail one for one, so the two row classes stay
         * interchangeable only while their key sets are kept in step.
         */
        @SerializedName("PNRNO")
        private String pNRNO;

        @SerializedName("Status")
        private String status;

        @SerializedName("PassengerName")
        private String passengerName;

        @SerializedName("EmailID")
        private String emailID;

        @SerializedName("Time")
        private String time;

        @SerializedName("Message")
        private String message;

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

        /**
         * Not annotated, so Gson binds it only from a JSON key spelled exactly Selection;
         * otherwise it keeps the int default 0 until setSelection is called. Being primitive, it
         * is never null.
         */
        private int Selection; 

        public void setSelection(int selection) {
            Selection = selection;
        }

        public int getSelection() {
            return Selection;
        }

        public String getPNRNO() {
            return pNRNO;
        }

        public String getMessage() {
            return message;
        }

        public String getTime() {
            return time;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public String getEmailID() {
            return emailID;
        }

        public String getStatus() {
            return status;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public String getSeat() {
            return seat;
        }
    }

}
