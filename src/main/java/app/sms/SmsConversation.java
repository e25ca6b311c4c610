package app.sms;

import com.google.gson.annotations.SerializedName;

/**
 * One conversation in the SMS listing: the other party, the last message and its time, and the
 * unread count. {@code selected} and {@code pendingDelete} are screen state only.
 */
public class SmsConversation {
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("to_number")
    private String toNumber;
    @SerializedName("to_name")
    private String toName;
    @SerializedName("message")
    private String message;
    @SerializedName("attachment")
    private String attachment;
    @SerializedName("attachment_text")
    private String attachmentText;
    @SerializedName("time")
    private String time;
    @SerializedName("unread_count")
    private int unreadCount;

    public boolean selected;
    public boolean pendingDelete;

    public String getMessageId() {
        return this.messageId;
    }

    public String getToNumber() {
        return this.toNumber;
    }

    public String getToName() {
        return this.toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getMessage() {
        return this.message;
    }

    public String getAttachment() {
        return this.attachment;
    }

    public String getAttachmentText() {
        return this.attachmentText;
    }

    public String getTime() {
        return this.time;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }
}
