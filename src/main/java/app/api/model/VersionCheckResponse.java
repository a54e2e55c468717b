package app.api.model;

import java.util.List;

public class VersionCheckResponse {

    @c.c.c.b0.b_2("status")
    private Integer status;

    @c.c.c.b0.b_2("message")
    private String message;

    @c.c.c.b0.b_2("data")
    private VersionCheckData data;

    public VersionCheckData getData() {
        return data;
    }

    public class VersionCheckData {

        @c.c.c.b0.b_2("checkVersionInfo")
        private List<VersionInfo> checkVersionInfoV2;

        public List<VersionInfo> getCheckVersionInfoV2() {
            return checkVersionInfoV2;
        }
    }

    public class VersionInfo {

        @c.c.c.b0.b_2("android_id")
        private String androidId;

        @c.c.c.b0.b_2("version_code")
        private Integer versionCode;

        @c.c.c.b0.b_2("version_name")
        private String versionName;

        @c.c.c.b0.b_2("update_severity")
        private Integer updateSeverity;

        @c.c.c.b0.b_2("Apk_url")
        private String apkUrl;

        public Integer getUpdateSeverity() {
            return updateSeverity;
        }

        public Integer getVersionCode() {
            return versionCode;
        }
    }
}
