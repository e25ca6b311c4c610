/*
 * Holds one chat partner as read from JSON: every field is filled from the key named in its
 * annotation, and since the class has only getters, the values come only from deserialization.
 * Everything is kept as text, the time included, so no parsing or formatting happens here.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * One chat partner in the IM list: number, name, picture, and the last message and its time.
 */
public class ChatItem {
    @SerializedName("number")
    private String number;
    @SerializedName("name")
    private String name;
    @SerializedName("contact_no")
    private String contactNo;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("last_message")
    private String lastMessage;
    @SerializedName("time")
    private String time;

    public String getNumber() {
        return this.number;
    }

    public String getName() {
        return this.name;
    }

    public String getContactNo() {
        return this.contactNo;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public String getTime() {
        return this.time;
    }
}
