/*
 * Shows the app's contact screen in one of two modes, chosen by the boolean preference
 * PREF_CONTACT. When it is false, the screen shows remote directory contacts grouped under status
 * headers. When it is true, it shows device contacts sorted into first-letter sections with a side
 * letter bar. ContactsLoadTask reads remote contacts from the Room cache on a background thread,
 * publishes the grouped list, and then asks the server for fresh data through fetchRemoteContacts.
 * LocalContactsTask loads ContactManager and hands off to the static showContacts, which draws
 * through updateContactList. The search box filters whichever adapter is active, and tapping a
 * contact opens a bottom sheet whose actions lead to an SMS number lookup, a linphone chat room,
 * or an edit screen.
 */
package com.ralnorix.hoduphone.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.session.SessionManager;
import app.adapters.ContactAdapter;
import app.adapters.LocalContactAdapter;
import app.callbacks.ActivityCallbacks;
import app.callbacks.ViewCallbackHandler;
import app.contacts.Contact;
import app.contacts.ContactManager;
import app.handlers.ClickDispatcher;
import app.handlers.ContactCallback;
import app.handlers.ContactNameComparator;
import app.handlers.DetailClickListener;
import app.handlers.MainActivity;
import app.handlers.MultiClickListener;
import app.handlers.MultiScreenClickListener;
import app.handlers.NavigationClickListener;
import com.google.gson.Gson;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.listeners.ContactScreen;
import app.listeners.ContactListListener;
import app.listeners.ContactSelectionListener;
import app.listeners.SmsNumberListener;
import app.network.RetrofitClient;
import app.records.ContactEntity;
import common.ErrorResponse;
import app.session.DispatchCallback;
import app.sms.SmsNumber;
import app.sms.SmsNumberListResponse;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.hoduphone.utils.views.ContactSlideBar;
import com.ralnorix.jrcpabx.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomBackend;
import org.linphone.core.ChatRoomListenerStub;
import org.linphone.core.ChatRoomParams;
import org.linphone.core.Core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import android.content.pm.PackageManager;

/**
 * Acts as the search box's TextWatcher, the listener for both list adapters, the receiver of the
 * SMS number picker's choice and the pull-to-refresh handler, so most user actions come back into
 * this one object.
 */
