/*
 * Request body that reports the installed app version; Gson writes the five constructor arguments
 * under their keys, with versionCode and updateSeverity as JSON numbers.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Keys here are snake_case, unlike the PascalCase keys of most other requests, except AppName.
 */
public class AppVersionRequest {

    @SerializedName("android_id")
    private String androidId;

    @SerializedName("version_name")
    private String versionName;

    /**
     * Boxed Integer, so null is accepted; under Gson's default settings a null field is left out
     * of the JSON rather than sent as null.
     */
    @SerializedName("version_code")
    private Integer versionCode;

    @SerializedName("update_severity")
    private Integer updateSeverity;

    @SerializedName("AppName")
    private String appName;

    /**
     * Arguments are positional and two are Integer, so swapping versionCode and updateSeverity
     * compiles without error.
     */
    public AppVersionRequest(String androidId, String versionName, Integer versionCode, Integer updateSeverity, String appName) {
        this.androidId = androidId;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.updateSeverity = updateSeverity;
        this.appName = appName;
    }
}
