package tenant;

import com.google.gson.annotations.SerializedName;

import info.AboutInfo;

/**
 * The reply of {@code tenantinfo}: what the About screen shows.
 */
public class TenantInfoResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private AboutInfo data;

    public AboutInfo getData() {
        return this.data;
    }
}
