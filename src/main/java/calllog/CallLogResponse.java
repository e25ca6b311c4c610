package calllog;

import app.calllog.CallLogEntry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code getCallLog}: one page of the call history and the server's message.
 */
public class CallLogResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("call_logs")
    private List<CallLogEntry> callLogs;

    public List<CallLogEntry> getCallLogs() {
        return this.callLogs;
    }

    public String getMessage() {
        return this.message;
    }
}
