package voicemail;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of {@code voicemail/delete}: its status and message.
 */
public class ApiMessage {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return this.message;
    }
}
