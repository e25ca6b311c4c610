/*
 * Gson envelope for a forward-type reply: the status text and a ForwardTypeList under data, which
 * is null if missing.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class ForwardTypeResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private ForwardTypeList data;

    public final ForwardTypeList getData() {
        return this.data;
    }
}
