package app.records;

/**
 * Mutable row of TblRemoteContact, bound and read field by field by the adapter and DAO. Every
 * column but the id is nullable text.
 */
public final class ContactEntity {

    // Stored in the "id" column; 0 lets SQLite assign a new id on insert.
    public int rowId;
    // The server's contact id, the id the contact screens work with.
    public String contactId;
    public String fName;
    public String lName;
    public String displayName;
    public String pbEmail;
    public String extension;
    public String phoneNumber;
    public String cellNumber;
    public String status;
    public String statusLabel;
    public String tenantId;
    public String profileUrl;
    public String pbType;

    public String getId() {
        return contactId;
    }

    public String getFname() {
        return fName;
    }

    public String getLname() {
        return lName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPbEmail() {
        return pbEmail;
    }

    public String getExtension() {
        return extension;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getPbType() {
        return pbType;
    }
}
