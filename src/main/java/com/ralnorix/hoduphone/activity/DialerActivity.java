/*
 * Dial-pad screen that binds its views from an asynchronously inflated layout, starts calls from
 * launch intents, and keeps the call button, transfer button and suggestion list in step with the
 * call core's state and the typed address. onCreate starts inflation and builds a call-state
 * listener. It then either requests permissions or begins loading device contacts. The listener is
 * attached in onResume and detached in onPause. Suggestions come from app database rows
 * (DbContactLoadTask) when the PREF_CONTACT preference is false, and from device contacts through
 * ContactManager when it is true. The isTransfer, isNewCall and showBackToCall flags are read from
 * intent extras, with isTransfer mirrored into AppState.transferring, and viewsCreated tells other
 * methods whether the bound view fields can be touched yet.
 */
package com.ralnorix.hoduphone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MainActivity;

import com.ralnorix.hoduphone.adapter.ContactSuggestionAdapter;
import com.ralnorix.hoduphone.call.callcustomviews.CallButtonOld;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.dialer.views.AddressText;
import com.ralnorix.hoduphone.dialer.views.EraseButton;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.hoduphone.sync.SyncForegroundService;
import com.ralnorix.jrcpabx.R;

import app.session.DispatchCallback;
import app.ui.AppState;
import app.ui.PrefsManager;
import app.contacts.Contact;
import app.contacts.ContactManager;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.listeners.ContactChangeListener;
import app.records.ContactEntity;
import app.session.SessionManager;
import app.handlers.ContactNameComparator;
import app.telephony.CoreManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.VersionUpdateCheckResult;

public class DialerActivity extends MainActivity implements AddressText.AddressTextListener, TextWatcher, ContactChangeListener {
    /**
     * Static handle to the live instance: set in onCreate and cleared in onDestroy, so it is null
     * outside that span.
     */
    public static DialerActivity current;
    public app.ui.SessionManager appSettings;

    public AddressText addressText;
    public TextView statusText;
    public TextView hintText;
    public RecyclerView suggestionList;
    public ContactSuggestionAdapter adapter;
    public Contact selectedContact;
    /**
     * False until the inflation callback in onCreate has bound the view fields. onResume and the
     * call-state listener check it before calling updateCallLayout, which uses those fields
     * without null checks.
     */
    public boolean viewsCreated;
    public EraseButton eraseButton;
    public RelativeLayout rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, rowLayout6, rowLayout7, rowLayout8, rowLayout9, rowLayout10, rowLayout11, rowLayout12;
    public CallButtonOld primaryCallButton, secondaryCallButton, tertiaryCallButton, transferButton,optionButton;
    public ImageView clearIcon, endCallIcon;
    public ImageView keypadIcon, contactIcon, menuIcon;
    public CoreListenerStub coreListener2;

    public LocalBroadcastManager broadcastManager;

    /**
     * Set from the "isTransfer" extra and kept equal to AppState.transferring; cleared when a call
     * ends or fails.
     */
    public boolean isTransfer = false;
    public boolean showBackToCall = false;
    public boolean isNewCall = false;
    /**
     * Holds the number from a launch intent that arrives before addressText is bound.
     */
    public String pendingNumber;
    /**
     * Device contacts from ContactManager, used for suggestions when PREF_CONTACT is true.
     */
    public List<Contact> contacts = new ArrayList<>();
    /**
     * Rows copied from the app database by DbContactLoadTask, used for suggestions when
     * PREF_CONTACT is false.
     */
    public ArrayList<ContactDataModel> dbContacts = new ArrayList<>();
    public boolean usePhoneContacts = false;

