package app.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import org.linphone.core.Friend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.telephony.AppContext;

/**
 * A contact of the device address book: its ContactsContract ids, its name, company and email,
 * its phone numbers and SIP addresses (the entries), its photo, and the SIP friend linked to it.
 * Lists also use a Contact with only headerName set as a section header row.
 *
 * Edits are queued as ContentProviderOperations: the set* methods with commitChanges, addEntry,
 * removeEntry and setPhoto queue them, and prepareSave applies them in one batch. A new contact
 * starts with the raw-contact insert that the caller queues through addOperation; the other
 * operations of a new contact refer back to it.
 */
public class Contact implements Serializable {
    public String name;
    public String firstName;
    public String lastName;
    public String company;
    public String email;
    /** The number picked for an action, or the first phone number read. */
    public String number;
    /** The first SIP address read. */
    public String address;
    public String extra;
    public String headerName;
    public boolean selected;
    public boolean newLinphoneContact;
    public String androidId;
    public String androidRawId;
    public ArrayList<ContactEntry> dataEntries = new ArrayList<>();
    public transient Uri photoUri;
    public transient Uri displayPhotoUri;
    public transient Friend friend;
    private transient ArrayList<ContentProviderOperation> operations;

    public List<ContactEntry> getEntries() {
        if (dataEntries == null) {
            dataEntries = new ArrayList<>();
        }
        return dataEntries;
    }

    /**
     * A contact is reachable through the app when it has a SIP address.
     */
    public boolean isEnabled() {
        return address != null;
    }

    public boolean isAndroidContact() {
        return androidId != null;
    }

    public boolean isLinphoneContact() {
        return friend != null;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
        if (friend != null) {
            friend.setUserData(this);
        }
    }

    /**
     * Drops the link between this contact and its SIP friend.
     */
    public void removeFromCore() {
        if (friend != null) {
            friend.setUserData(null);
            friend = null;
        }
    }

    public void addOperation(ContentProviderOperation operation) {
        if (operations == null) {
            operations = new ArrayList<>();
        }
        operations.add(operation);
    }

    public void setName(String firstName, String lastName, boolean commitChanges) {
        boolean stored = !TextUtils.isEmpty(this.firstName) || !TextUtils.isEmpty(this.lastName) || !TextUtils.isEmpty(this.name);
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        if (commitChanges) {
            ContentValues values = new ContentValues();
            values.put(StructuredName.GIVEN_NAME, firstName);
            values.put(StructuredName.FAMILY_NAME, lastName);
            values.put(StructuredName.DISPLAY_NAME, this.name);
            queueData(StructuredName.CONTENT_ITEM_TYPE, stored, null, values);
        }
    }

    public void setCompany(String company, boolean commitChanges) {
        String old = this.company;
        this.company = company;
        if (commitChanges) {
            ContentValues values = null;
            if (!TextUtils.isEmpty(company)) {
                values = new ContentValues();
                values.put(Organization.COMPANY, company);
                values.put(Organization.TYPE, Organization.TYPE_WORK);
            }
            queueData(Organization.CONTENT_ITEM_TYPE, !TextUtils.isEmpty(old), old, values);
        }
    }

    public void setEmail(String email, boolean commitChanges) {
        String old = this.email;
        this.email = email;
        if (commitChanges) {
            ContentValues values = null;
            if (!TextUtils.isEmpty(email)) {
                values = new ContentValues();
                values.put(Email.ADDRESS, email);
                values.put(Email.TYPE, Email.TYPE_OTHER);
            }
            queueData(Email.CONTENT_ITEM_TYPE, !TextUtils.isEmpty(old), old, values);
        }
    }

    /**
     * Replaces the contact's photo with these image bytes.
     */
    public void setPhoto(byte[] photo) {
        if (photo == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Photo.PHOTO, photo);
        if (androidRawId != null) {
            queueData(Photo.CONTENT_ITEM_TYPE, true, null, null);
        }
        queueData(Photo.CONTENT_ITEM_TYPE, false, null, values);
    }

    /**
     * Adds the entry, or stores its new address when it was read from the address book. An entry
     * read from the address book whose address was emptied is removed.
     */
    public void addEntry(ContactEntry entry) {
        if (entry == null) {
            return;
        }
        boolean stored = !TextUtils.isEmpty(entry.originalValue);
        if (TextUtils.isEmpty(entry.address)) {
            if (stored) {
                removeEntry(entry);
            }
            return;
        }
        if (!stored || !entry.address.equals(entry.originalValue)) {
            queueData(entry.isSip ? SipAddress.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE, stored, entry.originalValue, entryValues(entry));
        }
        List<ContactEntry> entries = getEntries();
        int index = indexOf(stored ? entry.originalValue : entry.address, entry.isSip);
        if (entries.contains(entry)) {
            return;
        }
        if (index >= 0) {
            entries.set(index, entry);
        } else {
            entries.add(entry);
        }
    }

