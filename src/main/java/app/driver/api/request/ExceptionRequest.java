/*
 * Request body reporting a caught exception with the screen name, device and app details, time,
 * stack text, public IP and username, all as strings. Fields are set once in the constructor and
 * have no getters, so the class exposes them only through Gson serialization and toString.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Exception report body, using snake_case JSON names unlike most other requests.
 */
public class ExceptionRequest {

    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("device_info")
    private String deviceInfo;
    @SerializedName("exception_datetime")
    private String exceptionDatetime;
    @SerializedName("exception_stack")
    private String exceptionStack;
    @SerializedName("public_ip")
    private String publicIp;
    @SerializedName("username")
    private String username;

    /**
     * Parameters follow field order and are all Strings, so a misordered call compiles and fills
     * the wrong keys.
     */
    public ExceptionRequest(String activityName, String androidId, String appName, String appVersion, String deviceInfo, String exceptionDatetime, String exceptionStack, String publicIp, String username) {
        this.activityName = activityName;
        this.androidId = androidId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.deviceInfo = deviceInfo;
        this.exceptionDatetime = exceptionDatetime;
        this.exceptionStack = exceptionStack;
        this.publicIp = publicIp;
        this.username = username;
    }

    @Override
    public String toString() {
        // Builds one text of every field in declaration order, each in single quotes, under the
        // label Insert_ExceptionRequest; null fields print as null and the full stack text is
        // included, so the result can be long.
        return "Insert_ExceptionRequest{" +
                "activityName='" + activityName + '\'' +
                ", androidId='" + androidId + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", exceptionDatetime='" + exceptionDatetime + '\'' +
                ", exceptionStack='" + exceptionStack + '\'' +
                ", publicIp='" + publicIp + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
