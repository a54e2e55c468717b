/*
 * Gson request body describing the device and app: eleven string fields set only through the
 * constructor and written under the capitalized JSON names in the annotations. The constructor
 * takes its arguments in the order the fields are declared, and since every parameter is a String,
 * a swapped pair still compiles and sends values under the wrong keys.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoRequest {

    @SerializedName("OSDeviceID")
    private String oSDeviceID;
    @SerializedName("OSVersion")
    private String oSVersion;
    @SerializedName("OSIMEI")
    private String oSIMEI;
    @SerializedName("OSDeviceModel")
    private String oSDeviceModel;
    @SerializedName("OSDeviceMake")
    private String oSDeviceMake;
    @SerializedName("OSDeviceProduct")
    private String oSDeviceProduct;
    @SerializedName("OSMobileNo")
    private String oSMobileNo;
    @SerializedName("AppName")
    private String appName;
    @SerializedName("OSCompanyName")
    private String oSCompanyName;
    @SerializedName("RegistrationFor")
    private String registrationFor;
    @SerializedName("VerifyCall")
    private String verifyCall;

    /**
     * With a Gson that does not enable serializeNulls, such as the one in ApiClient, a null
     * argument leaves its key out of the JSON.
     */
    public DeviceInfoRequest(String oSDeviceID, String oSVersion, String oSIMEI, String oSDeviceModel, String oSDeviceMake, String oSDeviceProduct, String oSMobileNo, String appName, String oSCompanyName, String registrationFor, String verifyCall) {
        this.oSDeviceID = oSDeviceID;
        this.oSVersion = oSVersion;
        this.oSIMEI = oSIMEI;
        this.oSDeviceModel = oSDeviceModel;
        this.oSDeviceMake = oSDeviceMake;
        this.oSDeviceProduct = oSDeviceProduct;
        this.oSMobileNo = oSMobileNo;
        this.appName = appName;
        this.oSCompanyName = oSCompanyName;
        this.registrationFor = registrationFor;
        this.verifyCall = verifyCall;
    }
}