    /**
     * Removes the entry, and deletes its row from the address book when it was stored there.
     */
    public void removeEntry(ContactEntry entry) {
        if (entry == null) {
            return;
        }
        String value = !TextUtils.isEmpty(entry.originalValue) ? entry.originalValue : entry.address;
        if (!getEntries().remove(entry)) {
            int index = indexOf(value, entry.isSip);
            if (index >= 0) {
                getEntries().remove(index);
            }
        }
        if (androidRawId != null && !TextUtils.isEmpty(value)) {
            queueData(entry.isSip ? SipAddress.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE, true, value, null);
        }
    }

    /**
     * Applies the queued operations in one batch. For a new contact, the ids of the inserted raw
     * contact and of its contact are read back.
     */
    public void prepareSave() {
        if (operations == null || operations.isEmpty()) {
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        try {
            ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            if (androidRawId == null && results != null && results.length > 0 && results[0] != null && results[0].uri != null) {
                androidRawId = String.valueOf(ContentUris.parseId(results[0].uri));
                Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.CONTACT_ID},
                        RawContacts._ID + " = ?", new String[]{androidRawId}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        androidId = cursor.getString(0);
                    }
                    cursor.close();
                }
            }
            for (ContactEntry entry : getEntries()) {
                entry.originalValue = entry.address;
            }
        } catch (Exception e) {
            Log.e("Contact", "[Contact] Unable to save the contact", e);
        }
        operations.clear();
    }

    /**
     * Reads one row of ContactsContract.Data, as selected by ContactProjection.PROJECTION.
     */
    public void readDataRow(Cursor cursor) {
        if (androidId == null) {
            androidId = getString(cursor, Data.CONTACT_ID);
        }
        if (androidRawId == null) {
            androidRawId = getString(cursor, Data.RAW_CONTACT_ID);
        }
        String displayName = getString(cursor, Data.DISPLAY_NAME);
        if (!TextUtils.isEmpty(displayName)) {
            name = displayName;
        }
        String mimeType = getString(cursor, Data.MIMETYPE);
        String data1 = getString(cursor, Data.DATA1);
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            firstName = getString(cursor, Data.DATA2);
            lastName = getString(cursor, Data.DATA3);
        } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            addReadEntry(data1, false);
        } else if (SipAddress.CONTENT_ITEM_TYPE.equals(mimeType)) {
            addReadEntry(data1, true);
        } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
            company = data1;
        } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
            email = data1;
        }
    }

    private void addReadEntry(String value, boolean isSip) {
        if (TextUtils.isEmpty(value) || indexOf(value, isSip) >= 0) {
            return;
        }
        ContactEntry entry = new ContactEntry(value, isSip);
        entry.originalValue = value;
        getEntries().add(entry);
        if (isSip) {
            if (address == null) {
                address = value;
            }
        } else if (number == null) {
            number = value;
        }
    }

    private int indexOf(String value, boolean isSip) {
        List<ContactEntry> entries = getEntries();
        for (int i = 0; i < entries.size(); i++) {
            ContactEntry entry = entries.get(i);
            if (entry.isSip == isSip && value != null && value.equals(entry.address)) {
                return i;
            }
        }
        return -1;
    }

    private static ContentValues entryValues(ContactEntry entry) {
        ContentValues values = new ContentValues();
        if (entry.isSip) {
            values.put(SipAddress.SIP_ADDRESS, entry.address);
            values.put(SipAddress.TYPE, SipAddress.TYPE_OTHER);
        } else {
            values.put(Phone.NUMBER, entry.address);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        }
        return values;
    }

    /**
     * Queues a change of one kind of data row. values null deletes the rows; stored says whether
     * the row exists, so it is updated rather than inserted; oldData, when set, picks the row by
     * its data1. A new contact only gets inserts, attached to its queued raw-contact insert.
     */
    private void queueData(String mimeType, boolean stored, String oldData, ContentValues values) {
        if (androidRawId == null) {
            if (values == null || operations == null || operations.isEmpty()) {
                return;
            }
            addOperation(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, mimeType)
                    .withValues(values)
                    .build());
            return;
        }
        if (values != null && !stored) {
            addOperation(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValue(Data.RAW_CONTACT_ID, androidRawId)
                    .withValue(Data.MIMETYPE, mimeType)
                    .withValues(values)
                    .build());
            return;
        }
        String selection = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";
        String[] args = new String[]{androidId, mimeType};
        if (oldData != null) {
            selection += " AND " + Data.DATA1 + " = ?";
            args = new String[]{androidId, mimeType, oldData};
        }
        if (values == null) {
            addOperation(ContentProviderOperation.newDelete(Data.CONTENT_URI).withSelection(selection, args).build());
        } else {
            addOperation(ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection(selection, args).withValues(values).build());
        }
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    private static Context getContext() {
        ContactManager manager = ContactManager.getInstance();
        return manager != null ? manager.context : AppContext.instance.context;
    }
}
