/*
 * Exercises the contacts screens end to end: the PBX phonebook list with its presence groups,
 * search and refresh; the device address book after switching to local contacts; the add and edit
 * forms for both stores; the contact sheet's call, chat, SMS, copy and fax actions; and syncing
 * the address book into the app's own account. Tests change the PBX state before logging in, or
 * the content provider through deviceContact after DeviceContacts.install, then drive the UI and
 * wait with Host.runUntil. Sheet and dialog taps go through clickIn, which finds views by their
 * visible text with find. pbxContact and the direct edits of the PBX state lock that state object
 * first.
 */
package com.ralnorix.hoduphone.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnorix.hoduphone.AppTest;
import com.ralnorix.hoduphone.Host;
import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.RemoteContactAddAndUpdateActivity;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.hoduphone.sync.SyncForegroundService;
import com.ralnorix.jrcpabx.R;

import app.contacts.Contact;
import app.contacts.ContactManager;
import app.telephony.CoreManager;
import app.ui.PrefsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.linphone.core.CallLog;
import org.linphone.core.Factory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbx.PbxServer;

public class ContactsTest extends AppTest {

    /** Logs in, then opens Contacts from the home screen's bottom bar. */
    private static ContactActivity contacts() {
        // Granted before login, so they already hold when the contacts screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        return openContacts(loggedIn());
    }

    /**
     * Reads names from the adapter's data rather than from laid-out views, so an entry counts even
     * when it is off screen.
     */
    private static List<String> names(List<ContactDataModel> rows) {
        List<String> out = new ArrayList<>();
        for (ContactDataModel row : rows) {
            out.add(row.getDisplayName());
        }
        return out;
    }

