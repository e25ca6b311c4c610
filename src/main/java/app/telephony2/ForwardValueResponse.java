/*
 * Gson envelope for a forward-value reply: the status text and a ForwardValueList under data,
 * which is null if missing.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class ForwardValueResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private ForwardValueList data;

    public final ForwardValueList getData() {
        return this.data;
    }
}
