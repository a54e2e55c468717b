/*
 * Maps the registration reply. Data holds the "BusDriveRegistration_V2" list, and each entry
 * carries an id, a status and a status message. A caller must check that data and the list are
 * non-null and non-empty before reading an entry.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusDriveRegistrationResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private RegistrationData data;

    public RegistrationData getData() {
        return data;
    }

    public class RegistrationData{
        @SerializedName("BusDriveRegistration_V2")
        private List<RegistrationEntry> busDriveRegistrationV2;
        public List<RegistrationEntry> getBusDriveRegistrationV2() {
            return busDriveRegistrationV2;
        }
    }


    /**
     * Status and StatusMsg are kept as strings exactly as sent, so any check against a code is a
     * string comparison with equals, not ==.
     */
    public class RegistrationEntry {

        @SerializedName("BDRM_ID")
        private String bDRMID;

        @SerializedName("Status")
        private String status;

        @SerializedName("StatusMsg")
        private String statusMsg;

        /**
         * Returns the "BDRM_ID" value, which is the same JSON key DriverVerificationRequest sends.
         */
        public String getBdrmId() {
            return bDRMID;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }
    }
}
