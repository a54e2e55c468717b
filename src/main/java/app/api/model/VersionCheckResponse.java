package app.api.model;

import java.util.List;

public class VersionCheckResponse {

    @com.google.gson.annotations.SerializedName("status")
    private Integer status;

    @com.google.gson.annotations.SerializedName("message")
    private String message;

    @com.google.gson.annotations.SerializedName("data")
    private VersionCheckData data;

    public VersionCheckData getData() {
        return data;
    }

    public class VersionCheckData {

        @com.google.gson.annotations.SerializedName("checkVersionInfo")
        private List<VersionInfo> checkVersionInfo;

        public List<VersionInfo> getCheckVersionInfo() {
            return checkVersionInfo;
        }
    }

    public class VersionInfo {

        @com.google.gson.annotations.SerializedName("android_id")
        private String androidId;

        @com.google.gson.annotations.SerializedName("version_code")
        private Integer versionCode;

        @com.google.gson.annotations.SerializedName("version_name")
        private String versionName;

        @com.google.gson.annotations.SerializedName("update_severity")
        private Integer updateSeverity;

        @com.google.gson.annotations.SerializedName("Apk_url")
        private String apkUrl;

        public Integer getUpdateSeverity() {
            return updateSeverity;
        }

        public Integer getVersionCode() {
            return versionCode;
        }
    }
}
