package app.api.model;

import java.util.List;

public class BusDriveRegistrationResponse2 {

    @c.c.c.b0.b_2("status")
    private String status;

    @c.c.c.b0.b_2("message")
    private String message;

    @c.c.c.b0.b_2("data")
    private RegistrationData data;

    public RegistrationData getData() {
        return data;
    }

    public class RegistrationData {

        @c.c.c.b0.b_2("Verify_BusDriveRegistration")
        private List<BusDetails> verifyBusDriveRegistration;

        public List<BusDetails> getVerifyBusDriveRegistration() {
            return verifyBusDriveRegistration;
        }
    }

    public class BusDetails {

        @c.c.c.b0.b_2("StatusType")
        private String statusType;

        @c.c.c.b0.b_2("StatusMsg")
        private String statusMsg;

        @c.c.c.b0.b_2("CompanyID")
        private String companyID;

        @c.c.c.b0.b_2("JourneyDate")
        private String JourneyDate;

        @c.c.c.b0.b_2("DeviceRegId")
        private String deviceRegId;

        @c.c.c.b0.b_2("BusID")
        private String busID;

        @c.c.c.b0.b_2("BusNo")
        private String busNo;

        @c.c.c.b0.b_2("CompanyName")
        private String companyName;

        @c.c.c.b0.b_2("CM_CompanyLogo")
        private String cMCompanyLogo;

        @c.c.c.b0.b_2("CM_Website")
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
