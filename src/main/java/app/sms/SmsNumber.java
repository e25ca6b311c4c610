package app.sms;

import com.google.gson.annotations.SerializedName;

/**
 * One SMS number of the extension: the number, its name and how many messages to it are unread
 * (as text, as the server sends it).
 */
public class SmsNumber {
    @SerializedName("number")
    private String number;
    @SerializedName("name")
    private String name;
    @SerializedName("unread_count")
    private String unreadCount;

    public String getNumber() {
        return this.number;
    }

    public String getName() {
        return this.name;
    }

    public String getUnreadCount() {
        return this.unreadCount;
    }
}