    @Test
    public void remotePhonebookListsGroupedByPresenceSearchesAndRefreshes() {
        ContactActivity screen = contacts();
        // Carol's row marks the end of the first load; the list is then compared in order.
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Carol Customer"), 10_000));
        List<String> texts = Host.texts(screen);
        // Bob is extension 1002 (available); the others are plain phonebook entries (offline).
        assertEquals(Arrays.asList("Available", "Bob", "Available", "Offline", "Carol Customer", "Offline"), texts.subList(1, 7));
        // Search filters as the text changes: vend keeps Dave Vendor and drops Carol, and a term
        // matching nobody shows the remote not-found text.
        screen.etSearchText.setText("vend");
        assertTrue(Host.runUntil(() -> !Host.texts(screen).contains("Carol Customer"), 5_000));
        assertTrue(Host.texts(screen).contains("Dave Vendor"));
        screen.etSearchText.setText("nobody");
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains(screen.getString(R.string.search_contact_not_found_for_remote_contact)), 5_000));

        // Pull to refresh draws the list from the cache and stores the PBX's new list there; the
        // next refresh shows it.
        synchronized (PbxServer.state()) {
            PbxServer.state().list("contacts").add(JsonParser.parseString("{\"id\": 9, \"tenant\": \"demo\", \"pb_type\": \"PUBLIC\", "
                    + "\"fname\": \"Alan\", \"display_name\": \"Alan New\", \"extension\": \"\", \"phone_number\": \"155500009\", \"cell_number\": \"\", \"pb_email\": \"\"}"));
        }
        screen.onRefresh();
        // Only the end of the first refresh is checked here, not Alan's row.
        assertTrue(Host.runUntil(() -> !screen.srContact.isRefreshing() && Host.texts(screen).contains("Bob"), 5_000));
        // Leaves time for the new list to be stored before the second refresh reads it.
        Host.run(1000);
        screen.onRefresh();
        assertTrue(Host.runUntil(() -> names(screen.contactAdapter.contacts).contains("Alan New"), 5_000));
    }

    @Test
    public void anEmptyPhonebookShowsTheNoContactText() {
        synchronized (PbxServer.state()) {
            // Clearing the PBX's contacts before login means the very first load returns no
            // entries.
            PbxServer.state().list("contacts").asList().clear();
        }
        ContactActivity screen = contacts();
        // The null check lets the condition be polled before tvEmpty is assigned.
        assertTrue(Host.runUntil(() -> screen.tvEmpty != null && screen.tvEmpty.isShown(), 10_000));
        assertEquals(screen.getString(R.string.no_contact), screen.tvEmpty.getText().toString());
        assertFalse(screen.rvContact.isShown());
    }

    @Test
    public void deviceContactsShowAfterSwitchingToLocalAndNameCallers() {
        DeviceContacts.install();
        // Anna has only a phone, Ben only a SIP address, and bea a lowercase first letter to test
        // ordering.
        deviceContact("Anna Local", "+1 555 000 1111", null);
        deviceContact("Ben Sip", null, "sip:1002@sip.voiceapp.example");
        deviceContact("bea Other", "15550002222", null);
        for (String name : new String[]{"Cat C", "Dan D", "Eve E", "Fay F", "Gus G", "Hal H", "Zed Last"}) {
            // The filler numbers come from the name length, so Cat C gives 15550005 and Zed Last
            // gives 15550008; these entries fill the letters C to H and Z.
            deviceContact(name, "1555000" + name.length(), null);
        }
        ContactActivity screen = contacts();
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Carol Customer"), 10_000));

        // The more menu opens a dialog whose local contacts entry switches the list to the address
        // book.
        screen.moreIcon.performClick();
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.local_contacts));
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Anna Local"), 10_000));
        // bea Other sorts before Ben Sip, so the order ignores case, with one header per initial.
        assertEquals(Arrays.asList("A", "Anna Local", "B", "bea Other", "Ben Sip"), Host.texts(screen).subList(1, 6));
        // One letter per initial in use, and none between H and Z.
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "Z"), screen.contactSlideBar.letters);
        assertFalse(Host.texts(screen).contains("Carol Customer"));
        // The bar's last letter scrolls the list to its section.
        screen.contactSlideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, screen.contactSlideBar.getHeight() - 1, 0));
        Host.run(300);
        assertTrue(Host.texts(screen).contains("Zed Last"));
        // After the jump, Anna's row is no longer laid out.
        assertFalse(Host.texts(screen).contains("Anna Local"));

        // What the call screens and the dialer ask: the contact of a caller's address or number.
        ContactManager manager = ContactManager.getInstance();
        // Ben is found by his SIP address; Anna by an address whose digits 15550001111 match her
        // stored +1 555 000 1111 once the formatting is set aside; 1003 matches nobody.
        assertEquals("Ben Sip", manager.findContact(Factory.instance().createAddress("sip:1002@sip.voiceapp.example")).name);
        assertEquals("Anna Local", manager.findContact(Factory.instance().createAddress("sip:15550001111@sip.voiceapp.example")).name);
        assertNull(manager.findContact(Factory.instance().createAddress("sip:1003@sip.voiceapp.example")));
        // A picked address-book entry (as an ACTION_CALL/DIAL content Uri) resolves to its number.
        Uri anna = ContentUris.withAppendedId(Data.CONTENT_URI, 2);
        // The test expects data row 2 to be Anna's phone row, the second Data row written, right
        // after her name.
        assertEquals("+1 555 000 1111", manager.resolveNumber(screen.getContentResolver(), anna));
    }

    @Test
    public void deviceContactsAreAddedWithNumbersSipAddressAndPhotoAndEdited() {
        DeviceContacts.install();
        // Camera and storage access let the photo picker open from the form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        deviceContact("Anna Local", "15550001111", null);
        ContactActivity screen = contacts();
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Carol Customer"), 10_000));
        screen.moreIcon.performClick();
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.local_contacts));
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Anna Local"), 10_000));

        screen.fabAddContact.performClick();
        AddOrEditContactActivity edit = (AddOrEditContactActivity) Host.nextScreen();
        // The form's fields are awaited before typing.
        assertTrue(Host.runUntil(() -> edit.etFirstName != null, 5_000));
        edit.etFirstName.setText("Zoe");
        edit.etLastName.setText("Young");
        ((EditText) edit.llAddPhoneNumberControl.findViewById(R.id.etAddress)).setText("15550003333");
        ((EditText) edit.llAddSipAddressControl.findViewById(R.id.etAddress)).setText("1002");
        // The photo: the picker (camera or gallery) answers with an image.
        edit.ivUserImage.performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The reply carries a 200 by 200 bitmap under data, the extra that a camera thumbnail
        // result uses.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, photo);
        edit.fabAddAndUpdateContact.performClick();
        // Saving finishes the form at once with RESULT_OK.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Robolectric does not route a result between the two screens, so it is delivered to the
        // list by hand to trigger its reload.
        shadowOf(screen).receiveResult(new Intent(screen, AddOrEditContactActivity.class), Activity.RESULT_OK, null);
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Zoe Young"), 10_000));
        Contact saved = ContactManager.getInstance().getContactByNumber("15550003333");
        assertEquals("Zoe Young", saved.name);
        // The saved SIP address has the domain appended to the bare 1002 typed into the form.
        assertEquals("1002@sip.voiceapp.example", saved.address);
        // The photo row is found by the contact's android id and the photo mime type; a non-empty
        // blob means the picked image was stored.
        Cursor photos = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI, new String[]{Photo.PHOTO},
                Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?", new String[]{saved.androidId, Photo.CONTENT_ITEM_TYPE}, null);
        assertTrue(photos.moveToFirst());
        assertTrue(photos.getBlob(0).length > 0);
        photos.close();

        // Edit: from the contact's sheet, the form comes filled; a changed name and number replace the old ones.
        Host.run(300);
        // Runs the looper before the next tap on the list, as the other sheet steps here do.
        Host.click(screen, "Anna Local");
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ivEditContact));
        AddOrEditContactActivity change = (AddOrEditContactActivity) Host.nextScreen();
        // The form must come prefilled: first name Anna from the name row, and the number from the
        // phone row.
        assertTrue(Host.runUntil(() -> change.etFirstName != null && "Anna".equals(change.etFirstName.getText().toString()), 5_000));
        EditText number = change.llAddPhoneNumberControl.findViewById(R.id.etAddress);
        assertEquals("15550001111", number.getText().toString());
        change.etLastName.setText("Changed");
        number.setText("15550004444");
        change.fabAddAndUpdateContact.performClick();
        assertTrue(change.isFinishing());
        shadowOf(screen).receiveResult(new Intent(screen, AddOrEditContactActivity.class), Activity.RESULT_OK, null);
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Anna Changed"), 10_000));
        assertEquals("Anna Changed", ContactManager.getInstance().getContactByNumber("15550004444").name);
        // The old number no longer finds a contact, so the edit replaced the number rather than
        // adding a second one.
        assertNull(ContactManager.getInstance().getContactByNumber("15550001111"));
    }

    @Test
    public void pbxContactsAreAddedAndUpdatedAfterTheFormsEmailCheck() {
        ContactActivity screen = contacts();
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Carol Customer"), 10_000));

        // Add: the list's add button opens the empty form.
        screen.fabAddContact.performClick();
        RemoteContactAddAndUpdateActivity add = (RemoteContactAddAndUpdateActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> add.etFirstName != null, 5_000));
        add.etFirstName.setText("Gina");
        add.etLastName.setText("Green");
        add.etCellNo.setText("15550007777");
        // gina@ has no domain, so the email check rejects it with a toast and keeps the form open.
        add.etEmailAddress.setText("gina@");
        add.fabAddAndUpdateContact.performClick();
        assertEquals(add.getString(R.string.error_valid_email_address), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Lets the first tap's work settle before the same button is pressed again.
        Host.run(100);
        add.etEmailAddress.setText("gina@green.example");
        add.fabAddAndUpdateContact.performClick();
        assertTrue(Host.runUntil(add::isFinishing, 10_000));
        assertEquals("Contact added successfully", ShadowToast.getTextOfLatestToast());
        // pbxContact reads the PBX state directly, so these checks see what the form posted rather
        // than what the list shows.
        JsonObject added = pbxContact("Gina Green");
        assertEquals("PRIVATE", added.get("pb_type").getAsString());
        assertEquals("1001", added.get("owner").getAsString());
        assertEquals("15550007777", added.get("cell_number").getAsString());
        // Saving dropped the cached phonebook, so the list comes anew from the PBX.
        screen.onRefresh();
        assertTrue(Host.runUntil(() -> names(screen.contactAdapter.contacts).contains("Gina Green"), 5_000));

        // Update: 1001's private entry, from its sheet's edit button, with the form read from the cache.
        screen.etSearchText.setText("Erin");
        // Filtering by Erin brings her row onto the screen before the tap.
        assertTrue(Host.runUntil(() -> !Host.texts(screen).contains("Carol Customer"), 5_000));
        Host.click(screen, "Erin Friend");
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ivEditContact));
        RemoteContactAddAndUpdateActivity edit = (RemoteContactAddAndUpdateActivity) Host.nextScreen();
        // The form is ready once Friend is in the last name field; the phone number is then
        // checked as well.
        assertTrue(Host.runUntil(() -> edit.etLastName != null && "Friend".equals(edit.etLastName.getText().toString()), 5_000));
        assertEquals("15551230004", edit.etPhoneNo.getText().toString());
        edit.etLastName.setText("Foe");
        edit.etDisplayName.setText("Erin Foe");
        edit.fabAddAndUpdateContact.performClick();
        assertTrue(Host.runUntil(edit::isFinishing, 10_000));
        assertEquals("Contact updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Foe", pbxContact("Erin Foe").get("lname").getAsString());
        // No entry keeps the old display name, so the update did not leave the old record beside
        // the new one.
        assertNull(pbxContact("Erin Friend"));
    }

    @Test
    public void contactSheetCallsChatsAndOpensTheAddForm() {
        ContactActivity screen = contacts();
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Bob"), 10_000));

        Host.click(screen, "Bob");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet shows Bob's email as a visible text view.
        assertTrue(find(sheet, "bob@demo.example").isShown());
        clickIn(sheet.findViewById(R.id.ivCallDetails));
        // The call button placed exactly one call, logged against Bob's 1002 address.
        CallLog[] calls = CoreManager.getCore().getCallLogs();
        assertEquals(1, calls.length);
        assertEquals("sip:1002@sip.voiceapp.example", calls[0].getRemoteAddress().asStringUriOnly());
        // A call still in progress is ended so it does not carry into the next steps.
        if (CoreManager.getCore().getCurrentCall() != null) {
            CoreManager.getCore().getCurrentCall().terminate();
        }
        Host.run(500);
        Host.startedAnywhere(ContactActivity.class);

        // Chat: the conversation screen gets the room's addresses, the extension and the name.
        Host.run(300);
        Host.click(screen, "Bob");
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ivChat));
        // The chat start is awaited on the application's started-activity queue; peek leaves the
        // intent there for the checks below.
        assertTrue(Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5_000));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ChatConversationActivityNew.class.getName(), chat.getComponent().getClassName());
        assertEquals("sip:1011001@sip.voiceapp.example", chat.getStringExtra("LocalSipUri"));
        assertEquals("sip:1011002@sip.voiceapp.example", chat.getStringExtra("RemoteSipUri"));
        assertEquals("1002", chat.getStringExtra("CHAT_TO_NUMBER"));
        assertEquals("Bob", chat.getStringExtra("CHAT_TO_NAME"));
        Host.startedAnywhere(ChatConversationActivityNew.class);

        // A tenant-wide entry is not edited but copied: the add form opens filled from it.
        Host.run(300);
        Host.click(screen, "Bob");
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(sheet.findViewById(R.id.ivEditContact).isShown());
        clickIn(sheet.findViewById(R.id.ivAddContact));
        RemoteContactAddAndUpdateActivity add = (RemoteContactAddAndUpdateActivity) Host.nextScreen();
        // The wait ends once the add form holds Bob's extension 1002; isPrivateContact false and
        // the add title show a new entry rather than an edit.
        assertTrue(Host.runUntil(() -> add.etExtensionNo != null && "1002".equals(add.etExtensionNo.getText().toString()), 5_000));
        assertFalse(add.isPrivateContact);
        assertEquals(add.getString(R.string.add_remote_contact), add.titleView.getText().toString());
    }

    @Test
    public void contactSheetSmsPicksTheSendingNumberAndOpensTheConversation() {
        ContactActivity screen = contacts();
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("Carol Customer"), 10_000));
        Host.click(screen, "Carol Customer");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The phone row is found by its number, and its parent holds that row's SMS button.
        clickIn(((View) find(sheet, "15551230001").getParent()).findViewById(R.id.ivSMS));
        // listSmsNumber answers the extension's SMS numbers in a sheet; picking one opens the thread.
        assertTrue(Host.runUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Main line") != null, 5_000));
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Main line");
        SmsConversationActivity thread = (SmsConversationActivity) Host.nextScreen();
        assertTrue(Host.runUntil(() -> thread.etTextMessage != null, 5_000));
        // toNumber is Carol's number from the tapped row, and fromNumber the number behind the
        // picked Main line entry.
        assertEquals("15551230001", thread.toNumber);
        assertEquals("15550100", thread.fromNumber);
        thread.etTextMessage.setText("Sent from the contact sheet");
        thread.ivSmsSend.performClick();
        // Polls lastSms for Carol's number until it returns the typed text.
        assertTrue(Host.runUntil(() -> lastSms("15551230001").equals("Sent from the contact sheet"), 5_000));
    }

    @Test
    public void startSyncsDeviceContactsIntoTheAppsAccountAndTheSyncServiceReloadsThem() {
        DeviceContacts.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        deviceContact("Anna Local", "15550001111", null);
        deviceContact("Ben Sip", null, "sip:1002@sip.voiceapp.example");
        // A tenant whose phonebook is the device's: the dialer suggests from the address book.
        synchronized (PbxServer.state()) {
            // Set on the tenant's features before login, so the login already sees LOCAL.
            PbxServer.state().tenant("demo").getAsJsonObject("features").addProperty("default_phonebook", "LOCAL");
        }
        DialerActivity home = loggedIn();
        ContentResolver resolver = home.getContentResolver();
        String[] account = {home.getString(R.string.sync_account_type), home.getString(R.string.sync_account_name)};
        // The sync counts as done when PREF_SYNC_CONTACT turns false; the default of true keeps
        // the wait going while the preference is missing.
        assertTrue(Host.runUntil(() -> !PrefsManager.getInstance(home).getBoolean("PREF_SYNC_CONTACT", true), 15_000));
        // Only raw contacts of the app's own sync account are read, sorted by SOURCE_ID; the
        // synced entries carry the contact name there, giving Anna Local then Ben Sip.
        Cursor synced = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.SOURCE_ID},
                RawContacts.ACCOUNT_TYPE + " = ? AND " + RawContacts.ACCOUNT_NAME + " = ?", account, RawContacts.SOURCE_ID);
        List<String> names = new ArrayList<>();
        while (synced.moveToNext()) {
            names.add(synced.getString(0));
        }
        synced.close();
        assertEquals(Arrays.asList("Anna Local", "Ben Sip"), names);

        // The dialer asks for the foreground sync service (Android 14+), which reloads the address book.
        assertTrue(PrefsManager.getInstance(home).getBoolean("PREF_CONTACT", false));
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services are drained one by one until the sync service's intent appears; null
        // means it was never started, and the assert below fails.
        while (sync != null && !sync.getComponent().getClassName().equals(SyncForegroundService.class.getName())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(sync);
        // The manager is released first, so the wait on loaded below reflects the service's own
        // reload.
        ContactManager.getInstance().release();
        // The service is built with the intent the dialer sent and started with flags 0 and start
        // id 1.
        Robolectric.buildService(SyncForegroundService.class, sync).create().startCommand(0, 1);
        assertTrue(Host.runUntil(() -> ContactManager.getInstance().loaded, 5_000));
        // Ben has no phone number, so finding him by 1002 goes through his SIP address.
        assertEquals("Ben Sip", ContactManager.getInstance().getContactByNumber("1002").name);
    }

    @Test
    public void pickingAContactForAFaxReturnsItsNumber() {
        // Called for the session only; the picker is built directly below.
        loggedIn();
        // As AddFaxActivity.openContactSelection opens it for the PBX's contacts (request 1000).
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ContactSelectionActivity.class)
                .putExtra("CONTACT_SELECTION", "").putExtra("CONTACT_SELECTION_VALUE", "REMOTE")
                .putExtra("DEFAULT_SMS_NUMBER", "").putExtra("IS_SHOW_FAX", true)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ContactSelectionActivity picker = Robolectric.buildActivity(ContactSelectionActivity.class, pick).setup().get();
        assertTrue(Host.runUntil(() -> Host.texts(picker).contains("Carol Customer"), 10_000));
        Host.click(picker, "Carol Customer");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View phoneRow = find(sheet, "15551230001");
        // The fax button sits beside Carol's phone row, found by its number.
        clickIn(((View) phoneRow.getParent()).findViewById(R.id.ivFax));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked number comes back under FaxSelectedNo in the result intent.
        assertEquals("15551230001", shadowOf(picker).getResultIntent().getStringExtra("FaxSelectedNo"));
    }

    private static JsonObject pbxContact(String displayName) {
        // Returns the first entry with that display name, or null when none matches, which the
        // update test uses to prove a name is gone.
        synchronized (PbxServer.state()) {
            List<JsonObject> found = PbxServer.state().where("contacts", "display_name", displayName);
            return found.isEmpty() ? null : found.get(0);
        }
    }

    /** Adds a contact to the device's address book, as the system's contacts app would. */
    static void deviceContact(String name, String phone, String sip) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An empty raw contact is inserted first, and the id from its returned Uri links each data
        // row.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        // A null phone or SIP address skips that row, so a contact can have just one of them.
        String[][] rows = {{StructuredName.CONTENT_ITEM_TYPE, name}, {Phone.CONTENT_ITEM_TYPE, phone}, {SipAddress.CONTENT_ITEM_TYPE, sip}};
        for (String[] row : rows) {
            if (row[1] != null) {
                ContentValues values = new ContentValues();
                values.put(Data.RAW_CONTACT_ID, raw);
                values.put(Data.MIMETYPE, row[0]);
                values.put(Data.DATA1, row[1]);
                if (row[0].equals(StructuredName.CONTENT_ITEM_TYPE)) {
                    // The name is split at its first space, so Anna Local gives given name Anna
                    // and family name Local; a name with no space gets the whole name as both,
                    // since indexOf returns -1 and substring then starts at 0.
                    values.put(StructuredName.GIVEN_NAME, name.split(" ")[0]);
                    values.put(StructuredName.FAMILY_NAME, name.substring(name.indexOf(' ') + 1));
                }
                resolver.insert(Data.CONTENT_URI, values);
            }
        }
    }

    /** Taps the view showing the text inside a dialog or sheet: its nearest clickable ancestor. */
    static void clickIn(View root, String text) {
        clickIn(find(root, text));
    }

    static void clickIn(View view) {
        // After the tap, 100 ms of the looper let its effects, such as a dialog or a started
        // screen, take place.
        Host.tap(view);
        Host.run(100);
    }

    private static View find(View view, String text) {
        // Depth-first search for the first shown TextView whose text equals the string;
        // contentEquals compares any CharSequence, including styled text, and null comes back when
        // nothing matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
