/*
 * Gson target for a device-registration check reply: the top-level object holds a status code, a
 * message and a data object whose single list carries detail records with company, bus and status
 * fields. Callers go through getData(), then getVerifyDeviceRegistration(), then read each detail.
 * Any key absent from the JSON leaves its field null, so each step can return null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceRegistrationResponse {

    /**
     * Boxed Integer, so a missing or null status stays null rather than becoming zero.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DeviceRegistrationData data;

    public DeviceRegistrationData getData() {
        return data;
    }

    public class DeviceRegistrationData {

        @SerializedName("VerifyDeviceRegistration")
        private List<DeviceRegistrationDetail> verifyDeviceRegistration;

        public List<DeviceRegistrationDetail> getVerifyDeviceRegistration() {
            return verifyDeviceRegistration;
        }
    }

    public class DeviceRegistrationDetail {

        /**
         * Every detail field is a String, so numeric values such as the company or bus ID arrive
         * as text and need an explicit parse before any arithmetic or numeric compare.
         */
        @SerializedName("CM_CompanyID")
        private String cMCompanyID;

        @SerializedName("BDRM_ID")
        private String bDRMID;

        @SerializedName("CM_CompanyLogo")
        private String cMCompanyLogo;

        @SerializedName("StatusMsg")
        private String statusMsg;

        @SerializedName("CM_Website")
        private String cMWebsite;

        @SerializedName("CM_CompanyName")
        private String cMCompanyName;

        @SerializedName("BM_BusID")
        private String bMBusID;

        @SerializedName("StatusType")
        private String statusType;

        public String getCMCompanyName() {
            return cMCompanyName;
        }

        public String getCMCompanyLogo() {
            return cMCompanyLogo;
        }

        public String getCMCompanyID() {
            return cMCompanyID;
        }

        public String getBDRMID() {
            return bDRMID;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getBMBusID() {
            return bMBusID;
        }

        public String getCMWebsite() {
            return cMWebsite;
        }

        public String getStatusType() {
            return statusType;
        }
    }

}
