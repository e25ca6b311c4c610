/*
 * Gson envelope holding a status, an ExtensionIdData under data and a messages string. getMessages
 * returns that string as is, or null when the key is absent.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class MessagesResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private ExtensionIdData data;
    @SerializedName("messages")
    private String messages;

    public final String getMessages() {
        return this.messages;
    }
}
