package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Exception report body, using snake_case JSON names unlike the other requests.
 */
public class ExceptionRequest {

    @b_2("activity_name")
    private String activityName;
    @b_2("android_id")
    private String androidId;
    @b_2("app_name")
    private String appName;
    @b_2("app_version")
    private String appVersion;
    @b_2("device_info")
    private String deviceInfo;
    @b_2("exception_datetime")
    private String exceptionDatetime;
    @b_2("exception_stack")
    private String exceptionStack;
    @b_2("public_ip")
    private String publicIp;
    @b_2("username")
    private String username;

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
