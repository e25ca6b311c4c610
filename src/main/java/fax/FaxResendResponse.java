package fax;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of {@code fax/resend}: its status and message.
 */
public class FaxResendResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
}
