package version;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of {@code get_api_version}: the API version the server speaks.
 */
public class AppVersionResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("version_info")
    private VersionInfo versionInfo;

    public VersionInfo getVersionInfo() {
        return this.versionInfo;
    }

    public static class VersionInfo {
        @SerializedName("version")
        private String version;

        public String getVersion() {
            return this.version;
        }
    }
}
