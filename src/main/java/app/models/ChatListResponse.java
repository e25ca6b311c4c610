package app.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code im_record_list} (also kept as JSON in the IM record cache): the chat
 * partners and the reply's status.
 */
public class ChatListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("chat_list")
    private List<ChatItem> chatList;

    public List<ChatItem> getChatList() {
        return this.chatList;
    }

    public String getStatus() {
        return this.status;
    }
}
