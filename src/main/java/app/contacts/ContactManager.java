/*
 * Loads the device address book into memory and answers lookups by number or SIP address. One
 * query returns data rows, which are grouped by contact id into Contact objects and published
 * together as contacts and sipContacts under resultLock. Each load builds new lists instead of
 * editing the old ones, so a lookup keeps iterating one consistent list while another is swapped
 * in. The generation counter ties loads to release: a load that began before a release finishes
 * without publishing. syncContacts, deleteContacts and resolveNumber work on the provider directly
 * and do not touch the in-memory lists.
 */
package app.contacts;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralnorix.jrcpabx.R;

import org.linphone.core.Address;
import org.linphone.core.Core;
import org.linphone.core.FriendList;
import org.linphone.core.FriendListListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.telephony.AppContext;
import app.telephony.CoreManager;

/**
 * Keeps the contacts of the device address book (read only while READ_CONTACTS is granted) and
 * finds them by number or SIP address. AppContext creates it when the core starts; it then
 * watches the address book and reloads on every change. An asynchronous load ends with the
 * local broadcast "fetch_contact" (extra isContactEmpty=true) that the contact screens listen to.
 */
public class ContactManager extends ContentObserver implements FriendListListener, AppContext.CoreReadyListener {
    /**
     * Set by the most recent constructor call, so getInstance returns the last manager created;
     * release does not clear it.
     */
    public static ContactManager instance;

    public Context context;
    /**
     * Replaced as a whole by loadContacts and release in this class, never edited in place, so a
     * loop over it is not disturbed by a concurrent reload.
     */
    public volatile List<Contact> contacts = new ArrayList<>();
    /** The contacts that have a SIP address. */
    public volatile List<Contact> sipContacts = new ArrayList<>();
    /**
     * The background load most recently started; onPostExecute clears it only while it still
     * refers to that task, so an older task finishing cannot erase a newer task's reference.
     */
    public AsyncTask loadTask;
    /**
     * Set only when a load publishes, and reset by release; a load without READ_CONTACTS, one
     * whose query throws, or one made stale by release leaves it unchanged.
     */
    public volatile boolean loaded;
    private final Object resultLock = new Object();
    /**
     * Incremented by release under resultLock; for example, a load starts at 3, release makes it
     * 4, and the load then discards its results instead of refilling the lists release just
     * emptied.
     */
    private volatile int generation;

    public ContactManager(Context context) {
        // Callbacks are posted to the main looper, so onChange, and with it fetchContactsAsync,
        // runs on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        instance = this;
        // While AppContext.instance is still null, the manager is not added to its listeners here,
        // and onCoreReady is not reached through this path.
        if (AppContext.instance != null) {
            AppContext.instance.listeners.add(this);
        }
    }

    public static ContactManager getInstance() {
        return instance;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored: every notification starts a full reload.
        fetchContactsAsync();
    }

