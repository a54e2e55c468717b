package app.api.model;

import java.util.List;

public class BusDriveVerificationResponse {

    @com.google.gson.annotations.SerializedName("status")
    private String status;

    @com.google.gson.annotations.SerializedName("message")
    private String message;

    @com.google.gson.annotations.SerializedName("data")
    private RegistrationData data;

    public RegistrationData getData() {
        return data;
    }

    public class RegistrationData {

        @com.google.gson.annotations.SerializedName("Verify_BusDriveRegistration")
        private List<BusDetails> verifyBusDriveRegistration;

        public List<BusDetails> getVerifyBusDriveRegistration() {
            return verifyBusDriveRegistration;
        }
    }

    public class BusDetails {

        @com.google.gson.annotations.SerializedName("StatusType")
        private String statusType;

        @com.google.gson.annotations.SerializedName("StatusMsg")
        private String statusMsg;

        @com.google.gson.annotations.SerializedName("CompanyID")
        private String companyID;

        @com.google.gson.annotations.SerializedName("JourneyDate")
        private String JourneyDate;

        @com.google.gson.annotations.SerializedName("DeviceRegId")
        private String deviceRegId;

        @com.google.gson.annotations.SerializedName("BusID")
        private String busID;

        @com.google.gson.annotations.SerializedName("BusNo")
        private String busNo;

        @com.google.gson.annotations.SerializedName("CompanyName")
        private String companyName;

        @com.google.gson.annotations.SerializedName("CM_CompanyLogo")
        private String cMCompanyLogo;

        @com.google.gson.annotations.SerializedName("CM_Website")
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