    /**
     * Binds a horizontal suggestion list to dbContacts; does nothing while suggestionList has not
     * yet been bound by the inflation callback.
     */
    public final void showDbSuggestions() {
        if (suggestionList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            suggestionList.setLayoutManager(linearLayoutManager);
            adapter = new ContactSuggestionAdapter(dbContacts, this);
            suggestionList.setAdapter(adapter);
        }
    }
    /**
     * Shows device contacts as suggestions, or starts loading them when ContactManager has not
     * loaded them yet.
     */
    public final void reloadContacts() {
        // On API 34 and above the sync foreground service is started before any contact work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Intent serviceIntent = new Intent(this, SyncForegroundService.class);
            ContextCompat.startForegroundService(this, serviceIntent);
        }
        // When contacts are not loaded and cannot be read, nothing happens and the list keeps its
        // current adapter.
        if (!ContactManager.getInstance().loaded) {
            if (ContactManager.getInstance().hasReadContactsAccess()) {
                Log.e("getLocalContacts: ", "fetch all contacts" );
                 // execute() runs on AsyncTask's serial executor, unlike the thread-pool starts
                 // elsewhere. The task's onPostExecute fills contacts but does not rebind the
                 // adapter.
                 new DialerActivity.ContactFetchTask().execute();
            }
        } else {
            // A loaded but empty contact list leaves the current adapter in place.
            if(!ContactManager.getInstance().getContacts().isEmpty()){
                contacts = ContactManager.getInstance().getContacts();
                if (suggestionList != null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    suggestionList.setLayoutManager(linearLayoutManager);
                    adapter = new ContactSuggestionAdapter(contacts, this);
                    suggestionList.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The launch intent is handled before the flags below are reset and re-read.
        handleLaunchIntent(intent);
        // isTransfer is reset and defaults to false when its extra is missing. isNewCall and
        // showBackToCall default to their current values instead, so an intent without
        // "isShowBackToCall" leaves showBackToCall true if it was true.
        isTransfer = false;
        AppState.transferring = false;
        if (intent != null) {
            isTransfer = intent.getBooleanExtra("isTransfer", false);
            isNewCall = intent.getBooleanExtra("isNewCall", isNewCall);
            showBackToCall = intent.getBooleanExtra("isShowBackToCall", showBackToCall);
            AppState.transferring = intent.getBooleanExtra("isTransfer", isTransfer);
            // Fills the field only once views are bound; a SipUri extra that arrives earlier is
            // not stored.
            if (addressText != null && intent.getStringExtra("SipUri") != null) {
                addressText.setText(intent.getStringExtra("SipUri"));
            }
            Log.e("TAG", "NewIntent: Dailer Activity------>" + AppState.transferring);

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Boolean values are autoboxed. Bundle.getBoolean in onRestoreInstanceState reads them
        // back and gives false for an absent key.
        outState.putSerializable("isTransfer", isTransfer);
        outState.putSerializable("isShowBackToCall", showBackToCall);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isTransfer = savedInstanceState.getBoolean("isTransfer");
        showBackToCall = savedInstanceState.getBoolean("isShowBackToCall");
    }

    public DialerActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Published before inflation finishes, so a holder of current can see view fields that are
        // still null.
        current = this;
        viewsCreated = false;

        // Views are bound once the layout has been inflated
        AsyncLayoutInflater binder = new AsyncLayoutInflater(this);
        // AsyncLayoutInflater inflates off the main thread and posts this callback to the main
        // thread, so the assignments below happen only after onCreate has returned.
        binder.inflate(R.layout.activity_dialer, null, (binding, resid, activityLayout) -> {
            DialerActivity.this.addressText = binding.findViewById(R.id.addressText);
            DialerActivity.this.addressText.setAddressListener(this);

            DialerActivity.this.primaryCallButton = binding.findViewById(R.id.primaryCallButton);
            DialerActivity.this.secondaryCallButton = binding.findViewById(R.id.secondaryCallButton);
            DialerActivity.this.tertiaryCallButton = binding.findViewById(R.id.tertiaryCallButton);
            DialerActivity.this.transferButton = binding.findViewById(R.id.transferButton);
            DialerActivity.this.optionButton = binding.findViewById(R.id.optionalButton);
            DialerActivity.this.statusText = binding.findViewById(R.id.statusText);
            DialerActivity.this.hintText = binding.findViewById(R.id.hint_tv);
            DialerActivity.this.suggestionList = binding.findViewById(R.id.list_suggestions);
            DialerActivity.this.keypadIcon = binding.findViewById(R.id.keypadIcon);
            DialerActivity.this.contactIcon = binding.findViewById(R.id.contactIcon);
            DialerActivity.this.menuIcon = binding.findViewById(R.id.menuIcon);


            // The activity is the text watcher, so onTextChanged and afterTextChanged run on every
            // edit from here on.
            DialerActivity.this.addressText.addTextChangedListener(this);

            DialerActivity.this.clearIcon = binding.findViewById(R.id.clearDialer);
            DialerActivity.this.endCallIcon = binding.findViewById(R.id.endCallDialer);

            viewsCreated = true;
            // The dialer's part of DispatchCallback adds the view and wires the keypad and buttons.
            new DispatchCallback(9, DialerActivity.this).onInflateFinished(binding, resid, activityLayout);
        });
        appSettings = app.ui.SessionManager.getInstance();

        // On tablets the second fragment container is hidden.
        if (isTablet()) {
            findViewById(R.id.llFragmentContainer2).setVisibility(View.GONE);
        }


        // Attached in onResume and detached in onPause, so call-state changes only redraw the
        // layout while the activity is in the foreground.
        coreListener2 = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                // End and Error both clear the transfer and new-call flags, so the next dial is
                // treated as a plain call.
                if (state.equals(Call.State.End) || state.equals(Call.State.Error)) {
                    isTransfer = false;
                    AppState.transferring = false;
                    isNewCall = false;
                }
                // As in onResume: the layout is inflated asynchronously.
                if (viewsCreated) {
                    updateCallLayout();
                }
            }

            @Override
            public void onVersionUpdateCheckResultReceived(
                    Core core,
                    VersionUpdateCheckResult result,
                    String version,
                    String url
            ) {
            }
        };

        // Stored in the inherited requiredPermissions field and checked as a whole.
        requiredPermissions = new String[]{
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_SYNC_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.FOREGROUND_SERVICE_PHONE_CALL,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_SYNC_SETTINGS,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.FOREGROUND_SERVICE

        };

        // When every permission is held, device contacts start loading at once on the thread pool.
        // Otherwise they are requested with code 2, and loading waits for
        // onRequestPermissionsResult.
        if (!hasAllPermissions(requiredPermissions)) {
            requestMissingPermissions(2, requiredPermissions);
        } else {
            new ContactFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // The flags are reset before reading extras, so a missing "isTransfer" or
        // "isShowBackToCall" extra means false.
        isTransfer = false;
        AppState.transferring = false;
        showBackToCall = false;
        if (getIntent() != null) {
            isTransfer = getIntent().getBooleanExtra("isTransfer", false);
            showBackToCall = getIntent().getBooleanExtra("isShowBackToCall", false);
            AppState.transferring = getIntent().getBooleanExtra("isTransfer", false);


            Log.e("TAG", "onCreate: Dailer Activity---->" + AppState.transferring);

        }



        // Views cannot be bound yet at this point because the inflation callback runs after
        // onCreate, so a number from this intent goes to pendingNumber.
        handleLaunchIntent(getIntent());


    }


    /**
     * Recursively collects leaf views that are instances of type, depth first in child order. A
     * child that is a ViewGroup is only searched and never added itself, even when it matches
     * type.
     */
    public static ArrayList findViewsByType(ViewGroup root, Class<?> type) {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                list.addAll(findViewsByType((ViewGroup) child, type));
            } else if (type.isInstance(child)) {
                list.add(type.cast(child));
            }
        }
        return list;
    }

    /**
     * Copies every row from the remote-contact DAO into dbContacts off the main thread, then
     * chooses the suggestion source on the main thread.
     */
    public final class DbContactLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            List<ContactEntity> records = AppDatabase.getDatabase(DialerActivity.this).getRemoteContactDao().getAll();
            // An empty table leaves dbContacts as it was, so earlier rows stay in the list.
            if (!records.isEmpty()) {
                dbContacts.clear();
                for (ContactEntity o : records) {
                    ContactDataModel contactDataModel = new ContactDataModel();
                    contactDataModel.setId(o.getId());
                    contactDataModel.setFname(o.getFname());
                    contactDataModel.setLname(o.getLname());
                    contactDataModel.setDisplayName(o.getDisplayName());
                    contactDataModel.setPbEmail(o.getPbEmail());
                    contactDataModel.setExtension(o.getExtension());
                    contactDataModel.setPhoneNumber(o.getPhoneNumber());
                    contactDataModel.setCellNumber(o.getCellNumber());

                    contactDataModel.setStatus(o.getStatus());
                    contactDataModel.setTenantId(o.getTenantId());

                    contactDataModel.setProfileUrl(o.getProfileUrl());
                    contactDataModel.setPbType(o.getPbType());



                    dbContacts.add(contactDataModel);

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The inner getBoolean only supplies the default for the outer one, so the result is
            // the stored PREF_CONTACT value, or false when it is unset.
            usePhoneContacts = PrefsManager.getInstance(DialerActivity.this).getBoolean("PREF_CONTACT",
                    PrefsManager.getInstance(DialerActivity.this).getBoolean("PREF_CONTACT", false));
            // False means database suggestions; true means device contacts through reloadContacts.
            if (!usePhoneContacts) {
                showDbSuggestions();
            } else {
                reloadContacts();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class ContactFetchTask extends AsyncTask<Void, Void, Void> {

        ContactFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before loading starts, so contacts is empty while the load
            // runs.
            contacts.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ContactManager.getInstance().loadContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The copy and sort are skipped when the activity is finishing.
            if(!isFinishing()) {
                contacts = ContactManager.getInstance().getContacts();

                // Sorts the list now referenced by contacts; the suggestion adapter is not rebound
                // here.
                Collections.sort(contacts, new ContactNameComparator(2));
            }
        }

    }


    @Override
    public final void onDestroy() {

        // Cleared first, so code reaching this screen through current sees null while it is torn
        // down.
        current = null;

        // View fields are dropped only when they were bound.
        if (viewsCreated) {
            addressText = null;
            primaryCallButton = null;
            secondaryCallButton = null;
            tertiaryCallButton = null;
            clearIcon = null;
            endCallIcon = null;
        }

        if (coreListener2 != null) {
            coreListener2 = null;
        }

        super.onDestroy();

        if (broadcastManager != null) {
            // Unregisters only when broadcastManager is set; onPause does the same.
            broadcastManager.unregisterReceiver(contactChangeReceiver);
        }

    }


    @Override
    public final void onResume() {
        super.onResume();
        Core core = CoreManager.getCore();
        // Without a core no listener is added, and call-state changes are not tracked until the
        // next resume.
        if (core != null) {
            core.addListener(coreListener2);
        }

        // Also redraws on return, because call state may have changed while the listener was
        // detached.
        if (viewsCreated) {
            updateCallLayout();
        }
    }

    @Override
    public final void onPause() {
        Core core = CoreManager.getCore();
        if (core != null) {
            // Removed before super.onPause, mirroring the addition in onResume.
            core.removeListener(coreListener2);
        }

        super.onPause();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(contactChangeReceiver);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        getResources().getBoolean(R.bool.check_for_update_when_app_starts);
    }

    /**
     * Starts a call or records a number from a launch intent. It is called from both onCreate and
     * onNewIntent.
     */
    public final void handleLaunchIntent(Intent intent) {
        try {
            if (intent == null) return;
            String action = intent.getAction();
            // A CallLaunched action that carries NumberToCall starts a call straight to that
            // number.
            if ("org.linphone.intent.action.CallLaunched".equals(action) && intent.getStringExtra("NumberToCall") != null) {
                String destination = intent.getStringExtra("NumberToCall");
                org.linphone.core.tools.Log.i("[Dialer] ACTION_CALL_LINPHONE with number: " + destination);
                CoreManager.getCallManager().startCall(destination, null);
            } else {
                Uri uri = intent.getData();
                if (uri != null) {
                    org.linphone.core.tools.Log.i("[Dialer] Intent data is: " + action);
                    if (Intent.ACTION_CALL.equals(action)) {
                        // If decoding fails, data keeps the raw data string.
                        String data = intent.getDataString();
                        try {
                            // '+' is escaped as %2B first because URLDecoder turns a bare '+' into
                            // a space. For example, "tel:+12%2034" becomes "tel:%2B12%2034" and
                            // decodes to "tel:+12 34".
                            data = URLDecoder.decode(intent.getDataString().replace("+", "%2B"), "UTF-8");
                        } catch (UnsupportedEncodingException ue) {
                            org.linphone.core.tools.Log.e("[Dialer] Unable to decode URI " + data);
                        }

                        String destination;
                        // A sip: or tel: scheme is stripped and any other string is dialled
                        // unchanged, e.g. "sip:100@host" dials "100@host".
                        if (data.startsWith("sip:")) {
                            destination = data.substring("sip:".length());
                        } else if (data.startsWith("tel:")) {
                            destination = data.substring("tel:".length());
                        } else {
                            destination = data;
                        }
                        org.linphone.core.tools.Log.i("[Dialer] ACTION_CALL with number: " + destination);
                        CoreManager.getCallManager().startCall(destination, null);
                    } else {
                        Log.e("Dialer", "handleIntentParams: " + uri);
                        // Other actions with data only log the number that ContactManager resolves
                        // from the URI.
                        org.linphone.core.tools.Log.i("[Dialer] " + action + " with number: " + ContactManager.getInstance().resolveNumber(getContentResolver(), uri));
                    }

                } else {
                    org.linphone.core.tools.Log.w("[Dialer] Intent data is null for action " + action);
                }
            }
            // Runs for every path above. It drops the first four characters of the raw data
            // string, the length of "tel:" or "sip:", so "tel:100" gives "100". With no data URI,
            // getData() is null, the call throws, and the catch ends the method with neither field
            // changed.
            if (addressText != null) {
                addressText.setText(intent.getData().toString().substring(4));
            } else {
                pendingNumber = intent.getData().toString().substring(4);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void setMenuName(TextView texts) {
        texts.setText(getString(R.string.header_dialer));
    }

    public final void updateButtonsVisibility() {
        // Status "ON" hides the option button, and nothing here shows it again.
        if (SessionManager.getInstance().getStatus().equals("ON")) {
            optionButton.setVisibility(View.GONE);
        }
        // View mode 1 hides the transfer button and enables the dial pad and call button.
        if (SessionManager.getInstance().getViewMode() == 1) {
            transferButton.setVisibility(View.INVISIBLE);
            SessionManager.getInstance().setDialPadEnabled(true);
            SessionManager.getInstance().setCallButtonEnabled(true);
        }
    }


    /**
     * Redraws the dial controls in two passes: first by whether any call exists and whether this
     * is a transfer, then by whether an address is typed. Callers must check viewsCreated first.
     * It returns early when there is no core.
     */
    public final void updateCallLayout() {
        boolean inCall = false;
        Core core = CoreManager.getCore();
        if (core == null) {
            return;
        }

        // inCall is true for one or more calls in the core.
        if (core.getCallsNb() > 0) {
            inCall = true;
        }

        primaryCallButton.setVisibility(inCall ? View.GONE : View.VISIBLE);

        clearIcon.setVisibility(inCall ? View.GONE : View.VISIBLE);
        // Clearing is enabled only while the address field has text.
        clearIcon.setEnabled(!addressText.getText().toString().isEmpty());

        if (!inCall) {
            // The start icon shows video when the core starts video automatically, and audio
            // otherwise.
            if (core.getVideoActivationPolicy().getAutomaticallyInitiate()) {
                primaryCallButton.setImageResource(R.drawable.ic_call_video_start);
            } else {
                primaryCallButton.setImageResource(R.drawable.ic_call_audio_start);
            }
        }


        endCallIcon.setVisibility(inCall ? View.VISIBLE : View.GONE);

        // The second pass below can override this pass's icon. For example, in a call with no
        // transfer, "12" typed and addCall set, ic_call_add set here becomes
        // ic_material_add_call_white and the transfer button is hidden.
        if (inCall && !isTransfer) {
            dialerButton.setImageResource(R.drawable.ic_call_add);
            dialerButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            transferButton.setVisibility(View.GONE);
        } else if (inCall && isTransfer) {
            dialerButton.setImageResource(R.drawable.ic_material_send_fax_primary);
            dialerButton.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.dialPadColor));
            transferButton.setVisibility(View.GONE);
        } else {
            dialerButton.setImageResource(R.drawable.ic_icon_material_call);
            updateButtonsVisibility();
            // With no call, the transfer button is shown only with text typed, view mode 1 and
            // transfer allowed; with empty text its visibility is left as before.
            if (this.addressText.getText().length() > 0) {
                transferButton.setVisibility(SessionManager.getInstance().getViewMode() == 1 && SessionManager.getInstance().isTransferAllowed() ? View.VISIBLE : View.GONE);
            }
        }



        // With text typed, the button gets the call-colour tint and a white icon. The icon is
        // chosen in this order: transfer during a call, then add-call, then attended call, then
        // plain call.
        if (addressText != null && addressText.getText().length() > 0) {
            hintText.setVisibility(View.VISIBLE);
            eraseButton.setVisibility(View.VISIBLE);
            dialerButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.call_color)));

            if (isTransfer && inCall) {
                dialerButton.setImageResource(R.drawable.ic_material_send_fax_white);
                transferButton.setVisibility(View.GONE);
            }  else if (CoreManager.getCallState().addCall) {
                dialerButton.setImageResource(R.drawable.ic_material_add_call_white);
                transferButton.setVisibility(View.GONE);
            } else if (CoreManager.getCallState().attendedCall) {
                dialerButton.setImageResource(R.drawable.ic_attended_call_white);
                transferButton.setVisibility(View.GONE);
            } else {
                dialerButton.setImageResource(R.drawable.ic_icon_material_call_white);
                updateButtonsVisibility();

                Log.e("Dialer Activity", "updateLayout: " + SessionManager.getInstance().isTransferAllowed());

                if (this.addressText.getText().length() > 0) {
                    transferButton.setVisibility(SessionManager.getInstance().getViewMode() == 1 && SessionManager.getInstance().isTransferAllowed() ? View.VISIBLE : View.GONE);
                }
            }

        } else {
            // With no text, the tint depends on the theme and the icon is the coloured version,
            // chosen in the same order.
            hintText.setVisibility(View.INVISIBLE);
            eraseButton.setVisibility(View.INVISIBLE);
            if (SessionManager.getInstance().isDarkTheme()) {
                dialerButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bottom_drak_color)));
            } else {
                dialerButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));

            }
            Log.e("Dialer Activity", "updateLayout: " + isTransfer);
            if (isTransfer && inCall) {
                dialerButton.setImageResource(R.drawable.ic_material_send_fax_green);

            } else if (CoreManager.getCallState().addCall) {
                dialerButton.setImageResource(R.drawable.ic_material_add_call);
            } else if (CoreManager.getCallState().attendedCall) {
                dialerButton.setImageResource(R.drawable.ic_attended_call_green);
            } else {
                dialerButton.setImageResource(R.drawable.ic_icon_material_call);
            }
        }
    }

    // AddressText Text Change
    @Override
    public final void afterTextChanged(Editable arg0) {
        // Filters whichever adapter is current, database or device contacts, by the whole typed
        // text. Edits made before an adapter exists are not filtered.
        if (adapter != null) {
            adapter.getFilter().filter(addressText.getText().toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Gives the same look as updateCallLayout's second pass, but isTransfer alone picks the
        // transfer icon, with no check for an active call. It also shows the suggestion list while
        // text is present and hides it when the text is empty.
        if (addressText.getText().length() > 0) {
            suggestionList.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            eraseButton.setVisibility(View.VISIBLE);
            dialerButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.call_color)));

            if (isTransfer) {
                dialerButton.setImageResource(R.drawable.ic_material_send_fax_white);
            }  else if (CoreManager.getCallState().addCall) {
                dialerButton.setImageResource(R.drawable.ic_material_add_call_white);
            } else if (CoreManager.getCallState().attendedCall) {
                dialerButton.setImageResource(R.drawable.ic_attended_call_white);
            } else {
                dialerButton.setImageResource(R.drawable.ic_icon_material_call_white);
                // The transfer button is shown only in view mode 1 with transfer allowed.
                transferButton.setVisibility(SessionManager.getInstance().getViewMode() == 1 && SessionManager.getInstance().isTransferAllowed() ? View.VISIBLE : View.GONE);
            }
        } else {
            suggestionList.setVisibility(View.GONE);
            hintText.setVisibility(View.INVISIBLE);
            eraseButton.setVisibility(View.INVISIBLE);
            if (SessionManager.getInstance().isDarkTheme()) {
                dialerButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bottom_drak_color)));
            } else {
                dialerButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));

            }
            if (isTransfer) {
                dialerButton.setImageResource(R.drawable.ic_material_send_fax_green);
            } else if (CoreManager.getCallState().addCall) {
                dialerButton.setImageResource(R.drawable.ic_material_add_call);
            } else if (CoreManager.getCallState().attendedCall) {
                dialerButton.setImageResource(R.drawable.ic_attended_call_green);
            } else {
                dialerButton.setImageResource(R.drawable.ic_icon_material_call);

                // Empty text with the plain-call icon hides the transfer button; the other icon
                // cases leave it as it was.
                transferButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reacts to a contact-change broadcast only when device contacts are the suggestion source.
     */
    public BroadcastReceiver contactChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read into a local that shadows the field, so the usePhoneContacts field is not
            // updated here.
            boolean usePhoneContacts = PrefsManager.getInstance(DialerActivity.this).getBoolean("PREF_CONTACT", false);
            if (usePhoneContacts) {
                reloadContacts();
            }
        }
    };

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, and requestCode is not compared. When it is
        // granted, a thread-pool load starts and reloadContacts runs too. That can start a second
        // load through execute() if ContactManager has not finished loading.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new ContactFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            reloadContacts();
        }
    }
}
