// Stand-in for Android's contacts provider (ContactsContract), which Robolectric does not have:
// raw contacts and their data rows in SQLite, under the provider's own authority.
package com.ralnorix.hoduphone.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

/**
 * Serves raw_contacts and data; a data query reads them joined, with the contact's id (each raw
 * contact is a contact of its own), its display name (from its name row) and in_default_directory.
 * Every change notifies the observers of Contacts.CONTENT_URI, as the real provider does.
 */
public final class DeviceContacts extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider for this test, as the system provides it on a device. */
    static DeviceContacts install() {
        return Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder columns = new StringBuilder();
        for (int i = 1; i <= 14; i++) {
            columns.append(", data").append(i).append(" TEXT");
        }
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT,"
                + " account_name TEXT, sourceid TEXT, aggregation_mode INTEGER, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT"
                + columns + ", data15 BLOB)");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                + " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = data.raw_contact_id AND n.mimetype = '"
                + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name, 1 AS in_default_directory"
                + " FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id WHERE raw_contacts.deleted = 0");
        return true;
    }

    /** "raw_contacts" or "data", with the row id when the path names one. */
    private static String table(Uri uri) {
        String first = uri.getPathSegments().get(0);
        return first.equals("raw_contacts") ? "raw_contacts" : "data";
    }

    private static String byId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("[0-9]+")) {
            return selection;
        }
        String id = "_id = " + last;
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.equals(ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI)) {
            MatrixCursor dims = new MatrixCursor(new String[]{"thumbnail_max_dim", "display_max_dim"});
            dims.addRow(new Object[]{96, 720});
            return dims;
        }
        String from = table(uri).equals("data") ? "view_data" : "raw_contacts";
        return db.query(from, projection, byId(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(table(uri), table(uri).equals("data") ? "mimetype" : "account_type", values);
        if (table(uri).equals("raw_contacts")) {
            db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[]{id});
        }
        changed();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = table(uri).equals("data")
                ? db.update("data", values, "_id IN (SELECT _id FROM view_data WHERE " + byId(uri, selection) + ")", args)
                : db.update("raw_contacts", values, byId(uri, selection), args);
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count;
        if (table(uri).equals("data")) {
            count = db.delete("data", "_id IN (SELECT _id FROM view_data WHERE " + byId(uri, selection) + ")", args);
        } else {
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + byId(uri, selection) + ")", args);
            count = db.delete("raw_contacts", byId(uri, selection), args);
        }
        changed();
        return count;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
