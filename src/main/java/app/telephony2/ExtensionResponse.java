/*
 * Gson envelope for an extension reply: a status string plus the ExtensionSettings found under
 * data.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class ExtensionResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private ExtensionSettings data;

    public final ExtensionSettings getData() {
        return this.data;
    }
}
