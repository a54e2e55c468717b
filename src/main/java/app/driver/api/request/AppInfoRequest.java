/*
 * Request body carrying a device id, an app name and a VerifyCall value; Gson writes each one
 * under its annotated key, for example oSDeviceID as "OSDeviceID".
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class AppInfoRequest {

    @SerializedName("OSDeviceID")
    private String oSDeviceID;

    @SerializedName("AppName")
    private String appName;

    @SerializedName("VerifyCall")
    private String verifyCall;

    /**
     * All three values are fixed here because the class has no setters.
     */
    public AppInfoRequest(String oSDeviceID, String appName, String verifyCall) {
        this.oSDeviceID = oSDeviceID;
        this.appName = appName;
        this.verifyCall = verifyCall;
    }
}
