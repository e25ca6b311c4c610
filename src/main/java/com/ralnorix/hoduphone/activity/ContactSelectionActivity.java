/*
 * Lets the user pick a contact, either from the device when moduleType is "LOCAL" or from the
 * directory when it is "REMOTE", and opens an SMS or chat screen for the choice. ContactFetchTask
 * loads device contacts through ContactManager and sorts them into contactList; showLoadedContacts
 * and refreshContactList then turn them into a lettered list with a slide bar. ContactLoadTask
 * rebuilds remoteList from the local database, grouped by status, and then requests fresh data
 * from the API. Both tasks share smsDialog as a loading dialog, and search text filters whichever
 * adapter exists.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MainActivity;
import app.handlers.ActionClickListener;
import app.handlers.ActionClickListener2;
import app.handlers.MultiClickListener;
import app.handlers.ContactNameComparator;
import app.handlers.ActionClickListener3;
import app.handlers.ContactSelectionCallback;
import app.handlers.MultiScreenClickListener;
import app.handlers.NoOpClickListener;
import app.handlers.ShortcutClickListener;
import app.handlers.SortComparator;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapters.ContactAdapter;
import app.adapters.LocalContactAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.hoduphone.utils.views.ContactSlideBar;
import com.ralnorix.jrcpabx.R;

import app.callbacks.ActivityCallbacks;

import app.ui.ContactDialogs;
import app.ui.NetworkUtils;

import app.session.SessionManager;

import app.records.ContactEntity;

import app.contacts.Contact;
import app.contacts.ContactManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners.ContactListListener;
import app.listeners.ContactSelectionListener;
import app.listeners.SearchListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Address;
import org.linphone.core.ChatRoom;

import app.session.DispatchCallback;

import app.network.RetrofitClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

public class ContactSelectionActivity extends MainActivity implements ContactListListener, ContactSelectionListener, TextWatcher, SearchListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Helper instance passed to NetworkUtils.validatePhoneNumber when an SMS is started from the
     * local contact dialog.
     */
    public app.ui.SessionManager dialogUtils;

    @BindView(R.id.csbSlideBar)
    public ContactSlideBar contactSlideBar;
    /**
     * Null unless set elsewhere; onDestroy and ContactFetchTask unregister mReceiver only when it
     * is non-null.
     */
    public LocalBroadcastManager mBroadcastHelper;

    @BindView(R.id.etSearchText)
    public EditText etSearchText;
    public TextView searchHintView;

    @BindView(R.id.ivClearSearch)
    public ImageView ivClearSearch;
    /**
     * Both adapters are null until refreshContactList first builds one for the matching mode;
     * afterTextChanged skips filtering until then.
     */
    public LocalContactAdapter mAdapter;
    public ContactAdapter mRemoteAdapter;
    /**
     * Loading dialog shared by both tasks and the receiver path. A new one is shown only when none
     * is showing, and showLoadedContacts or the offline branch closes it. While it is showing, an
     * empty local list shows a blank message instead of no_contact.
     */
    public Dialog smsDialog;
    public ChatRoom chatRoom;

    @BindView(R.id.rvContact)
    public RecyclerView rvContact;
    public BottomSheetDialog mContactOptionBottomSheet;
    /**
     * The dialog closed before the re-login dialog opens; null while none is kept.
     */
    public Dialog alertDialog;

    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    public boolean isContactEmpty = false;
    /**
     * Compared case-insensitively against "LOCAL" and "REMOTE"; with the empty default neither
     * list is built and searches filter nothing.
     */
    public String moduleType = "";
    /**
     * The value "CHAT_LISTING_SCREEN" changes which options the remote contact detail dialog
     * offers.
     */
    public String fromScreen = "";
    /**
     * Sent as the from-number when an SMS conversation opens from the local contact dialog.
     */
    public String smsNumber = "";
    /**
     * Replaced by ContactFetchTask with ContactManager's contacts sorted by name; the section
     * headers in refreshContactList depend on that order.
     */
    public List<Contact> contactList = new ArrayList<>();
    /**
     * Rebuilt by ContactLoadTask as status header rows, each followed by its contacts.
     */
    public ArrayList<ContactDataModel> remoteList = new ArrayList<>();
    /**
     * Upper-case first letters for the slide bar, one per section, cleared and refilled on each
     * local refresh.
     */
    public ArrayList<String> alphabet = new ArrayList<>();
    /**
     * elapsedRealtime of the last accepted local contact click, used by the 300 ms guard in
     * onContactSelected.
     */
    public long lastClickTime = 0L;
    /**
     * Set from the session's SMS setting after ContactLoadTask runs; it decides both the dialog's
     * SMS option and the ALLOW_SEND_SMS extra.
     */
    public boolean isSmsAllowed = false;
    /**
     * When true, neither contact dialog is told to offer SMS.
     */
    public boolean isSendArrowDisplay = false;
    /**
     * Created with the activity so that onDestroy and ContactFetchTask unregister the same
     * instance that was registered.
     */
    public ContactsBroadcastReceiver mReceiver = new ContactsBroadcastReceiver();

    /**
     * Used by the receiver and by ContactFetchTask. If ContactManager has not loaded yet, it
     * starts a ContactFetchTask only when read access is granted, and message is not used.
     * Otherwise it closes the loader and either rebuilds the list or, for an empty list, shows
     * message unless the loader is still showing.
     */
    public static void showLoadedContacts(ContactSelectionActivity contactSelectionActivity, String message) {
        if (!ContactManager.getInstance().loaded) {
            if (ContactManager.getInstance().hasReadContactsAccess()) {
                contactSelectionActivity.new ContactFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            app.ui.SessionManager.dismissDialog(contactSelectionActivity.smsDialog);
            if (!contactSelectionActivity.contactList.isEmpty()) {
                contactSelectionActivity.refreshContactList();
            } else if (!contactSelectionActivity.smsDialog.isShowing()) {
                contactSelectionActivity.setEmptyMessage(message, true);
            }
        }
    }

    /**
     * Sends the chosen contact to the chat screen. Either address may be null and is then left
     * out; the others travel as URI strings. finish() takes this picker off the back stack, so
     * going back from the chat skips it.
     */
    public final void openChatConversation(String number, String name, Address localAddress, Address remoteAddress) {
        Intent intent = new Intent(this, ChatConversationActivityNew.class);
        Bundle bundle = new Bundle();
        if (localAddress != null) {
            bundle.putSerializable("LocalSipUri", localAddress.asStringUriOnly());
        }
        if (remoteAddress != null) {
            bundle.putSerializable("RemoteSipUri", remoteAddress.asStringUriOnly());
        }
        bundle.putString("CHAT_TO_NUMBER", number);
        bundle.putString("CHAT_TO_NAME", name);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the chat path, this keeps the picker open. MESSAGE_ID is always "0", and
     * ALLOW_SEND_SMS is "ON" or "OFF" according to isSmsAllowed.
     */
    public final void openSmsConversation(String number, String name, String fromNumber) {
        Intent intent = new Intent(this, SmsConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TO_NUMBER", number);
        bundle.putString("TO_NAME", name);
        bundle.putString("MESSAGE_ID", "0");
        bundle.putString("SMS_NUMBER", fromNumber);
        if (this.isSmsAllowed) {
            bundle.putString("ALLOW_SEND_SMS", "ON");
        } else {
            bundle.putString("ALLOW_SEND_SMS", "OFF");
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void refreshContactList() {
        boolean isNewSection;
        // Builds the list for the current moduleType; any value other than LOCAL or REMOTE leaves
        // the screen unchanged.
        if (this.moduleType.equalsIgnoreCase("LOCAL")) {
            if (!this.contactList.isEmpty()) {
                setEmptyMessage("", false);
                this.contactSlideBar.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                this.rvContact.setLayoutManager(linearLayoutManager);
                List<Contact> list = this.contactList;
                ArrayList arrayList = new ArrayList();
                this.alphabet.clear();
                // Insert a section header item before each new first letter
                for (int i = 0; i < list.size(); i++) {
                    Contact contact = list.get(i);
                    // First letters are compared after toLowerCase, so "adam" following "Anna"
                    // stays in the A section. Every name must be non-null and non-empty for
                    // charAt(0). Sorted input "Anna", "adam", "Bob" gives the rows header A, Anna,
                    // adam, header B, Bob, with alphabet [A, B]. Unsorted input such as "Anna",
                    // "Bob", "Amy" would give a second A header.
                    if (i != 0 && String.valueOf(contact.name.toLowerCase().charAt(0)).equalsIgnoreCase(String.valueOf(list.get(i - 1).name.toLowerCase().charAt(0)))) {
                        isNewSection = false;
                    } else {
                        isNewSection = true;
                    }
                    if (isNewSection) {
                        Contact sectionHeader = new Contact();
                        sectionHeader.headerName = String.valueOf(contact.name.charAt(0)).toUpperCase();
                        this.alphabet.add(String.valueOf(contact.name.charAt(0)).toUpperCase());
                        arrayList.add(sectionHeader);
                    }
                    arrayList.add(contact);
                }
                this.contactSlideBar.setLetters(this.alphabet);
                // The adapter receives arrayList, built above, so this sort reorders only
                // contactList itself and not the rows shown.
                Collections.sort(this.contactList, new SortComparator(1));
                this.mAdapter = new LocalContactAdapter(arrayList, this, this);
                this.contactSlideBar.setLetters(this.alphabet);
                this.rvContact.setAdapter(this.mAdapter);
                this.contactSlideBar.setOnTouchLetterChangeListener(new ActivityCallbacks(11, this));
                return;
            }
            // Empty local list: while the loader is up the message stays blank, otherwise
            // no_contact is shown.
            if (this.smsDialog.isShowing()) {
                setEmptyMessage("", true);
                return;
            } else {
                setEmptyMessage(getString(R.string.no_contact), true);
                return;
            }
        }
        // Remote mode has no letter index. Each refresh replaces mRemoteAdapter with a new
        // ContactAdapter over remoteList.
        if (this.moduleType.equalsIgnoreCase("REMOTE")) {
            this.contactSlideBar.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            this.rvContact.setLayoutManager(linearLayoutManager2);
            ContactAdapter contactAdapter = new ContactAdapter(this, this.remoteList, this, this);
            this.mRemoteAdapter = contactAdapter;
            this.rvContact.setAdapter(contactAdapter);
        }
    }

    /**
     * Switches between the list and the empty text. The slide bar is hidden here only for REMOTE
     * and shown only for LOCAL, so in LOCAL an empty state leaves its visibility as it was.
     */
    public final void setEmptyMessage(String message, boolean isEmpty) {
        if (isEmpty) {
            this.rvContact.setVisibility(View.GONE);
            this.tvEmpty.setVisibility(View.VISIBLE);
            this.tvEmpty.setText(message);
            if (this.moduleType.equalsIgnoreCase("REMOTE")) {
                this.contactSlideBar.setVisibility(View.GONE);
            }
        } else {
            this.rvContact.setVisibility(View.VISIBLE);
            this.tvEmpty.setVisibility(View.GONE);
            if (this.moduleType.equalsIgnoreCase("LOCAL")) {
                this.contactSlideBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after each edit of the search box. The clear icon is VISIBLE (0) when there is text and
     * GONE (8) when there is none. The text goes to the filter of the current mode's adapter, and
     * in LOCAL the slide bar is hidden while a query is present. Before an adapter exists the
     * query is not applied, so text typed early filters nothing until the next edit.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        int visibility;
        ImageView imageView = this.ivClearSearch;
        if (editable.length() > 0) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        imageView.setVisibility(visibility);
        if (this.moduleType.equalsIgnoreCase("REMOTE")) {
            ContactAdapter contactAdapter = this.mRemoteAdapter;
            if (contactAdapter != null) {
                contactAdapter.getFilter().filter(editable);
                return;
            }
            return;
        }
        if (editable.length() > 0) {
            this.contactSlideBar.setVisibility(View.GONE);
        } else {
            this.contactSlideBar.setVisibility(View.VISIBLE);
        }
        LocalContactAdapter localContactAdapter = this.mAdapter;
        if (localContactAdapter != null) {
            localContactAdapter.getFilter().filter(editable);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // AsyncLayoutInflater inflates the layout off the main thread and hands it to
        // DispatchCallback, so this method returns before the content view exists. The toolbar and
        // backIcon set up below are inherited from MainActivity.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_contact_selection, null, new DispatchCallback(8, this));
        this.dialogUtils = app.ui.SessionManager.getInstance();
        setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
        hideBottomBar();
        this.backIcon.setOnClickListener(new ActionClickListener(4, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Filled on every start. ContactLoadTask reads it to choose between requesting access and
        // loading device contacts, so it must be set before that task runs.
        this.permissions = new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
    }

    @Override
    public final void onDestroy() {
        // The receiver is unregistered only through mBroadcastHelper; without a helper nothing is
        // unregistered here.
        if (this.mBroadcastHelper != null) {
            this.mBroadcastHelper.unregisterReceiver(this.mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Clear-search handler. Emptying the text triggers afterTextChanged, which hides the clear
     * icon and resets the adapter filter. The keyboard is closed with the clicked view's window
     * token, and then the slide bar is restored for LOCAL or kept hidden otherwise.
     */
    @OnClick
    public void itemClicked(View view) {
        this.etSearchText.setText("");
        this.etSearchText.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (this.moduleType.equalsIgnoreCase("LOCAL")) {
            this.contactSlideBar.setVisibility(View.VISIBLE);
        } else {
            this.contactSlideBar.setVisibility(View.GONE);
        }
    }

    /**
     * The back arrow's action: the keyboard is closed with the picker.
     */
    public final void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view the keyboard call is skipped, but the screen still finishes.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        finish();
    }

    @Override
    public final void openEditContact(Contact contact) {
    }

    @Override
    public final void onContactClick(Contact contact) {
    }

    @Override
    public final void onContactSelected(final Contact contact) {
        // Ignore clicks that arrive within 300 ms of the previous one
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 300L) {
            return;
        }
        // lastClickTime moves only on accepted clicks. Taps at 1000, 1200 and 1400 ms are
        // accepted, dropped (200 < 300) and accepted (400 ≥ 300). elapsedRealtime keeps counting
        // even when the wall clock is changed.
        this.lastClickTime = SystemClock.elapsedRealtime();
        boolean sendArrowDisplay = this.isSendArrowDisplay;
        ContactDialogs.showRemoteContactDialog(this, sendArrowDisplay, !sendArrowDisplay && this.isSmsAllowed, false, false, contact, this, this.etSearchText, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The SMS action needs a number for which validatePhoneNumber returns non-null.
                // The stored contact.number, not that result, is what opens the conversation,
                // after the search box has been cleared.
                String number = contact.number;
                if (number != null) {
                    ContactSelectionActivity contactSelectionActivity = ContactSelectionActivity.this;
                    if (NetworkUtils.validatePhoneNumber(contactSelectionActivity, number, contactSelectionActivity.dialogUtils) != null) {
                        ContactSelectionActivity.this.etSearchText.setText("");
                        ContactSelectionActivity.this.etSearchText.clearFocus();
                        ContactSelectionActivity activity = ContactSelectionActivity.this;
                        activity.openSmsConversation(contact.number, contact.name, activity.smsNumber);
                    }
                }
            }
        }, new ActionClickListener2(2, this, contact));
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Remote contact tapped, with no click guard. From the chat listing screen SMS is never
     * offered and the fifth flag is set instead. The sheet is kept in mContactOptionBottomSheet.
     */
    @Override
    public final void onContactSelected(ContactDataModel contactDataModel) {
        boolean sendArrowDisplay = this.isSendArrowDisplay;
        this.mContactOptionBottomSheet = ContactDialogs.showContactDetailDialog(this, sendArrowDisplay, !sendArrowDisplay && !this.fromScreen.equalsIgnoreCase("CHAT_LISTING_SCREEN") && this.isSmsAllowed, false, this.fromScreen.equalsIgnoreCase("CHAT_LISTING_SCREEN"), false, false, false, contactDataModel, new MultiClickListener(2, this, contactDataModel), new ActionClickListener3(0, this, contactDataModel), new NoOpClickListener(0), new ShortcutClickListener(2), new MultiScreenClickListener(3, this, contactDataModel));
    }

    /**
     * Adapter callback: opens SMS with the from-number it is given, not smsNumber.
     */
    @Override
    public final void onSmsSelected(String number, String name, String fromNumber) {
        openSmsConversation(number, name, fromNumber);
    }

    @Override
    public final void showEmptyState(String message, boolean isEmpty) {
        setEmptyMessage(message, isEmpty);
    }

    @Override
    public final void setMenuName(TextView textView) {
        this.searchHintView = textView;
    }

    /**
     * Loads directory contacts. doInBackground rebuilds remoteList from the database and then
     * either loads device contacts or asks for permission. onPostExecute runs on the main thread,
     * shows the cached rows and asks the API for fresh ones.
     */
    public final class ContactLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... voids) {
            // remoteList is cleared before reading, so an empty table leaves it empty rather than
            // holding old rows.
            ContactSelectionActivity.this.remoteList.clear();
            ArrayList<ContactDataModel> models = new ArrayList<>();
            List<ContactEntity> entities = AppDatabase.getDatabase(ContactSelectionActivity.this).getRemoteContactDao().getAll();
            if (!entities.isEmpty()) {
                for (ContactEntity contactEntity : entities) {
                    ContactDataModel contactDataModel = new ContactDataModel();
                    contactDataModel.setId(contactEntity.contactId);
                    contactDataModel.setFname(contactEntity.fName);
                    contactDataModel.setLname(contactEntity.lName);
                    contactDataModel.setDisplayName(contactEntity.displayName);
                    contactDataModel.setPbEmail(contactEntity.pbEmail);
                    contactDataModel.setExtension(contactEntity.extension);
                    contactDataModel.setPhoneNumber(contactEntity.phoneNumber);
                    contactDataModel.setCellNumber(contactEntity.cellNumber);
                    contactDataModel.setStatus(contactEntity.status);
                    contactDataModel.setTenantId(contactEntity.tenantId);
                    contactDataModel.setProfileUrl(contactEntity.profileUrl);
                    contactDataModel.setPbType(contactEntity.pbType);
                    contactDataModel.setStatusLabel(contactEntity.statusLabel);
                    models.add(contactDataModel);
                }
                // Group contacts by status 1..5, each group led by a status label header
                for (int status = 1; status <= 5; status++) {
                    // Each status gets a header built from the label of its first matching model,
                    // followed by that status's models in database order. Statuses "2", "1", "2"
                    // give header 1, the status-1 row, header 2, then both status-2 rows. A model
                    // whose status is not "1" to "5" is left out, and contains uses
                    // ContactDataModel's equals to skip rows already added.
                    boolean headerAdded = false;
                    for (ContactDataModel model : models) {
                        if (!headerAdded) {
                            if (!ContactSelectionActivity.this.remoteList.contains(model) && String.valueOf(status).equalsIgnoreCase(model.getStatus())) {
                                ContactSelectionActivity.this.remoteList.add(new ContactDataModel(model.getStatusLabel(), model.getStatus()));
                                ContactSelectionActivity.this.remoteList.add(model);
                                headerAdded = true;
                            }
                        } else {
                            if (!ContactSelectionActivity.this.remoteList.contains(model) && String.valueOf(status).equalsIgnoreCase(model.getStatus())) {
                                ContactSelectionActivity.this.remoteList.add(model);
                            }
                        }
                    }
                }
                models.clear();
            }
            // When any permission is missing, request code 2 is used and device contacts are not
            // loaded on this pass.
            if (!ContactSelectionActivity.this.hasAllPermissions(ContactSelectionActivity.this.permissions)) {
                ContactSelectionActivity contactSelectionActivity = ContactSelectionActivity.this;
                contactSelectionActivity.requestMissingPermissions(2, contactSelectionActivity.permissions);
            } else {
                ContactManager.getInstance().loadContacts();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Any session value other than exactly "ON" disables SMS.
            ContactSelectionActivity.this.isSmsAllowed = SessionManager.getInstance().getSmsEnabled().equals("ON");
            if (ContactSelectionActivity.this.moduleType.equalsIgnoreCase("REMOTE")) {
                ArrayList<ContactDataModel> list = ContactSelectionActivity.this.remoteList;
                // Cached rows go into an existing adapter at once, so the list shows them while
                // the network request runs.
                if (list != null && !list.isEmpty()) {
                    ContactSelectionActivity activity = ContactSelectionActivity.this;
                    ContactAdapter adapter = activity.mRemoteAdapter;
                    if (adapter != null) {
                        adapter.filteredContacts = adapter.contacts = activity.remoteList;
                        adapter.notifyDataSetChanged();
                    }
                }
                ContactSelectionActivity contactSelectionActivity = ContactSelectionActivity.this;
                String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                String tenantId = SessionManager.getInstance().getTenantId();
                String authToken = SessionManager.getInstance().getAuthToken();
                if (NetworkUtils.isNetworkAllowed(contactSelectionActivity)) {
                    ApiInterface apiInterface = RetrofitClient.createApiService();
                    String authHeader = contactSelectionActivity.getString(R.string.hoduAuth);
                    // The loader is shown only when there are no cached rows to display.
                    if (contactSelectionActivity.remoteList.isEmpty()) {
                        Dialog dialog = contactSelectionActivity.smsDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            contactSelectionActivity.smsDialog = ContactDialogs.showLoaderDialog(contactSelectionActivity);
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    RequestBody requestBody;
                    // If building the JSON fails, the request is still sent, with a null body.
                    try {
                        jsonObject.put("extension_number", extensionNumber);
                        jsonObject.put("tenant_id", tenantId);
                        jsonObject.put("auth_token", authToken);
                        requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestBody = null;
                    }
                    apiInterface.getApiContacts(authHeader, requestBody).enqueue(new ContactSelectionCallback(contactSelectionActivity));
                } else {
                    // Offline: the loader is closed and a toast reports it, while any cached rows
                    // stay on screen.
                    app.ui.SessionManager.dismissDialog(contactSelectionActivity.smsDialog);
                    String errorMessage = contactSelectionActivity.getString(R.string.error_no_internet_found);
                    app.ui.SessionManager.showToast(contactSelectionActivity, errorMessage);
                }
            }
        }
    }

    /**
     * Stores isContactEmpty in any mode, treating a missing extra as false, but acts on the
     * broadcast only in LOCAL mode.
     */
    public final class ContactsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                ContactSelectionActivity.this.isContactEmpty = intent.getBooleanExtra("isContactEmpty", false);
            }
            if (ContactSelectionActivity.this.moduleType.equalsIgnoreCase("LOCAL")) {
                ContactSelectionActivity contactSelectionActivity = ContactSelectionActivity.this;
                // false shows the fetch_contact text as the empty state; true goes through
                // showLoadedContacts with no_contact. Either way a new ContactFetchTask starts
                // afterwards.
                if (!contactSelectionActivity.isContactEmpty) {
                    contactSelectionActivity.setEmptyMessage(contactSelectionActivity.getString(R.string.fetch_contact), true);
                } else {
                    ContactSelectionActivity.showLoadedContacts(contactSelectionActivity, contactSelectionActivity.getString(R.string.no_contact));
                }
                new ContactFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Reloads device contacts. onPreExecute raises the shared loader, doInBackground calls
     * loadContacts off the main thread, and onPostExecute copies and sorts the result.
     */
    public final class ContactFetchTask extends AsyncTask<Void, Void, Void> {
        public static final int BASE_VALUE = 0;

        @Override
        public final Void doInBackground(Void... voids) {
            ContactManager.getInstance().loadContacts();
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A finishing activity is skipped, so no views are updated or dialogs opened while it
            // closes.
            if (!ContactSelectionActivity.this.isFinishing()) {
                ContactSelectionActivity.this.contactList = ContactManager.getInstance().getContacts();
                // Sorted by name here because refreshContactList inserts a header wherever the
                // first letter changes.
                Collections.sort(ContactSelectionActivity.this.contactList, new ContactNameComparator(2));
                if (!ContactSelectionActivity.this.contactList.isEmpty()) {
                    ContactSelectionActivity contactSelectionActivity = ContactSelectionActivity.this;
                    LocalBroadcastManager broadcastHelper = contactSelectionActivity.mBroadcastHelper;
                    // Once contacts exist and a helper is set, the receiver is unregistered, so
                    // later broadcasts no longer start new fetches.
                    if (broadcastHelper != null) {
                        broadcastHelper.unregisterReceiver(contactSelectionActivity.mReceiver);
                        ContactSelectionActivity activity = ContactSelectionActivity.this;
                        ContactSelectionActivity.showLoadedContacts(activity, activity.getString(R.string.fetch_contact));
                    }
                }
                // Runs in every case, so when contacts exist and a helper is set, the list is
                // built twice.
                ContactSelectionActivity contactSelectionActivity = ContactSelectionActivity.this;
                ContactSelectionActivity.showLoadedContacts(contactSelectionActivity, contactSelectionActivity.getString(R.string.fetch_contact));
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ContactSelectionActivity contactSelectionActivity = ContactSelectionActivity.this;
            Dialog dialog = contactSelectionActivity.smsDialog;
            if (dialog == null || !dialog.isShowing()) {
                contactSelectionActivity.smsDialog = ContactDialogs.showLoaderDialog(contactSelectionActivity);
            }
        }
    }
}
