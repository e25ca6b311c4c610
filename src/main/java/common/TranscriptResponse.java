package common;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of {@code voicemail/transcript_message}: its status ("ERROR" on failure) and the
 * transcript text.
 */
public class TranscriptResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("transcript")
    public String transcript;
}
