package fax;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of {@code fax/delete}: its status and message.
 */
public class DeleteFaxResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return this.message;
    }
}
