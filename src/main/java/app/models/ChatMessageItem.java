package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * One message of a chat conversation: "IN" or "OUT", its text and its time as shown.
 */
public class ChatMessageItem {
    @SerializedName("direction")
    private String direction;
    @SerializedName("message")
    private String message;
    @SerializedName("time")
    private String time;

    public String getDirection() {
        return this.direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
