package common;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a plain reply (and of a non-2xx reply's error body): its message, and the error
 * text some replies carry.
 */
public class ErrorResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public String error;

    public String getMessage() {
        return this.message;
    }
}
