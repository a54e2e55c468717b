/*
 * Gson model of the device verification reply: the top level carries status, message and a data
 * object whose Verify_BusDriveRegistration array holds a list of bus detail records. Gson fills
 * each field through its SerializedName key, so renaming a Java field is harmless, but changing a
 * key string breaks parsing.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusDriveVerificationResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private RegistrationData data;

    public RegistrationData getData() {
        return data;
    }

    /**
     * Wrapper for the data object; its list stays null when the key is absent from the JSON.
     */
    public class RegistrationData {

        @SerializedName("Verify_BusDriveRegistration")
        private List<BusDetails> verifyBusDriveRegistration;

        public List<BusDetails> getVerifyBusDriveRegistration() {
            return verifyBusDriveRegistration;
        }
    }

    /**
     * One row of the verification list; every value arrives as a string, including ids and the
     * journey date, and none is parsed here.
     */
    public class BusDetails {

        @SerializedName("StatusType")
        private String statusType;

        @SerializedName("StatusMsg")
        private String statusMsg;

        @SerializedName("CompanyID")
        private String companyID;

        @SerializedName("JourneyDate")
        private String JourneyDate;

        @SerializedName("DeviceRegId")
        private String deviceRegId;

        @SerializedName("BusID")
        private String busID;

        @SerializedName("BusNo")
        private String busNo;

        @SerializedName("CompanyName")
        private String companyName;

        @SerializedName("CM_CompanyLogo")
        private String cMCompanyLogo;

        @SerializedName("CM_Website")
        private String cMWebsite;

        public String getStatusType() {
            return statusType;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getCompanyID() {
            return companyID;
        }

        public String getJourneyDate() {
            return JourneyDate;
        }

        public String getBusID() {
            return busID;
        }

        public String getBusNo() {
            return busNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCMCompanyLogo() {
            return cMCompanyLogo;
        }

        public String getCMWebsite() {
            return cMWebsite;
        }
    }
}
