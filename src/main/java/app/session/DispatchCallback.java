/*
 * Serves as one callback for Google Play Services task continuations and for asynchronous layout
 * inflation. The mode integer fixed at construction picks the behaviour, and target is cast to the
 * type that mode expects. As a continuation, mode 2 releases a CountDownLatch, and every other
 * mode turns a returned Bundle into a string or an IOException. As an inflation listener, modes 6,
 * 7 and 8 set up the chat conversation, contact list and contact selection screens, and any other
 * mode sets up the dialer. Each screen branch first adds the inflated view to that activity's
 * llFragmentContainer, so the lookups, bindings and listeners after it can find their widgets.
 */
package app.session;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ActionClickListener;
import app.handlers.ChatListCallback;
import app.handlers.ChatConversationScrollListener;
import app.handlers.ContactClickListener;
import app.handlers.DialerCallNavigationListener;
import app.handlers.DialerClickListener;
import app.handlers.DialerSmsClickListener;
import app.handlers.DialerAddContactClickListener;
import app.handlers.DialerLongClickListener;
import app.handlers.DialerKeyOneLongClickListener;
import app.handlers.DialerTabClickListener;
import app.handlers.MultiActionClickListener4;
import app.handlers.NoOpClickListener;

import app.adapters.MessageAdapter;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactLoadRunner;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.call.callcustomviews.CallButton;
import com.ralnorix.hoduphone.call.callcustomviews.CallButtonOld;
import com.ralnorix.hoduphone.dialer.views.AddressText;
import com.ralnorix.hoduphone.dialer.views.Digit;
import com.ralnorix.hoduphone.dialer.views.EraseButton;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Address;
import org.linphone.core.Core;
import org.linphone.core.Factory;

public final class DispatchCallback implements Continuation, AsyncLayoutInflater.OnInflateFinishedListener {
    /**
     * Picks the branch in both callbacks. A value not listed in a switch runs that switch's
     * default branch, so target must match the type that branch casts to, or the cast throws
     * ClassCastException.
     */
    public final int mode;
    /**
     * The object a branch works on: a CountDownLatch, the owner that the Bundle branch checks for
     * null, or one of the four activities. Each call casts it again without a type check.
     */
    public final Object target;

    public DispatchCallback(int type, Object obj) {
        this.mode = type;
        this.target = obj;
    }

