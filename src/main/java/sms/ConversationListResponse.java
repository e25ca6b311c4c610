package sms;

import app.sms.SmsConversation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code conversationList}: the conversations of one SMS number and the server's
 * message.
 */
public class ConversationListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("conversations")
    private List<SmsConversation> conversations;

    public List<SmsConversation> getConversations() {
        return this.conversations;
    }

    public String getMessage() {
        return this.message;
    }
}