    @Override
    public void onCoreReady() {
        Core core = CoreManager.getCore();
        if (core != null) {
            // Covers only the friend lists the core holds at this moment.
            for (FriendList friendList : core.getFriendsLists()) {
                friendList.addListener(this);
            }
        }
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public boolean hasReadContactsAccess() {
        // Also false when context is null, so the load paths return early instead of throwing.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Reads the address book on the calling thread. Without READ_CONTACTS nothing is read and
     * loaded stays false.
     */
    public synchronized void loadContacts() {
        if (!hasReadContactsAccess()) {
            Log.w("ContactManager", "[Contacts Manager] READ_CONTACTS is not granted");
            return;
        }
        // Captured before the slow query, so that a release running during the read can be
        // detected at publish time.
        int startGeneration = generation;
        Map<String, Contact> byId = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // Rows are individual data items such as a name, number or SIP address, and several
            // rows share one contact id.
            cursor = context.getContentResolver().query(Data.CONTENT_URI, ContactProjection.PROJECTION,
                    "in_default_directory == 1", null, null);
        } catch (Exception e) {
            // A failing query leaves the current lists and loaded as they were.
            Log.e("ContactManager", "[Contacts Manager] Unable to read the contacts", e);
            return;
        }
        if (cursor != null) {
            // The LinkedHashMap keyed by CONTACT_ID collects the rows of each contact into one
            // Contact, whatever order they arrive in, and keeps the order in which ids first
            // appear; that order becomes the list order.
            int idIndex = cursor.getColumnIndex(Data.CONTACT_ID);
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                Contact contact = byId.get(id);
                if (contact == null) {
                    contact = new Contact();
                    byId.put(id, contact);
                }
                contact.readDataRow(cursor);
            }
            cursor.close();
        }
        List<Contact> all = new ArrayList<>();
        List<Contact> sip = new ArrayList<>();
        for (Contact contact : byId.values()) {
            // Lists sort and section by name, so a contact without one is shown by its first
            // entry, and one with neither is left out.
            if (TextUtils.isEmpty(contact.name)) {
                if (contact.getEntries().isEmpty()) {
                    continue;
                }
                // For example, a contact with no name and a first entry of "555 0100" is listed as
                // "555 0100".
                contact.name = contact.getEntries().get(0).address;
            }
            if (contact.androidId != null) {
                // The photo Uris are only built here, without checking whether a photo exists; a
                // contact with no androidId gets none.
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contact.androidId));
                contact.photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                contact.displayPhotoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
            }
            all.add(contact);
            // Membership in sipContacts depends on the contact's address field, not on a scan of
            // its entries.
            if (contact.address != null) {
                sip.add(contact);
            }
        }
        // The generation check and the three assignments share the lock with release; otherwise
        // release could clear the lists between the check and the assignments, and then be
        // overwritten by stale results.
        synchronized (resultLock) {
            if (startGeneration != generation) {
                return;
            }
            contacts = all;
            sipContacts = sip;
            loaded = true;
        }
    }

    /**
     * Reloads the address book on the thread pool, then sends "fetch_contact".
     */
    public void fetchContactsAsync() {
        if (loadTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the newest
            // task sends the broadcast.
            loadTask.cancel(true);
        }
        if (!hasReadContactsAccess()) {
            // Without permission, a running task is still cancelled above, but no new one starts
            // and no broadcast is sent.
            return;
        }
        loadTask = new LoadTask();
        // loadContacts is synchronized, so two tasks on the pool run their reads one after the
        // other, not at the same time.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            loadContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (loadTask == this) {
                loadTask = null;
            }
            Intent intent = new Intent("fetch_contact");
            intent.putExtra("isContactEmpty", true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Stops a running load and forgets the contacts and their SIP friends.
     */
    public void release() {
        // The task is cancelled outside the lock, and the generation is incremented inside it, so
        // a load already past its query still drops its results.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        synchronized (resultLock) {
            generation++;
            for (Contact contact : contacts) {
                contact.setFriend(null);
            }
            contacts = new ArrayList<>();
            sipContacts = new ArrayList<>();
            loaded = false;
        }
    }

    /**
     * The contact with this SIP address, or else the one with the address's user part as number.
     */
    public Contact findContact(Address address) {
        if (address == null) {
            return null;
        }
        // Both sides lose a leading "sip:" and are compared ignoring case, so sip:Alice@host
        // matches an entry stored as alice@host.
        String uri = stripScheme(address.asStringUriOnly());
        for (Contact contact : contacts) {
            for (ContactEntry entry : contact.getEntries()) {
                if (entry.isSip && entry.address != null && stripScheme(entry.address).equalsIgnoreCase(uri)) {
                    return contact;
                }
            }
        }
        // If no SIP entry matches, the username is tried as a number; for example,
        // sip:5550100@host finds a contact whose phone entry is "555-0100".
        return getContactByNumber(address.getUsername());
    }

    /**
     * The first contact with an entry equal to the number: the same text, the same digits, or a
     * SIP address whose user part is the number.
     */
    public Contact getContactByNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // Non-digits are stripped once up front: "+1 (555) 010-0100" becomes "15550100100".
        String digits = number.replaceAll("[^0-9]", "");
        for (Contact contact : contacts) {
            for (ContactEntry entry : contact.getEntries()) {
                if (entry.address == null) {
                    continue;
                }
                // An exact text match is tried first, for every kind of entry.
                if (entry.address.equals(number)) {
                    return contact;
                }
                // SIP entries compare only the user part before '@', exactly and case-sensitively,
                // and never by digits; for example, entry sip:100@pbx matches the number "100".
                if (entry.isSip) {
                    String user = stripScheme(entry.address);
                    if (user.contains("@")) {
                        user = user.substring(0, user.indexOf('@'));
                    }
                    if (user.equals(number)) {
                        return contact;
                    }
                } else if (!digits.isEmpty() && entry.address.replaceAll("[^0-9]", "").equals(digits)) {
                    return contact;
                }
            }
        }
        return null;
    }

    private static String stripScheme(String address) {
        // Only a lowercase "sip:" prefix is removed; "SIP:" or "sips:" stays.
        return address.startsWith("sip:") ? address.substring(4) : address;
    }

    /**
     * The phone number, or else the SIP address, that a contacts content Uri points at.
     */
    public String resolveNumber(ContentResolver resolver, Uri uri) {
        // The phone number column is tried first, then the SIP address column, each in its own
        // query; a query that throws is logged and the next projection is tried.
        String[][] projections = {{Phone.NUMBER}, {SipAddress.SIP_ADDRESS}};
        for (String[] projection : projections) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    String value = cursor.getString(0);
                    // An empty value counts as no result and falls through to the next projection.
                    if (!TextUtils.isEmpty(value)) {
                        return value;
                    }
                }
            } catch (Exception e) {
                Log.e("ContactManager", "[Contacts Manager] Unable to read " + uri, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Deletes these raw contacts from the address book in one batch.
     */
    public void deleteContacts(ArrayList<String> rawIds) {
        if (rawIds == null || rawIds.isEmpty()) {
            return;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (String id : rawIds) {
            // Each id is passed as a selection argument rather than spliced into the selection
            // text.
            operations.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
                    .withSelection(RawContacts._ID + " = ?", new String[]{id}).build());
        }
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            // Failures are only logged, and this method does not change the in-memory lists.
            Log.e("ContactManager", "[Contacts Manager] Unable to delete contacts", e);
        }
    }

    /**
     * Copies a contact into the app's own sync account (sync_account_type / sync_account_name),
     * so the address book links it with the app: a raw contact under that name holding the
     * entries, plus the SIP address when one is given. A contact already copied is left as it is.
     */
    public void syncContacts(Context context, String address, List<ContactEntry> entries, String name) {
        // The name is also used as the raw contact's SOURCE_ID, so without it nothing is written.
        if (TextUtils.isEmpty(name) || entries == null || entries.isEmpty()) {
            return;
        }
        String accountType = context.getString(R.string.sync_account_type);
        String accountName = context.getString(R.string.sync_account_name);
        ContentResolver resolver = context.getContentResolver();
        try {
            // An existing raw contact in this account whose SOURCE_ID equals the name counts as
            // already synced, so two contacts that share a name are copied only once.
            Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                    RawContacts.ACCOUNT_TYPE + " = ? AND " + RawContacts.ACCOUNT_NAME + " = ? AND " + RawContacts.SOURCE_ID + " = ?",
                    new String[]{accountType, accountName, name}, null);
            // A null cursor is treated as not synced, and the insert goes ahead.
            if (cursor != null) {
                boolean synced = cursor.moveToFirst();
                cursor.close();
                if (synced) {
                    return;
                }
            }
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // Operation 0 creates the raw contact, and every later insert takes its id through
            // withValueBackReference(RAW_CONTACT_ID, 0), so this operation must stay first.
            operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, accountType)
                    .withValue(RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(RawContacts.SOURCE_ID, name)
                    .withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DEFAULT)
                    .build());
            operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, name)
                    .build());
            for (ContactEntry entry : entries) {
                // An entry equal to the address argument is skipped because that value is added
                // separately below; otherwise it would be stored twice.
                if (entry == null || TextUtils.isEmpty(entry.address) || entry.address.equals(address)) {
                    continue;
                }
                // DATA1 is the number column for Phone rows and the address column for SipAddress
                // rows; no phone type is set.
                operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, entry.isSip ? SipAddress.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE)
                        .withValue(Data.DATA1, entry.address)
                        .build());
            }
            if (!TextUtils.isEmpty(address)) {
                operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, SipAddress.CONTENT_ITEM_TYPE)
                        .withValue(SipAddress.SIP_ADDRESS, address)
                        .build());
            }
            // Sent as a single applyBatch call; errors are only logged, and the caller gets no
            // result.
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            Log.e("ContactManager", "[Contacts Manager] Unable to sync " + name, e);
        }
    }
}
