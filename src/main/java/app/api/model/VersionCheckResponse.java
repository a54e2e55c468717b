/*
 * Gson model of a version-check reply: a status, a message and a data object holding a list of
 * version entries. Each entry carries an Android id, a version code and name, an update severity
 * and an APK URL. Only the data list, version code and severity have getters.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionCheckResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private VersionCheckData data;

    public VersionCheckData getData() {
        return data;
    }

    public class VersionCheckData {

        @SerializedName("checkVersionInfo")
        private List<VersionInfo> checkVersionInfo;

        public List<VersionInfo> getCheckVersionInfo() {
            return checkVersionInfo;
        }
    }

    public class VersionInfo {

        @SerializedName("android_id")
        private String androidId;

        @SerializedName("version_code")
        private Integer versionCode;

        @SerializedName("version_name")
        private String versionName;

        @SerializedName("update_severity")
        private Integer updateSeverity;

        /**
         * The JSON key is "Apk_url" with a capital A, unlike the snake_case keys above, so the
         * payload must match that spelling exactly.
         */
        @SerializedName("Apk_url")
        private String apkUrl;

        public Integer getUpdateSeverity() {
            return updateSeverity;
        }

        public Integer getVersionCode() {
            return versionCode;
        }
    }
}
