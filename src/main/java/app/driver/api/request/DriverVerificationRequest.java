/*
 * Request body pairing a registration id under "BDRM_ID", the key BusDriveRegistrationResponse
 * reads, with the device id, a verification code and VerifyCall.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class DriverVerificationRequest {

    @SerializedName("BDRM_ID")
    private String bDRMID;

    @SerializedName("OSDeviceID")
    private String oSDeviceID;

    @SerializedName("VerificationCode")
    private String verificationCode;

    @SerializedName("VerifyCall")
    private String verifyCall;

    /**
     * All four parameters are strings, so the compiler does not check their order: bDRMID comes
     * first and verificationCode third.
     */
    public DriverVerificationRequest(String bDRMID, String oSDeviceID, String verificationCode, String verifyCall) {
        this.bDRMID = bDRMID;
        this.oSDeviceID = oSDeviceID;
        this.verificationCode = verificationCode;
        this.verifyCall = verifyCall;
    }
}
