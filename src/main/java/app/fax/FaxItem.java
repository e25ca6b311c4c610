/*
 * Plain data holder that Gson fills from fax listing JSON through the @SerializedName keys,
 * exposed to screens through read-only getters. There are no setters, so values change only by
 * parsing.
 */
package app.fax;

import com.google.gson.annotations.SerializedName;

/**
 * One fax in the fax listing: who sent it to whom, when, its type and status ("FAIL" when it
 * failed), and its file. {@code selected} is screen state only.
 */
public class FaxItem {
    /**
     * Each key must match the JSON exactly. A key missing from the JSON leaves its field null, and
     * renaming the Java field does not change parsing.
     */
    @SerializedName("fax_id")
    private String faxId;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("sender_name")
    private String senderName;
    @SerializedName("sender_email")
    private String senderEmail;
    @SerializedName("recipient_name")
    private String recipientName;
    @SerializedName("recipient_email")
    private String recipientEmail;
    @SerializedName("type")
    private String type;
    @SerializedName("status")
    private String status;
    @SerializedName("file_url")
    private String fileUrl;

    /**
     * Without an annotation, Gson maps this public field by its own name, so a "selected" key in
     * the JSON would set it; otherwise it starts false.
     */
    public boolean selected;

    public String getFaxId() {
        return this.faxId;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public String getSenderEmail() {
        return this.senderEmail;
    }

    public String getRecipientName() {
        return this.recipientName;
    }

    public String getRecipientEmail() {
        return this.recipientEmail;
    }

    public String getType() {
        return this.type;
    }

    public String getStatus() {
        return this.status;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }
}
