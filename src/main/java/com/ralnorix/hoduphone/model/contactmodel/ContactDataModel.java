/*
 * A JSON-mapped contact record, read and written by Gson through the SerializedName keys on its
 * fields, that can also build a SIP address for the contact. The annotated fields hold the
 * server's contact data. headerName and selectedContactNo carry no key annotation, so Gson maps
 * them only by their plain field names. getFrom joins the tenant id and extension into the SIP
 * user part and takes the domain from the session's current account. getTo returns that same
 * address.
 */
package com.ralnorix.hoduphone.model.contactmodel;

import androidx.annotation.Keep;

import app.session.SessionManager;

import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.Factory;

import com.google.gson.annotations.SerializedName;

/**
 * Keep stops R8 or ProGuard from stripping or renaming this class, so Gson's reflective field
 * mapping still finds the fields by name.
 */
@Keep
public class ContactDataModel {
    @SerializedName("cell_number")
    private String cellNumber;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("extension")
    private String extension;
    @SerializedName("fname")
    private String fname;
    @SerializedName("id")
    private String id;
    @SerializedName("lname")
    private String lname;
    @SerializedName("pb_email")
    private String pbEmail;
    /**
     * Starts empty rather than null, so comparisons on the type stay non-null unless the JSON or
     * setPbType supplies another value.
     */
    @SerializedName("pb_type")
    private String pbType = "";
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("profile_url")
    private String profileUrl;
    @SerializedName("status")
    private String status;
    @SerializedName("status_label")
    private String statusLabel;
    @SerializedName("tenant_id")
    private String tenantId;

    private String headerName = "";
    private String selectedContactNo = "";

    /**
     * Sets only headerName and status and leaves every server field null, so getFrom returns null
     * for an object built this way.
     */
    public ContactDataModel(String headerName, String status) {
        this.headerName = headerName;
        this.status = status;
    }

    /**
     * Gson uses this no-arg constructor, so the field initializers run and pbType, headerName and
     * selectedContactNo start empty before the JSON is applied.
     */
    public ContactDataModel() {

    }


    /**
     * The address is built as "sip:" + tenantId + extension + "@" + domain, so tenant "12" with
     * extension "101" gives user "12101". Returns null when any step throws.
     */
    public Address getFrom() {
        try {
            Factory factory = Factory.instance();
            // Throws (and so yields null) when the tenant id or extension is missing
            String user = getTenantId().concat(getExtension());
            Account account = SessionManager.getInstance().getAccount();
            // With no current account the domain is empty, which leaves nothing after the "@".
            return factory.createAddress("sip:" + user + "@" + (account != null ? account.getParams().getDomain() : ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns exactly what getFrom builds, so the from and to addresses of a contact are always
     * equal.
     */
    public Address getTo() {
        return getFrom();
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    public String getFname() {
        return fname;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getId() {
        return id;
    }

    public String getLname() {
        return lname;
    }

    public String getPbEmail() {
        return pbEmail;
    }

    public String getPbType() {
        return pbType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getSelectedContactNo() {
        return selectedContactNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setCellNumber(String cellNumber) {
        this.cellNumber = cellNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setPbEmail(String pbEmail) {
        this.pbEmail = pbEmail;
    }

    public void setPbType(String pbType) {
        this.pbType = pbType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setSelectedContactNo(String selectedContactNo) {
        this.selectedContactNo = selectedContactNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
