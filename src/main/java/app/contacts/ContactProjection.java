/*
 * Fixes the column list of the address book query; loadContacts looks up CONTACT_ID by name to
 * group the returned rows.
 */
package app.contacts;

import android.provider.ContactsContract;

/**
 * The columns of ContactsContract.Data that Contact.readDataRow reads.
 */
public final class ContactProjection {
    public static final String[] PROJECTION = new String[]{
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA3,
    };

    /**
     * Never instantiated; only the static array is used.
     */
    private ContactProjection() {
    }
}
