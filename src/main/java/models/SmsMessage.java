package models;

import com.google.gson.annotations.SerializedName;

/**
 * One message of an SMS conversation. {@code direction} is "IN" or "OUT"; {@code mediaType} is
 * "Audio", "Image", "Video" or "text"/"Text" for a file, else a plain text message.
 * {@code selected} and {@code localPath} (the downloaded file) are screen state only.
 */
public class SmsMessage {
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("body")
    private String body;
    @SerializedName("time")
    private String time;
    @SerializedName("direction")
    private String direction;
    @SerializedName("media_type")
    private String mediaType;
    @SerializedName("media_url")
    private String mediaUrl;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_extension")
    private String fileExtension;

    public boolean selected;
    public String localPath;

    public String getMessageId() {
        return this.messageId;
    }

    public String getBody() {
        return this.body;
    }

    public String getTime() {
        return this.time;
    }

    public String getDirection() {
        return this.direction;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileExtension() {
        return this.fileExtension;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
