package app.sms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code listSmsNumber}: the SMS numbers, the server's message (shown when there
 * are none) and the status message the SMS screens pass on as "allowSMS".
 */
public class SmsNumberListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("sms_numbers")
    private List<SmsNumber> smsNumbers;

    public List<SmsNumber> getSmsNumbers() {
        return this.smsNumbers;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }
}
