package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Device registration request body, serialized under the annotated JSON names.
 */
public class DeviceInfoRequest {

    @b_2("OSDeviceID")
    private String oSDeviceID;
    @b_2("OSVersion")
    private String oSVersion;
    @b_2("OSIMEI")
    private String oSIMEI;
    @b_2("OSDeviceModel")
    private String oSDeviceModel;
    @b_2("OSDeviceMake")
    private String oSDeviceMake;
    @b_2("OSDeviceProduct")
    private String oSDeviceProduct;
    @b_2("OSMobileNo")
    private String oSMobileNo;
    @b_2("AppName")
    private String appName;
    @b_2("OSCompanyName")
    private String oSCompanyName;
    @b_2("RegistrationFor")
    private String registrationFor;
    @b_2("VerifyCall")
    private String verifyCall;

    /**
     * The arguments are stored in the order of the parameter list, so callers must pass all eleven
     * in that exact order.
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
