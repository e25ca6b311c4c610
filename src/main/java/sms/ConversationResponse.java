package sms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import models.SmsMessage;

/**
 * The reply of {@code conversation}: one page of messages, the flag that stops paging, the
 * attachment count and the longest message the server takes (as text).
 */
public class ConversationResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("messages")
    private List<SmsMessage> messages;
    @SerializedName("unused_flag")
    private boolean unusedFlag;
    @SerializedName("attached_count")
    private int attachedCount;
    @SerializedName("max_length")
    private String maxLength;

    public List<SmsMessage> getMessages() {
        return this.messages;
    }

    public boolean getUnusedFlag() {
        return this.unusedFlag;
    }

    public int getAttachedCount() {
        return this.attachedCount;
    }

    public String getMaxLength() {
        return this.maxLength;
    }
}