    /**
     * The try covers every branch, so the IOExceptions built below and any failure from getResult
     * all leave through sneakyThrow as the same exception objects, not wrapped.
     */
    @Override
    public final Object then(Task task) {
        try {
            switch (this.mode) {
                case 2:
                    CountDownLatch opAsyncCallbackHandler = (CountDownLatch) this.target;
                    // Counting down wakes threads waiting on this latch once its count reaches
                    // zero. The task's own result is not read, and null becomes the continuation's
                    // result.
                    opAsyncCallbackHandler.countDown();
                    return null;
                default:
                    Object owner = this.target;
                    // getClass() is called only for its side effect: it throws
                    // NullPointerException when target is null, so a missing owner fails before
                    // the task result is read.
                    owner.getClass();
                    // If the task failed with an IOException, that exception comes out here and
                    // the catch below passes it on.
                    Bundle bundle = (Bundle) task.getResult(IOException.class);
                    if (bundle != null) {
                        // Keys are checked in a fixed order and the first non-null value wins. A
                        // bundle holding both registration_id and error returns the registration
                        // id, and the error is never looked at.
                        String registrationId = bundle.getString("registration_id");
                        if (registrationId != null) {
                            return registrationId;
                        }
                        String unregistered = bundle.getString("unregistered");
                        if (unregistered != null) {
                            return unregistered;
                        }
                        String error = bundle.getString("error");
                        // An error of exactly RST is reported as INSTANCE_ID_RESET. Any other
                        // non-null error text becomes the exception message unchanged, so an error
                        // value of abc gives IOException("abc").
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        // A bundle with none of the three keys is logged with a fresh Throwable to
                        // record a stack trace. It is then reported the same way as a null bundle,
                        // as SERVICE_NOT_AVAILABLE.
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } catch (Throwable thrown) {
            // Because sneakyThrow always throws, this throw is never reached. It only lets the
            // compiler see that this path ends without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Attaches the inflated layout to the hosting screen and wires up its views.
    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        switch (this.mode) {
            case 6: {
                final ChatConversationActivityNew chatConversationActivityNew = (ChatConversationActivityNew) this.target;
                ((LinearLayout) chatConversationActivityNew.findViewById(R.id.llFragmentContainer)).addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // ButterKnife.bind fills the activity's bound fields from this view, so it has to
                // come after addView and before the field uses below.
                ButterKnife.bind(chatConversationActivityNew, view);
                if (chatConversationActivityNew.getIntent() != null) {
                    Bundle extras = chatConversationActivityNew.getIntent().getExtras();
                    // Each SIP URI extra is optional. When one is present it is parsed into a
                    // linphone Address, and the remote one is also kept as the raw string in
                    // sipUri.
                    if (extras.getString("LocalSipUri") != null) {
                        String localSipUri = extras.getString("LocalSipUri");
                        chatConversationActivityNew.localAddress = Factory.instance().createAddress(localSipUri);
                    }
                    if (extras.getString("RemoteSipUri") != null) {
                        String remoteSipUri = extras.getString("RemoteSipUri");
                        chatConversationActivityNew.sipUri = remoteSipUri;
                        chatConversationActivityNew.remoteAddress = Factory.instance().createAddress(remoteSipUri);
                    }
                    chatConversationActivityNew.toNumber = extras.getString("CHAT_TO_NUMBER");
                    chatConversationActivityNew.toName = extras.getString("CHAT_TO_NAME");
                    final String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                    final String tenantId = SessionManager.getInstance().getTenantId();
                    final String authToken = SessionManager.getInstance().getAuthToken();
                    // The IM record list request is sent only when NetworkUtils allows network
                    // use. The call is queued without waiting, and its response goes to a
                    // ChatListCallback holding this activity.
                    if (NetworkUtils.isNetworkAllowed(chatConversationActivityNew)) {
                        final ApiInterface retrofit = RetrofitClient.createApiService();
                        // The header value comes from the hoduAuth string resource, while the
                        // extension, tenant and token travel in the JSON body.
                        final String authHeader = chatConversationActivityNew.getString(R.string.hoduAuth);
                        JSONObject requestJson = new JSONObject();
                        RequestBody body = null;
                        try {
                            requestJson.put("extension_number", extensionNumber);
                            requestJson.put("tenant_id", tenantId);
                            requestJson.put("auth_token", authToken);
                            body = RequestBody.create(requestJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        retrofit.getImRecordLis(authHeader, body).enqueue(new ChatListCallback(chatConversationActivityNew));
                    } else {
                        app.ui.SessionManager uiHelper = chatConversationActivityNew.uiHelper;
                        Dialog dialog = chatConversationActivityNew.progressDialog;
                        // getClass() only makes a null helper fail early before its static methods
                        // run. Instead of the request, the progress dialog is dismissed and a
                        // no-internet toast is shown.
                        uiHelper.getClass();
                        app.ui.SessionManager.dismissDialog(dialog);
                        chatConversationActivityNew.uiHelper.getClass();
                        app.ui.SessionManager.showToast(chatConversationActivityNew, chatConversationActivityNew.getString(R.string.error_no_internet_found));
                    }
                    // The chat room lookup runs whether or not the request above was sent.
                    Core core = CoreManager.getCore();
                    Address localAddress = chatConversationActivityNew.localAddress;
                    // With a local address, both ends pick the room. Without one, the room is
                    // looked up from the remote address alone, using its URI-only string form.
                    if (localAddress != null) {
                        chatConversationActivityNew.chatRoom = core.getChatRoom(chatConversationActivityNew.remoteAddress, localAddress);
                    } else {
                        chatConversationActivityNew.chatRoom = core.getChatRoomFromUri(chatConversationActivityNew.remoteAddress.asStringUriOnly());
                    }
                }
                // Reverse layout draws adapter item 0 at the bottom, and stack-from-end anchors
                // the items to the bottom edge. A conversation shorter than the screen therefore
                // sits just above the input area, not at the top.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(chatConversationActivityNew, RecyclerView.VERTICAL, false);
                linearLayoutManager.setStackFromEnd(true);
                linearLayoutManager.setReverseLayout(true);
                chatConversationActivityNew.messageAdapter = new MessageAdapter(chatConversationActivityNew.messages, chatConversationActivityNew);
                chatConversationActivityNew.rvChatConversation.setLayoutManager(linearLayoutManager);
                chatConversationActivityNew.rvChatConversation.setAdapter(chatConversationActivityNew.messageAdapter);
                chatConversationActivityNew.rvChatConversation.addOnScrollListener(new ChatConversationScrollListener(chatConversationActivityNew, linearLayoutManager, linearLayoutManager));
                // The activity is added as a listener on the chat room, and the room is marked
                // read as soon as this screen is set up.
                chatConversationActivityNew.chatRoom.addListener(chatConversationActivityNew);
                chatConversationActivityNew.chatRoom.markAsRead();
                final String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                final String tenantId = SessionManager.getInstance().getTenantId();
                final String authToken = SessionManager.getInstance().getAuthToken();
                final String toNumber = chatConversationActivityNew.toNumber;
                // Loading starts at the activity's current pageNo, using the extension, tenant and
                // token read again here from SessionManager.
                chatConversationActivityNew.loadConversation(chatConversationActivityNew.pageNo, extensionNumber, tenantId, authToken, toNumber);
                chatConversationActivityNew.broadcastManager = LocalBroadcastManager.getInstance(chatConversationActivityNew);
                // Local broadcasts with the action filter_string reach incomingReceiver for as
                // long as it stays registered.
                chatConversationActivityNew.broadcastManager.registerReceiver(chatConversationActivityNew.incomingReceiver, new IntentFilter("filter_string"));
                // The send icon starts disabled at half opacity. The activity, registered next as
                // the message field's text watcher, is notified of every later edit.
                chatConversationActivityNew.ivSmsSend.setEnabled(false);
                chatConversationActivityNew.ivSmsSend.setAlpha(0.5f);
                chatConversationActivityNew.message.addTextChangedListener(chatConversationActivityNew);
                app.ui.SessionManager uiHelper = chatConversationActivityNew.uiHelper;
                CallButton callButton = chatConversationActivityNew.dialerButton;
                uiHelper.getClass();
                // The shared call button is set up with this activity and the
                // CHAT_CONVERSATION_SCREEN tag.
                app.ui.SessionManager.setupCallButton(callButton, chatConversationActivityNew, "CHAT_CONVERSATION_SCREEN");
                return;
            }
            case 7: {
                ContactActivity contactActivity = (ContactActivity) this.target;
                ((LinearLayout) contactActivity.findViewById(R.id.llFragmentContainer)).addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(contactActivity, view);
                if (contactActivity.getIntent() != null) {
                    contactActivity.getIntent().getStringExtra("CONTACT_SELECTION");
                }
                contactActivity.broadcastManager = LocalBroadcastManager.getInstance(contactActivity);
                // Local broadcasts with the action fetch_contact reach fetchContactReceiver. The
                // selection and dialer branches register their own receivers for the same action.
                contactActivity.broadcastManager.registerReceiver(contactActivity.fetchContactReceiver, new IntentFilter("fetch_contact"));
                // The activity itself handles pull-to-refresh on srContact.
                contactActivity.srContact.setOnRefreshListener(contactActivity);
                PrefsManager.getInstance(contactActivity).getClass();
                // Device contacts are fetched in the background only when PREF_CONTACT is true
                // (false if unset). updateContactList runs either way.
                if (PrefsManager.getBoolean("PREF_CONTACT", false)) {
                    contactActivity.new LocalContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                contactActivity.updateContactList();
                app.ui.SessionManager uiHelper = contactActivity.helper;
                CallButton callButton = contactActivity.dialerButton;
                uiHelper.getClass();
                app.ui.SessionManager.setupCallButton(callButton, contactActivity, "CONTACT");
                contactActivity.etSearchText.addTextChangedListener(contactActivity);
                contactActivity.setToolbarVisibility(8, 0, 0, 8, 8, 8, 8);
                // The more icon, the add-contact button and the call icon each get their own
                // listener class, built with this activity and a mode number.
                contactActivity.moreIcon.setOnClickListener(new ActionClickListener(3, contactActivity));
                contactActivity.fabAddContact.setOnClickListener(new MultiActionClickListener4(0, contactActivity));
                contactActivity.callIcon.setOnClickListener(new ContactClickListener(contactActivity, 0));
                return;
            }
            case 8: {
                ContactSelectionActivity selectionActivity = (ContactSelectionActivity) this.target;
                ((LinearLayout) selectionActivity.findViewById(R.id.llFragmentContainer)).addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(selectionActivity, view);
                if (selectionActivity.getIntent() != null) {
                    // These four extras are read only when an intent exists. moduleType decides
                    // both the search hint and, further down, which loader task runs.
                    selectionActivity.moduleType = selectionActivity.getIntent().getStringExtra("CONTACT_SELECTION_VALUE");
                    selectionActivity.fromScreen = selectionActivity.getIntent().getStringExtra("CONTACT_SELECTION");
                    selectionActivity.isSendArrowDisplay = selectionActivity.getIntent().getBooleanExtra("IS_SHOW_FAX", false);
                    selectionActivity.smsNumber = selectionActivity.getIntent().getStringExtra("DEFAULT_SMS_NUMBER");
                    if (selectionActivity.moduleType.equalsIgnoreCase("LOCAL")) {
                        selectionActivity.searchHintView.setText(selectionActivity.getString(R.string.local_contact));
                    } else if (selectionActivity.moduleType.equalsIgnoreCase("REMOTE")) {
                        selectionActivity.searchHintView.setText(selectionActivity.getString(R.string.remote_contact));
                    }
                }
                selectionActivity.mBroadcastHelper = LocalBroadcastManager.getInstance(selectionActivity);
                selectionActivity.mBroadcastHelper.registerReceiver(selectionActivity.mReceiver, new IntentFilter("fetch_contact"));
                // Unlike moduleType, the feature flag must equal "ON" exactly, case included.
                selectionActivity.isSmsAllowed = SessionManager.getInstance().getFeatureStatus().equals("ON");
                selectionActivity.etSearchText.addTextChangedListener(selectionActivity);
                // The match ignores case, so "local" also counts. LOCAL runs ContactFetchTask and
                // REMOTE runs ContactLoadTask on the shared thread pool. Any other value starts
                // neither task, and refreshContactList runs right away in every case without
                // waiting for them.
                if (selectionActivity.moduleType.equalsIgnoreCase("LOCAL")) {
                    selectionActivity.new ContactFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (selectionActivity.moduleType.equalsIgnoreCase("REMOTE")) {
                    selectionActivity.new ContactLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                selectionActivity.refreshContactList();
                return;
            }
            default: {
                final DialerActivity dialerActivity = (DialerActivity) this.target;
                ((LinearLayout) dialerActivity.findViewById(R.id.llFragmentContainer)).addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // The Handler is created on the thread running this callback. ContactLoadRunner
                // therefore runs on that thread 1000 ms after setup, not during it.
                new Handler().postDelayed(new ContactLoadRunner(dialerActivity), 1000L);
                dialerActivity.broadcastManager = LocalBroadcastManager.getInstance(dialerActivity);
                // Local broadcasts with the action fetch_contact reach contactChangeReceiver.
                dialerActivity.broadcastManager.registerReceiver(dialerActivity.contactChangeReceiver, new IntentFilter("fetch_contact"));
                app.ui.SessionManager appSettings = dialerActivity.appSettings;
                CallButton callButton = dialerActivity.dialerButton;
                appSettings.getClass();
                app.ui.SessionManager.setupCallButton(callButton, dialerActivity, "DIALER");
                // Only the suggestion list is found through the activity. Every other widget below
                // is looked up inside the inflated view, so those ids have to exist in that
                // layout.
                dialerActivity.suggestionList = dialerActivity.findViewById(R.id.rvContactSuggestions);
                dialerActivity.addressText = view.findViewById(R.id.etAddressText);
                dialerActivity.hintText = view.findViewById(R.id.tvAddContact);
                dialerActivity.eraseButton = view.findViewById(R.id.ivEraseButton);
                dialerActivity.primaryCallButton = view.findViewById(R.id.start_call);
                dialerActivity.secondaryCallButton = view.findViewById(R.id.add_call);
                dialerActivity.tertiaryCallButton = view.findViewById(R.id.transfer_call);
                dialerActivity.transferButton = view.findViewById(R.id.ivCallVideo);
                dialerActivity.optionButton = view.findViewById(R.id.ivSMS);
                dialerActivity.clearIcon = view.findViewById(R.id.add_contact);
                dialerActivity.statusText = view.findViewById(R.id.tvSuggestion);
                dialerActivity.keypadIcon = view.findViewById(R.id.ivMessage);
                TextView textView = view.findViewById(R.id.tvTwo);
                dialerActivity.rowLayout1 = view.findViewById(R.id.rlOne);
                dialerActivity.rowLayout2 = view.findViewById(R.id.rlTwo);
                dialerActivity.rowLayout3 = view.findViewById(R.id.rlThree);
                dialerActivity.rowLayout4 = view.findViewById(R.id.rlFour);
                dialerActivity.rowLayout5 = view.findViewById(R.id.rlFive);
                dialerActivity.rowLayout6 = view.findViewById(R.id.rlSix);
                dialerActivity.rowLayout7 = view.findViewById(R.id.rlSeven);
                dialerActivity.rowLayout8 = view.findViewById(R.id.rlEight);
                dialerActivity.rowLayout9 = view.findViewById(R.id.rlNine);
                dialerActivity.rowLayout10 = view.findViewById(R.id.rlStar);
                dialerActivity.rowLayout11 = view.findViewById(R.id.rlZero);
                dialerActivity.rowLayout12 = view.findViewById(R.id.rlHash);
                dialerActivity.contactIcon = view.findViewById(R.id.ivOne);
                dialerActivity.menuIcon = view.findViewById(R.id.ivOneDark);
                ImageView imageView = view.findViewById(R.id.img_11);
                // Focusing the address field does not bring up the soft keyboard, so digits come
                // from the on-screen keypad.
                dialerActivity.addressText.setShowSoftInputOnFocus(false);
                dialerActivity.keypadIcon.setVisibility(View.GONE);
                // contactIcon is visible in both themes; only menuIcon depends on dark mode.
                if (SessionManager.getInstance().isDarkMode()) {
                    dialerActivity.menuIcon.setVisibility(View.VISIBLE);
                    dialerActivity.contactIcon.setVisibility(View.VISIBLE);
                } else {
                    dialerActivity.menuIcon.setVisibility(View.GONE);
                    dialerActivity.contactIcon.setVisibility(View.VISIBLE);
                }
                View iconView = dialerActivity.contactIcon;
                SessionManager sessionManager = SessionManager.getInstance();
                // The getClass() calls on sessionManager and prefsManager serve only as early null
                // checks.
                sessionManager.getClass();
                PrefsManager prefsManager = PrefsManager.getInstance(SessionManager.appContext);
                boolean defaultEnabled = sessionManager.voicemailEnabledDefault;
                prefsManager.getClass();
                // The stored voicemail flag enables contactIcon. When PREF_VOICEMAIL_ENABLE_STATUS
                // is unset, the session's voicemailEnabledDefault is used instead.
                iconView.setEnabled(PrefsManager.getBoolean("PREF_VOICEMAIL_ENABLE_STATUS", defaultEnabled));
                dialerActivity.showDbSuggestions();
                // Keypad rows are wired in layout order: one to nine, then star, zero and hash.
                // Each gets a listener class and a mode number, and only the one and zero rows
                // also get long-click listeners.
                dialerActivity.rowLayout1.setOnClickListener(new DialerClickListener(dialerActivity, 0));
                dialerActivity.rowLayout1.setOnLongClickListener(new DialerKeyOneLongClickListener(dialerActivity));
                dialerActivity.rowLayout2.setOnClickListener(new DialerSmsClickListener(dialerActivity, 2));
                dialerActivity.rowLayout3.setOnClickListener(new DialerAddContactClickListener(dialerActivity, 2));
                dialerActivity.rowLayout4.setOnClickListener(new DialerTabClickListener(dialerActivity, 0));
                dialerActivity.rowLayout5.setOnClickListener(new DialerCallNavigationListener(dialerActivity, 2));
                dialerActivity.rowLayout6.setOnClickListener(new DialerClickListener(dialerActivity, 2));
                dialerActivity.rowLayout7.setOnClickListener(new DialerSmsClickListener(dialerActivity, 3));
                dialerActivity.rowLayout8.setOnClickListener(new DialerAddContactClickListener(dialerActivity, 3));
                dialerActivity.rowLayout9.setOnClickListener(new DialerTabClickListener(dialerActivity, 1));
                dialerActivity.rowLayout10.setOnClickListener(new DialerSmsClickListener(dialerActivity, 0));
                dialerActivity.rowLayout11.setOnClickListener(new DialerAddContactClickListener(dialerActivity, 0));
                dialerActivity.rowLayout11.setOnLongClickListener(new DialerLongClickListener(dialerActivity));
                dialerActivity.rowLayout12.setOnClickListener(new DialerCallNavigationListener(dialerActivity, 0));
                dialerActivity.keypadIcon.setOnClickListener(new DialerClickListener(dialerActivity, 1));
                dialerActivity.optionButton.setOnClickListener(new DialerSmsClickListener(dialerActivity, 1));
                dialerActivity.hintText.setOnClickListener(new DialerAddContactClickListener(dialerActivity, 1));
                // Button visibility is updated here, before the address field is handed to the
                // buttons below.
                dialerActivity.updateButtonsVisibility();
                dialerActivity.addressText.setAddressListener(dialerActivity);
                // The erase button, the main dialer button, both extra call buttons, the transfer
                // button and every Digit below all get the same addressText, so they all act on
                // one entered address.
                dialerActivity.eraseButton.setAddressWidget(dialerActivity.addressText);
                dialerActivity.dialerButton.setAddressWidget(dialerActivity.addressText);
                dialerActivity.dialerButton.setActivity(dialerActivity);
                dialerActivity.secondaryCallButton.setAddressWidget(dialerActivity.addressText);
                dialerActivity.tertiaryCallButton.setAddressWidget(dialerActivity.addressText);
                // Of these buttons, only the third call button is flagged as a transfer.
                dialerActivity.tertiaryCallButton.setIsTransfer(true);
                dialerActivity.transferButton.setAddressWidget(dialerActivity.addressText);
                // The add-contact icon starts disabled, and its click listener is a
                // NoOpClickListener with mode 1.
                dialerActivity.clearIcon.setEnabled(false);
                // The activity is registered as a text watcher before either setText below, so it
                // is notified of the SipUri extra and of any pending number.
                dialerActivity.addressText.addTextChangedListener(dialerActivity);
                dialerActivity.clearIcon.setOnClickListener(new NoOpClickListener(1));
                ImageView backToCallView = view.findViewById(R.id.back_to_call);
                dialerActivity.endCallIcon = backToCallView;
                backToCallView.setOnClickListener(new DialerCallNavigationListener(dialerActivity, 1));
                if (dialerActivity.getIntent() != null) {
                    dialerActivity.addressText.setText(dialerActivity.getIntent().getStringExtra("SipUri"));
                }
                // findViewsByType searches the inflated view for Digit instances, so every keypad
                // digit in the layout writes into the same address field.
                for (Digit digit : (ArrayList<Digit>) DialerActivity.findViewsByType((ViewGroup) view, Digit.class)) {
                    digit.setAddressWidget(dialerActivity.addressText);
                }
                dialerActivity.updateCallLayout();
                SessionManager.getInstance().getClass();
                // viewsCreated is set before the pending number is applied. A number stored
                // earlier, such as 1234, is written into the field once, replacing any SipUri text
                // set above, and is then cleared so it is not applied again.
                dialerActivity.viewsCreated = true;
                String pendingNumber = dialerActivity.pendingNumber;
                if (pendingNumber != null) {
                    dialerActivity.addressText.setText(pendingNumber);
                    dialerActivity.pendingNumber = null;
                }
                StringBuilder logMessage = new StringBuilder("onCreatemmlmlm: ");
                logMessage.append(DialerActivity.class.getName());
                Log.e("TAG", logMessage.toString());
                // The bottom menu selection and currentScreen are set last, after every widget
                // above exists.
                dialerActivity.setBottomMenuSelected(-2, true, false, false, false);
                dialerActivity.currentScreen = "DIALER";
                return;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes this cast at runtime, so it cannot fail and the original exception
        // object propagates whatever its type. The call site infers T as an unchecked type.
        throw (T) thrown;
    }
}
