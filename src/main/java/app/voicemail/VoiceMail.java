package app.voicemail;

import com.google.gson.annotations.SerializedName;

/**
 * One voicemail: who left it, when, how long, its recording and its status ("UNREAD" until it is
 * played). The recording's own status is "true" while it can be played, else the reason it can't.
 * {@code selected} and {@code pendingDelete} are screen state only.
 */
public class VoiceMail {
    @SerializedName("id")
    private String id;
    @SerializedName("number")
    private String number;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("duration")
    private String duration;
    @SerializedName("recording_url")
    private String recordingUrl;
    @SerializedName("status")
    private String status;
    @SerializedName("recording_status")
    private String recordingStatus;
    @SerializedName("transcript_flag")
    private String transcriptFlag;

    public boolean selected;
    public boolean pendingDelete;

    public String getId() {
        return this.id;
    }

    public String getNumber() {
        return this.number;
    }

    public String getName() {
        return this.name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getRecordingUrl() {
        return this.recordingUrl;
    }

    public String getStatus() {
        return this.status;
    }

    public String getRecordingStatus() {
        return this.recordingStatus;
    }

    public String getTranscriptFlag() {
        return this.transcriptFlag;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void markAsRead() {
        this.status = "READ";
    }
}
