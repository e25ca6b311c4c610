package app.model;

import app.voicemail.VoiceMail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code voicemail}: one page of voicemails, the total count, whether this is the
 * first page, and the server's message.
 */
public class VoiceMailListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("voice_mails")
    private List<VoiceMail> voiceMails;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("first_load")
    private boolean firstLoad;

    public List<VoiceMail> getVoiceMails() {
        return this.voiceMails;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public boolean isFirstLoad() {
        return this.firstLoad;
    }

    public String getMessage() {
        return this.message;
    }
}
