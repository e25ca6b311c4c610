package sms;

import com.google.gson.annotations.SerializedName;

import models.SmsMessage;

/**
 * The reply of {@code sendSms}: the message as sent.
 */
public class SendSmsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private SmsMessage data;

    public SmsMessage getData() {
        return this.data;
    }
}