public class ContactActivity extends MainActivity implements TextWatcher, ContactListListener, ContactScreen, ContactSelectionListener, SmsNumberListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * onCreate only starts an asynchronous inflation and never calls setContentView, so these
     * bound views are not set when onCreate returns; code that may run before binding, such as
     * ContactsLoadTask, checks srContact for null.
     */
    @BindView(R.id.rvContact)
    public RecyclerView rvContact;
    @BindView(R.id.ivClearSearch)
    public ImageView ivClearSearch;
    @BindView(R.id.contactSlideBar)
    public ContactSlideBar contactSlideBar;
    @BindView(R.id.etSearchText)
    public EditText etSearchText;
    @BindView(R.id.srContact)
    public SwipeRefreshLayout srContact;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    @BindView(R.id.fabAddContact)
    public FloatingActionButton fabAddContact;

    /**
     * Remote list of ContactDataModel items, with a status header entry placed before each group;
     * each ContactsLoadTask result replaces it wholesale.
     */
    public ArrayList contacts = new ArrayList();
    /**
     * Device contacts from ContactManager, sorted by name once they are loaded; selection flags
     * are stored on these same Contact objects.
     */
    public List<Contact> localContacts = new ArrayList<>();
    /**
     * Letters shown on the slide bar; updateContactList rebuilds it from the remote header
     * entries, and buildSectionedList rebuilds it from local first letters.
     */
    public ArrayList headerLetters = new ArrayList();
    public List<SmsNumber> smsNumbers = new ArrayList<>();

    /**
     * The last sheet opened by the detail or SMS flows; it is kept so it can be dismissed before
     * the SMS picker is shown and when a number is picked.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Read from SessionManager each time ContactsLoadTask finishes, so both stay false until the
     * first load completes.
     */
    public boolean smsAllowed = false, isDirectCall = false;

    /**
     * Number of selected local contacts shown in the header view; updateSelectionCount keeps it at
     * zero or above.
     */
    public int selectedCount = 0;
    /**
     * elapsedRealtime of the last accepted contact tap; both onContactSelected overloads share it
     * for their 300 ms guard.
     */
    public long lastClickTime = 0;

    /**
     * Registered for "fetch_contact" only after the edit screen returns RESULT_OK; unregistered in
     * onDestroy and when LocalContactsTask finds device contacts.
     */
    public FetchContactReceiver fetchContactReceiver;
    /**
     * Stays null until the first showLoadingDialog call; showContacts and the network callbacks
     * dismiss it through helper.
     */
    public Dialog loadingDialog;
    public boolean isContactEmpty = false;

    public ContactAdapter contactAdapter;
    public LocalContactAdapter searchAdapter;

    public LocalBroadcastManager broadcastManager;
    /**
     * A different class from app.session.SessionManager; it provides dialog, toast and logout
     * helpers and is assigned in onCreate.
     */
    public app.ui.SessionManager helper;
    /**
     * Header text view handed over by setMenuName; updateSelectionCount writes into it, so it must
     * be set before any selection change.
     */
    public TextView headerCountView;
    public ChatRoom currentChatRoom;
    /**
     * Gives anonymous callbacks a reference to the activity as a listener, where `this` would mean
     * the callback itself.
     */
    public ContactActivity self;

    public ContactActivity() {
        // The receiver is created here, so onDestroy and LocalContactsTask can pass it to
        // unregisterReceiver without a null check.
        self = this;
        fetchContactReceiver = new FetchContactReceiver();
    }

    /**
     * Reacts to a "fetch_contact" local broadcast, sent after a contact edit, by redrawing and
     * then reloading device contacts, but only in local mode.
     */
    public final class FetchContactReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent keeps the previous isContactEmpty value instead of resetting it.
            if (intent != null) {
                isContactEmpty = intent.getBooleanExtra("isContactEmpty",false);
            }
            if (PrefsManager.getInstance(ContactActivity.this).getBoolean("PREF_CONTACT", false)) {
                // If contacts exist, the fetch_contact text is shown as a placeholder while the
                // reload runs; if they do not, showContacts decides between the list and the
                // no_contact message.
                if (!isContactEmpty) {
                    showEmptyState(getString(R.string.fetch_contact),true);
                } else {
                    showContacts(ContactActivity.this, getString(R.string.no_contact));
                }

                // Reloads device contacts in both cases, so the edit made in the other screen
                // appears once the task finishes.
                new LocalContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Static and driven by the passed activity. If ContactManager has not loaded yet, this starts
     * a LocalContactsTask, whose onPostExecute calls back here. The cycle ends once loaded is true
     * or contacts may not be read. Expects loadingDialog to have been created, which
     * LocalContactsTask.onPreExecute does.
     */
    public static void showContacts(ContactActivity activity, String emptyMessage) {

        // Once contacts are loaded, the loader is closed and either the list or the empty message
        // is shown.
        if (ContactManager.getInstance().loaded) {

            activity.helper.dismissDialog(activity.loadingDialog);

            // updateContactList makes its own choice between the remote and local branches by
            // reading PREF_CONTACT.
            if (!activity.localContacts.isEmpty()) {
                activity.updateContactList();
            } else {
                if (!activity.loadingDialog.isShowing()) {
                    activity.showEmptyState(emptyMessage,true);
                }
            }
        } else {
            // Without read access nothing is started and the current view stays as it is.
            if (ContactManager.getInstance().hasReadContactsAccess()) {
                activity.new LocalContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Builds the remote list from the Room cache in the background, then publishes it to the
     * adapter in remote mode and requests a server refresh.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ContactsLoadTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] params) {
            ArrayList contacts = new ArrayList();
            try {
                ArrayList<ContactDataModel> mDataModelContacts = new ArrayList<>();
                // The Room query runs here in doInBackground, off the main thread, where Room's
                // default configuration requires it.
                List<ContactEntity> entities = AppDatabase.getDatabase(ContactActivity.this).getRemoteContactDao().getAll();

                if (!entities.isEmpty()) {
                    for (ContactEntity entity : entities) {
                        // Copies each cached entity field into a ContactDataModel that the adapter
                        // can display.
                        ContactDataModel model = new ContactDataModel();
                        model.setId(entity.contactId);
                        model.setFname(entity.fName);
                        model.setLname(entity.lName);
                        model.setDisplayName(entity.displayName);
                        model.setPbEmail(entity.pbEmail);
                        model.setExtension(entity.extension);
                        model.setPhoneNumber(entity.phoneNumber);
                        model.setCellNumber(entity.cellNumber);
                        model.setStatus(entity.status);
                        model.setTenantId(entity.tenantId);
                        model.setProfileUrl(entity.profileUrl);
                        model.setPbType(entity.pbType);
                        model.setStatusLabel(entity.statusLabel);

                        mDataModelContacts.add(model);

                    }

                    // Group contacts by status 1..5; each group starts with a header entry.
                    for (int i = 1; i <= 5; i++) {
                        // found records whether this status's header has already been added, so
                        // only the first matching contact adds a header, labelled with that
                        // contact's status label.
                        boolean found = false;
                        for (ContactDataModel temp : mDataModelContacts) {
                            if (!found) {
                                // Example: cached statuses [2, 1, 2] for A, B and C give [header1,
                                // B, header2, A, C]. Contacts whose status is not "1" to "5" never
                                // reach the result.
                                if (!contacts.contains(temp) && String.valueOf(i).equalsIgnoreCase(temp.getStatus())) {
                                    contacts.add(new ContactDataModel(temp.getStatusLabel(), temp.getStatus()));
                                    contacts.add(temp);
                                    found = true;
                                }
                            } else {
                                if (!contacts.contains(temp) && String.valueOf(i).equalsIgnoreCase(temp.getStatus())) {
                                    contacts.add(temp);
                                }
                            }
                        }
                    }
                    mDataModelContacts.clear();
                }


                // The permissions array is set in onStart. If any permission is missing, the
                // request uses code 2; otherwise device contacts are loaded into ContactManager as
                // well.
                if (!hasAllPermissions(permissions)) {
                    requestMissingPermissions(2, permissions);
                } else {
                    ContactManager.getInstance().loadContacts();
                }

            } catch (Exception ex) {
                // Any exception leaves contacts holding whatever was grouped before the failure,
                // and that partial list is returned.
                ex.printStackTrace();
            }
            return contacts;

        }

        @Override
        public final void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The field is replaced on the main thread, after the background work has finished.
            contacts = (ArrayList) o;
            if (srContact != null) {
                srContact.setRefreshing(false);
            }

            smsAllowed = SessionManager.getInstance().getAllowSendSms().equals("ON");
            isDirectCall = SessionManager.getInstance().getDirectCall() == 1;


            // Only in remote mode: an existing adapter receives the new list, and the server is
            // always asked for fresh data, even when the cache was empty.
            if (!PrefsManager.getInstance(ContactActivity.this).getBoolean("PREF_CONTACT", false)) {
                if (contacts != null && !contacts.isEmpty()) {
                    if (contactAdapter != null) {
                        // Both adapter lists point at the same contacts object rather than a copy.
                        // Each ContactsLoadTask builds a new list, which is handed over here.
                        contactAdapter.filteredContacts = contactAdapter.contacts = contacts;
                        contactAdapter.notifyDataSetChanged();
                    }
                }
                // The server response is handled by ContactCallback, which receives this activity.
                fetchRemoteContacts(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken());
            }

        }
    }

    /**
     * Loads device contacts in the background behind the loading dialog, then sorts them and shows
     * them through showContacts.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LocalContactsTask extends AsyncTask {
        public static final int DEFAULT_INDEX = 0;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        public final Object doInBackground(Object[] voids) {
            // ContactManager reads the device contacts here, off the main thread.
            ContactManager.getInstance().loadContacts();
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((Void) result);

            // Skips all view work if the activity is already finishing by the time loading ends.
            if (!isFinishing()) {
                Log.e("ContactActivity", "onPostExecute: local contact");

                localContacts = ContactManager.getInstance().getContacts();
                // Sorting comes before sectioning because buildSectionedList starts a new header
                // whenever the first letter differs from the previous contact's, so equal letters
                // must be next to each other.
                Collections.sort(localContacts, new ContactNameComparator(1));

                if (!localContacts.isEmpty()) {
                    // Once device contacts exist, the fetch-contact receiver is dropped and the
                    // list is drawn right away.
                    if (broadcastManager != null) {
                        broadcastManager.unregisterReceiver(fetchContactReceiver);
                        showContacts(ContactActivity.this, getString(R.string.fetch_contact));
                    }
                }

                // Also runs when no contacts were found, so the loader is closed and the empty
                // message can appear.
                showContacts(ContactActivity.this, getString(R.string.fetch_contact));

            }
        }
    }

    /**
     * Posts the extension, tenant and token as a JSON body to load the remote directory. The
     * loader appears only when no cached contacts are on screen, so a cached list stays usable
     * during the refresh.
     */
    private void fetchRemoteContacts(String extensionNumber, String tenentId, String authToken) {
        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String header = getString(R.string.hoduAuth);
            if (contacts.isEmpty()) {
                showLoadingDialog();
            }
            RequestBody body = null;
            JSONObject object = new JSONObject();
            try {
                object.put("extension_number", extensionNumber);
                object.put("tenant_id", tenentId);
                object.put("auth_token", authToken);

                body = RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            apiInterface.getApiContacts(header, body).enqueue(new ContactCallback(ContactActivity.this));
        } else {
            // When offline, any loader that is showing is closed and a no-internet toast is shown
            // instead of a request.
            helper.dismissDialog(loadingDialog);
            helper.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    @Override
    public final void onEmptyStateChanged(String message, boolean isEmpty) {
        showEmptyState(message, isEmpty);
    }

    /**
     * Swaps the list and the empty text. The slide bar is shown or hidden only in local mode; in
     * remote mode its visibility is left unchanged.
     */
    public final void showEmptyState(String message, boolean isEmpty) {
        if (isEmpty) {
            rvContact.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(message);
            if (PrefsManager.getInstance(this).getBoolean("PREF_CONTACT", false)) {
                contactSlideBar.setVisibility(View.GONE);
            }
        } else {
            rvContact.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            if (PrefsManager.getInstance(this).getBoolean("PREF_CONTACT", false)) {
                contactSlideBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated off the main thread and handed to DispatchCallback, so views and
        // listeners are not ready when onCreate returns.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_contact, null, new DispatchCallback(7,this));

        helper = app.ui.SessionManager.getInstance();
        setBottomMenuSelected(2, false, false, false, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set in onStart so the array exists before onResume starts ContactsLoadTask, which reads
        // it.
        permissions = new String[]{permission.WRITE_CONTACTS, permission.READ_CONTACTS};
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made in other screens show up.
        new ContactsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onPause() {
        // Clears selections before leaving, so the selection count does not carry over to the next
        // visit.
        clearSelection();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (broadcastManager != null) {
            // Always unregisters, because LocalContactsTask may already have dropped the receiver
            // or it may never have been registered.
            broadcastManager.unregisterReceiver(fetchContactReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1002 comes from openEditContact; a successful edit arms the receiver so a later
        // "fetch_contact" broadcast reloads the list.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                this.broadcastManager.registerReceiver(this.fetchContactReceiver, new IntentFilter("fetch_contact"));
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is accepted, and only the first grant result decides whether device
        // contacts are loaded.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LocalContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public final void onRefresh() {
        // The search is cleared first, so the reloaded list is not shown under an old query.
        if (!TextUtils.isEmpty(etSearchText.getText())) {
            etSearchText.setText("");
            etSearchText.clearFocus();
        }
        new ContactsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onContactSelected(ContactDataModel model) {

        // A 300 ms guard against double taps opening two sheets. lastClickTime is shared with
        // onContactSelected(Contact), so each also guards the other.
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // Flags are positional; a pbType other than "PRIVATE" turns on the seventh one. The chat
        // action passes the extension and display name to openChatRoom, which forwards them into
        // the conversation extras.
        bottomSheet = ContactDialogs.showContactDetailDialog(this,
                false,
                smsAllowed,
                true,
                true,
                isDirectCall,
                !model.getPbType().equalsIgnoreCase("PRIVATE"),
                true,
                model,
                (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        openChatRoom(model.getFrom(), model.getExtension(), model.getDisplayName());

                    }
                }),
                new MultiClickListener(1, this, model),
                new ClickDispatcher(1, this, model),
                new MultiScreenClickListener(2, this, model),
                new NavigationClickListener(1));
    }

    /**
     * Builds a fresh layout manager and adapter for the current mode each time it is called,
     * instead of updating the existing adapter.
     */
    public final void updateContactList() {
        // Defaults to false, like the other PREF_CONTACT reads in this class. With the preference
        // unset, this method takes the remote branch.
        if (!PrefsManager.getInstance(this).getBoolean("PREF_CONTACT", false)) {
            contactSlideBar.setVisibility(View.VISIBLE);
            setToolbarVisibility(View.GONE, 0, 0, View.GONE, View.GONE, View.GONE, View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvContact.setLayoutManager(manager);
            // Slide bar letters come from the header entries, meaning items with a non-empty
            // header name, in list order.
            if (contacts != null && !(contacts.size() == 0)) {
                headerLetters.clear();

                Iterator<ContactDataModel> iterator = contacts.iterator();
                while (iterator.hasNext()) {
                    ContactDataModel m = iterator.next();
                    if (!TextUtils.isEmpty(m.getHeaderName())) {
                        headerLetters.add(String.valueOf(m.getHeaderName()));
                    }
                }
            }

            // The adapter is created even for an empty list, so a later ContactsLoadTask can fill
            // it in place.
            contactAdapter = new ContactAdapter(this, contacts, this, this);
            contactSlideBar.setLetters(headerLetters);
            rvContact.setAdapter(contactAdapter);
            contactSlideBar.setOnTouchLetterChangeListener(new ActivityCallbacks(10, this));
        } else {
            if (!localContacts.isEmpty()) {
                showEmptyState("", false);
                contactSlideBar.setVisibility(View.VISIBLE);
                setToolbarVisibility(View.GONE, 0, 0, View.GONE, View.GONE, View.GONE, View.GONE);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                rvContact.setLayoutManager(manager);
                // buildSectionedList also rebuilds headerLetters and pushes them to the slide bar,
                // so the next call repeats the same letters.
                searchAdapter = new LocalContactAdapter((ArrayList) buildSectionedList(localContacts), this, this);
                contactSlideBar.setLetters(headerLetters);
                rvContact.setAdapter(searchAdapter);
                contactSlideBar.setOnTouchLetterChangeListener(new ViewCallbackHandler(8, this));
            } else {
                // While the loader is showing, the empty text is left blank instead of showing
                // no_contact during a load.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    showEmptyState("", true);
                } else {
                    showEmptyState(getString(R.string.no_contact),true);
                }

            }
        }
    }

    /**
     * Inserts a header Contact before each change of first letter. Example: [Alice, adam, Bob]
     * gives [A, Alice, adam, B, Bob] with letters [A, B], because the check ignores case. Every
     * name needs at least one character, since charAt(0) is read.
     */
    public final List<Contact> buildSectionedList(List<Contact> contactList) {
        ArrayList<Contact> sectionedList = new ArrayList<>();

        headerLetters.clear();
        for (int i = 0; i < contactList.size(); i++) {
            Contact contact = contactList.get(i);
            boolean bAddHeader = i == 0 || !String.valueOf(contact.name.toLowerCase().charAt(0)).equalsIgnoreCase(String.valueOf(contactList.get(i - 1).name.toLowerCase().charAt(0)));
            if (bAddHeader) {
                Contact header = new Contact();
                header.headerName = String.valueOf(contact.name.charAt(0)).toUpperCase();
                headerLetters.add(String.valueOf(contact.name.charAt(0)).toUpperCase());
                sectionedList.add(header);
            }
            sectionedList.add(contact);
        }
        contactSlideBar.setLetters(headerLetters);
        // The input list is sorted after the sections are built, so this call's result keeps the
        // input order and only later readers of the list see the new order.
        Collections.sort(contactList, new ContactNameComparator(0));
        return sectionedList;
    }

    @OnClick()
    public void itemClicked(View view) {
        etSearchText.setText("");
        etSearchText.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);

        if (PrefsManager.getInstance(this).getBoolean("PREF_CONTACT", false)) {
            contactSlideBar.setVisibility(View.VISIBLE);
        } else {
            contactSlideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ivClearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

        if (!PrefsManager.getInstance(this).getBoolean("PREF_CONTACT", false)) {
            if (contactAdapter != null) {
                contactAdapter.getFilter().filter(s);
            }
        } else {
            if (s.length() > 0) {
                contactSlideBar.setVisibility(View.GONE);
            } else {
                contactSlideBar.setVisibility(View.VISIBLE);
            }
            if (searchAdapter != null) {
                searchAdapter.getFilter().filter(s);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void onContactSelected(Contact contact) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) return;
        lastClickTime = SystemClock.elapsedRealtime();

        ContactDialogs.showRemoteContactDialog(this,
                false,
                smsAllowed,
                true,
                true,
                contact,
                this,
                etSearchText,
                (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (contact.number != null) {
                            if (NetworkUtils.validatePhoneNumber(ContactActivity.this, contact.number, helper) != null) {
                                etSearchText.setText("");
                                etSearchText.clearFocus();
                                showLoadingDialog();
                                fetchSmsNumbers(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), contact.number, contact.name);
                            }
                        }
                    }
                }),
                (new DetailClickListener(0)));
    }

    /**
     * Reuses a dialog that is already showing, so the pre-execute step and fetchRemoteContacts
     * together do not stack two loaders.
     */
    public final void showLoadingDialog() {
        if (loadingDialog == null || loadingDialog.isShowing() == false) {
            loadingDialog = ContactDialogs.showLoaderDialog(this);
        }
    }

    @Override
    public final void onContactClick(Contact contact) {
        contact.selected = !contact.selected;
        updateSelectionCount(contact);
        searchAdapter.filteredContacts = searchAdapter.contacts = (ArrayList) buildSectionedList(localContacts);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Uses request code 1011, which onActivityResult does not handle; the list refreshes through
     * onResume's reload on return.
     */
    public final void openRemoteContactEdit(String extensionId, String dialedNoOrExtension, String phoneNo, String cellNo, String firstName, String lastName, String email, String contactType) {
        Intent intent = new Intent(this, RemoteContactAddAndUpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTENSION_ID", extensionId);
        bundle.putString("DIALED_NO_OR_EXTENSION", dialedNoOrExtension);
        bundle.putString("PHONE_NO", phoneNo);
        bundle.putString("CELL_NO", cellNo);
        bundle.putString("FIRST_NAME", firstName);
        bundle.putString("LAST_NAME", lastName);
        bundle.putString("EMAIL", email);
        bundle.putString("CONTACT_TYPE", contactType);
        bundle.putBoolean("IS_FROM_CONTACT_SCREEN", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1011);
    }

    @Override
    public final void openEditContact(Contact contact) {
        etSearchText.setText("");
        etSearchText.clearFocus();

        Intent intent = new Intent(this, AddOrEditContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", contact);
        bundle.putString("photoUri", contact.photoUri != null ? contact.photoUri.toString() : "");
        intent.putExtras(bundle);
        startActivityForResult(intent, 1002);
    }


    @Override
    public final void setMenuName(TextView textView) {
        headerCountView = textView;
        if (selectedCount > 0) {
            setToolbarVisibility(View.GONE,
                    0, 0, View.GONE, View.GONE, View.GONE, View.GONE);
            headerCountView.setText(String.valueOf(selectedCount));
        } else {
            headerCountView.setText(getString(R.string.pref_contact_title));
        }
    }

    /**
     * The count is clamped at zero because clearSelection calls this for every local contact,
     * selected or not. With 2 of 5 contacts selected, the five calls take the count 2→1→0 and then
     * hold it at 0 instead of reaching -3. Expects headerCountView to have been bound through
     * setMenuName first.
     */
    public final void updateSelectionCount(Contact contact) {
        // Increments the count before showing it, so the first selection shows 1.
        if (contact.selected) {
            setToolbarVisibility(View.GONE,
                    0, 0, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            headerCountView.setText(String.valueOf(++selectedCount));
            otherIconsLayout.setVisibility(View.VISIBLE);

        } else {
            selectedCount--;
            if (selectedCount <= 0) {
                selectedCount = 0;
                otherIconsLayout.setVisibility(View.GONE);

                setToolbarVisibility(View.GONE,
                        0, 0, View.GONE, View.GONE, View.GONE, View.GONE);
                headerCountView.setText(getString(R.string.header_contact));
            } else {
                headerCountView.setText(String.valueOf(selectedCount));
            }
        }
    }

    public final void clearSelection() {
        // Walks every local contact after clearing its flag, which brings the count down to zero
        // through updateSelectionCount. Does nothing when there are no local contacts or no local
        // adapter.
        if (!localContacts.isEmpty() && searchAdapter != null) {
            Iterator<Contact> iterator = this.localContacts.iterator();
            while (iterator.hasNext()) {
                Contact contact = iterator.next();
                contact.selected = false;
                updateSelectionCount(contact);
            }

            setToolbarVisibility(View.GONE,
                    0, 0, View.GONE, View.GONE, View.GONE, View.GONE);
            searchAdapter.filteredContacts = searchAdapter.contacts = (ArrayList) buildSectionedList(localContacts);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The preference is written before updateContactList runs, so that call takes the local branch
     * with the current localContacts; LocalContactsTask redraws again when it finishes.
     */
    public final void switchToLocalContacts() {
        clearSelection();
        contactSlideBar.invalidate();
        PrefsManager.getInstance(this).putBoolean("PREF_CONTACT", true);
        tvEmpty.setVisibility(View.GONE);
        new LocalContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        updateContactList();

        setBottomMenuSelected(2, false, false, false, false);
    }

    /**
     * Remote mode draws the current contacts right away, and ContactsLoadTask replaces them once
     * the cache has been read.
     */
    public final void switchToRemoteContacts() {
        clearSelection();
        PrefsManager.getInstance(this).putBoolean("PREF_CONTACT", false);
        tvEmpty.setVisibility(View.GONE);
        updateContactList();
        new ContactsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        setBottomMenuSelected(2, false, false, false, false);
    }

    /**
     * Sends the same credential JSON as fetchRemoteContacts. filterNumber and toName are not part
     * of the request; they are passed to the picker dialog.
     */
    public final void fetchSmsNumbers(String extensionNumber, String tentId, String token, String filterNumber, String toName) {
        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String ha = getString(R.string.hoduAuth);
            RequestBody body = null;
            JSONObject object = new JSONObject();
            try {
                object.put("extension_number", extensionNumber);
                object.put("tenant_id", tentId);
                object.put("auth_token", token);
                body = RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            apiInterface.getSMSNumberList(ha, body).enqueue(new Callback<SmsNumberListResponse>() {

                @Override
                public final void onResponse(Call<SmsNumberListResponse> call, Response<SmsNumberListResponse> response) {
                    // On success, any open sheet is closed and replaced by the SMS number picker,
                    // with self as the listener that receives the choice.
                    if (response.isSuccessful() && response.body() != null) {
                        helper.dismissDialog(loadingDialog);
                        SmsNumberListResponse body = response.body();
                        smsNumbers = body.getSmsNumbers();
                        if (bottomSheet != null && bottomSheet.isShowing()) {
                            bottomSheet.dismiss();
                        }
                        bottomSheet = ContactDialogs.showDefaultSmsNumberDialog(ContactActivity.this,
                                smsNumbers,
                                self,
                                filterNumber,
                                toName);
                    } else {
                        helper.dismissDialog(loadingDialog);
                        // A 403 logs out a logged-in user with a toast; otherwise it sends the
                        // user to the login screen.
                        if (response.code() == 403) {
                            if (PrefsManager.getInstance(ContactActivity.this).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                                helper.showToast(ContactActivity.this.getApplicationContext(), getString(R.string.backend_pass_change_message));
                                helper.logout(ContactActivity.this.pendingTask, ContactActivity.this, ContactActivity.this);
                            } else {
                                helper.redirectToLogin(ContactActivity.this);
                            }
                        } else {
                            // Other errors are parsed with Gson into ErrorResponse, and its
                            // message is shown; if no error body is available, a generic toast
                            // appears.
                            ErrorResponse resp = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                            if (resp != null) {
                                helper.showToast(ContactActivity.this.getApplicationContext(), resp.message);
                            } else {
                                helper.showToast(ContactActivity.this, getString(R.string.something_went_wrong));
                            }
                        }
                    }
                }

                @Override
                public final void onFailure(Call<SmsNumberListResponse> call, Throwable t) {

                    // Transport failures close the loader and show the generic error.
                    helper.dismissDialog(loadingDialog);
                    helper.showToast(ContactActivity.this, getString(R.string.something_went_wrong));
                }
            });
        } else {
            // When offline, the loader shown by the caller is closed.
            helper.dismissDialog(loadingDialog);
            helper.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    @Override
    public final void onNumberSelected(String fromNumber, String toNumber, String toName) {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        Intent intent = new Intent(this, SmsConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TO_NUMBER", fromNumber);
        bundle.putString("TO_NAME", toNumber);
        bundle.putString("MESSAGE_ID", "0");
        bundle.putString("SMS_NUMBER", toName);
        if (smsAllowed) {
            bundle.putString("ALLOW_SEND_SMS", "ON");
        } else {
            bundle.putString("ALLOW_SEND_SMS", "OFF");
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Needs a non-null address that is not the account's own identity. With a conference factory
     * URI and full chat enabled, it reuses or creates a FlexisipChat one-to-one room; otherwise it
     * only opens an existing basic room.
     */
    public final void openChatRoom(Address from, String displayName, String displayNumber) {
        Core core = CoreManager.getCore();
        Account account = core.getDefaultAccount();
        if (account != null) {
            account.getParams().getConferenceFactoryUri();
        }

        Address remoteAddress = null;
        if (from != null) {
            Log.e("ContactActivity", "[Chat Room Creation] Using search result without an address, trying with phone number...");
            remoteAddress = from;
        }
        if (remoteAddress == null) {
            Log.e("ContactActivity", "[Chat Room Creation] Can't create a chat room without a valid address !");
            return;
        } else if (account != null && account.getParams().getIdentityAddress().weakEqual(remoteAddress)) {
            Log.e("ContactActivity", "[Chat Room Creation] Can't create a 1-to-1 chat room with myself !");
            return;
        } else {
            if ((account != null && account.getParams().getConferenceFactoryUri() != null) && SessionManager.getInstance().isBasicChatOnly() == false) {
                currentChatRoom = core.findOneToOneChatRoom(account.getParams().getIdentityAddress(), remoteAddress, false);
                if (currentChatRoom == null) {
                    ChatRoomParams params = core.createDefaultChatRoomParams();
                    params.setGroupEnabled(false);
                    params.setGroupEnabled(false);
                    params.setBackend(ChatRoomBackend.FlexisipChat);
                    currentChatRoom = core.createChatRoom(params, account.getParams().getIdentityAddress(), new Address[]{remoteAddress});
                    if (currentChatRoom != null) {
                        // The listener removes itself on Created or CreationFailed, so it runs
                        // once. Created opens the conversation using the room's own addresses.
                        ChatRoomListenerStub listener = new ChatRoomListenerStub() {

                            @Override
                            public void onStateChanged(ChatRoom chatRoom, ChatRoom.State newState) {
                                if (newState == ChatRoom.State.Created) {
                                    chatRoom.removeListener(this);
                                    startChatConversation(displayName, displayNumber, chatRoom.getLocalAddress(), chatRoom.getPeerAddress());
                                } else if (newState == ChatRoom.State.CreationFailed) {
                                    chatRoom.removeListener(this);
                                    Log.e("ContactActivity", "chat room creation failed");
                                    helper.showToast(ContactActivity.this, "chat room creation failed");
                                }
                            }
                        };
                        // Room creation finishes asynchronously, so the conversation opens from
                        // the listener and not at this point.
                        currentChatRoom.addListener(listener);
                    } else {
                        Log.e("ContactActivity", "[Chat Room Creation Fragment] createChatRoom returned null...");
                    }
                } else {
                    startChatConversation(displayName, displayNumber, currentChatRoom.getLocalAddress(), currentChatRoom.getPeerAddress());
                }
            } else {
                ChatRoom result;
                // With an account, the lookup uses both addresses; without one, only the remote
                // address. If no room is found, nothing opens and no message is shown.
                if (account != null) {
                    result = core.getChatRoom(remoteAddress, account.getParams().getIdentityAddress());
                } else {
                    result = core.getChatRoom(remoteAddress);
                }
                if (result != null) {
                    startChatConversation(displayName, displayNumber, result.getLocalAddress(), result.getPeerAddress());
                }
            }
        }
    }

    /**
     * Puts the URI strings only for addresses that are not null, and passes the two display
     * strings under CHAT_TO_NUMBER and CHAT_TO_NAME in argument order.
     */
    public final void startChatConversation(String displayName, String displayNumber, Address localSipUri, Address remoteSipUri) {
        Intent intent = new Intent(this, ChatConversationActivityNew.class);
        Bundle bundle = new Bundle();
        if (localSipUri != null) {
            bundle.putSerializable("LocalSipUri", localSipUri.asStringUriOnly());
        }
        if (remoteSipUri != null) {
            bundle.putSerializable("RemoteSipUri", remoteSipUri.asStringUriOnly());
        }
        bundle.putString("CHAT_TO_NUMBER", displayName);
        bundle.putString("CHAT_TO_NAME", displayNumber);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
