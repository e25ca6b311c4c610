package chat;

import app.models.ChatMessageItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code im_record}: one page of a chat conversation's messages and whether older
 * pages can still be scrolled to.
 */
public class ImRecordResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("messages")
    private List<ChatMessageItem> messages;
    @SerializedName("scroll_enabled")
    private boolean scrollEnabled;

    public List<ChatMessageItem> getMessages() {
        return this.messages;
    }

    public boolean isScrollEnabled() {
        return this.scrollEnabled;
    }
}
