package app.callbacks;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ContactAdapter;
import app.adapters.SmsConversationAdapter;
import app.handlers.AboutCallback;
import app.handlers.ActionClickListener;
import app.handlers.CallHistoryScrollListener;
import app.handlers.FaxNumberPickerClickListener;
import app.handlers.MultiActionClickListener;
import app.handlers.MultiActionClickListener3;
import app.handlers.MultiActionClickListener4;
import app.handlers.SmsAttachmentClickListener;
import app.handlers.SmsConversationScrollListener;
import app.handlers.SmsConversationSendListener;
import app.handlers.SmsListingClickListener;
import app.handlers.SmsListingClickListener2;
import app.handlers.SmsNumberDialogListener;
import app.handlers.SmsPermissionClickListener;
import app.handlers.SmsSelectAllClickListener;
import app.handlers.SmsSwipeCallback;

import app.network.RetrofitClient;

import app.session.ResultCallable;

import session.SessionManager;
import session.TokenHelper;

import app.ui.AppState;
import app.ui.ContactDialogs;
import ui.NetworkUtils;
import app.ui.PrefsManager;

import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ralnorix.hoduphone.activity.AboutActivity;
import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.adapter.AddPDfFaxFileAdapter;
import com.ralnorix.hoduphone.adapter.CallHistoryAdapter;
import com.ralnorix.hoduphone.adapter.SmsConversationListAdapter;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.hoduphone.utils.views.ContactSlideBar;
import com.ralnorix.jrcpabx.R;

import logging.AppLogger;

import tasks.GmsTask;
import tasks.TaskFailureListener;
import tasks.TaskListener;
import tasks.TaskSuccessListener;

import deferred.DeferredHandle;
import deferred.DeferredRegistry;

import layout.ActivityLayoutBinder;

import crash.CrashlyticsDeferred;
import crash.CrashlyticsNative;

import sync.FcmSyncTask;

import model.FilterItem;

import registry.ModuleRegistry;

import concurrency.ExecutorHolder;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Shared callback; {@code kind} selects which screen or task it serves.
 */
public final class ActivityCallbacks
        implements ModuleRegistry.ModuleListener,
        DeferredRegistry.DeferredListener,
        TaskListener,
        TaskSuccessListener,
        TaskFailureListener,
        ActivityLayoutBinder.ListenerCallback,
        ContactSlideBar.SlideBarListener {

    /**
     * kind picks the branch in setUpScreen, scrollToHeader and onComplete. target is cast to the
     * type that branch expects, so a mismatched pair throws ClassCastException on the first call.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing here checks that kind matches target's type; the caller must pass a consistent pair.
     */
    public ActivityCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        return ((ResultCallable) target).compute();
    }

    /**
     * Starts a sync only when auto-init is enabled, an operation is queued and no sync is already
     * running.
     */
    @Override
    public void startFcmSyncIfNeeded(Object arg) {
        FcmSyncTask task = (FcmSyncTask) arg;
        FirebaseMessaging fm = (FirebaseMessaging) target;

        com.google.firebase.messaging.a_2 store = FirebaseMessaging.m;
        FirebaseMessaging.a_2 autoInit = fm.g;
        boolean enabled;

        // A non-null Boolean held by autoInit takes precedence over the value from fm.a.g(); the
        // choice is made while holding autoInit's lock.
        synchronized (autoInit) {
            autoInit.a();
            Boolean v = autoInit.c;
            enabled = (v != null) ? v : fm.a.g();
        }

        // peek() leaves the queue untouched; a null head means nothing is pending, so no sync
        // starts.
        if (enabled && task.pendingOperations.peek() != null) {
            boolean alreadyDone;
            synchronized (task) {
                alreadyDone = task.syncInProgress;
            }
            // A sync that is already in progress is left alone rather than restarted.
            if (!alreadyDone) {
                task.startSync(0L);
            }
        }
    }

    /**
     * Each screen is added to llFragmentContainer with -1, which is MATCH_PARENT for both width
     * and height. Any kind not listed falls to the SmsListingActivity branch.
     */
    @Override
    public void setUpScreen(View view) {
        switch (kind) {
            case 7: { // AboutActivity
                AboutActivity a = (AboutActivity) target;
                int id = AboutActivity.DEFAULT_MODE;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(-1, -1));
                ButterKnife.a(view, a);
                a.initViews();
                a.isFirstLoad = false;
                a.settings.setupCallButton(a.callButton, a, "ABOUT");
                // The tenant-info request is only sent while connected; offline, a toast is shown
                // instead. The back button is wired in both cases.
                if (NetworkUtils.isConnected(a)) {
                    ApiInterface api = (ApiInterface) RetrofitClient.createApiService();
                    String auth = a.getString(R.string.hoduAuth);
                    String ext = SessionManager.getInstance().getExtension();
                    String tenant = SessionManager.getInstance().getTenantId();
                    String token = SessionManager.getInstance().getAuthToken();

                    // The "token" field is derived from the tenant id; it is not the auth token
                    // sent as "auth_token".
                    String version = TokenHelper.generateToken(
                            SessionManager.getInstance().getTenantId());

                    JSONObject js = new JSONObject();
                    RequestBody req = null;
                    try {
                        js.put("extension_number", ext);
                        js.put("tenant_id", tenant);
                        js.put("auth_token", token);
                        js.put("token", version);
                        // The body is UTF-8 JSON with four string fields: extension_number,
                        // tenant_id, auth_token and token.
                        req = RequestBody.create(js.toString(),
                                MediaType.parse("application/json; charset=utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    api.getTenantInfo(auth, req).enqueue(new AboutCallback(a));
                } else {
                    a.settings.showToast(a, a.getString(R.string.error_no_internet_found));
                }
                a.backButton.setOnClickListener(new MultiActionClickListener(a, 0));
                break;
            }
            case 8: { // AddFaxActivity
                AddFaxActivity a = (AddFaxActivity) target;
                int id = AddFaxActivity.DEFAULT_INDEX;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(-1, -1));
                ButterKnife.a(view, a);

                // PREF_API_VERSION falls back to "2.0" when unset; a stored non-numeric value
                // makes parseFloat throw NumberFormatException.
                a.apiVersion = Float.parseFloat(PrefsManager.getInstance(a).getString("PREF_API_VERSION", "2.0"));
                if (a.getIntent() != null) {
                    a.faxBodyConfig = a.getIntent().getStringExtra("FAX_BODY_CONFIG");
                }
                // A float is compared with a double here, so a stored "2.1" becomes 2.1f (about
                // 2.0999999) and counts as below 2.1, which hides the picker. "2.2" shows it.
                if (a.apiVersion > 2.1) a.ivAddContact.setVisibility(View.VISIBLE);
                else a.ivAddContact.setVisibility(View.GONE);

                // The fax body section shows only for "ON", in any letter case.
                if (a.faxBodyConfig.equalsIgnoreCase("ON")) a.llFaxBody.setVisibility(View.VISIBLE);
                else a.llFaxBody.setVisibility(View.GONE);

                a.initViews();
                LinearLayoutManager lm = new LinearLayoutManager(1);
                a.faxFileAdapter = new AddPDfFaxFileAdapter(a.faxFiles, a);
                a.rvAddFaxFile.setLayoutManager(lm);
                a.rvAddFaxFile.setAdapter(a.faxFileAdapter);

                a.fabSendFax.setOnClickListener(new MultiActionClickListener3(0, a));
                a.ivAddContact.setOnClickListener(new FaxNumberPickerClickListener(a));
                break;
            }
            case 9: { // CallHistoryActivity
                CallHistoryActivity a = (CallHistoryActivity) target;
                int id = CallHistoryActivity.DEFAULT_POSITION;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(-1, -1));
                ButterKnife.a(view, a);
                a.settings.setupCallButton(a.callButton, a, "HISTORY");

                a.isLoading = true;
                LinearLayoutManager lm = new LinearLayoutManager(1);
                a.historyAdapter = new CallHistoryAdapter(a.historyItems, a);
                a.rvCallHistory.setLayoutManager(lm);
                a.rvCallHistory.setAdapter(a.historyAdapter);
                CallHistoryScrollListener scroll = new CallHistoryScrollListener(a, lm, lm);
                a.rvCallHistory.h(scroll);

                // THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks
                // instead of queuing behind them, so it runs while the filter list below is
                // rebuilt.
                a.new LoadCallHistoryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // Clearing first keeps a repeated setup from adding the four filters twice.
                a.filterItems.clear();

                // PREF_RECENT_TYPE defaults to "All". At most one filter is marked selected,
                // matched ignoring case; an unknown stored value marks none.
                String type = PrefsManager.getInstance(a).getString("PREF_RECENT_TYPE", "All");
                a.filterItems.add(new FilterItem(a.getString(R.string.all), "All",
                        type.equalsIgnoreCase("All")));
                a.filterItems.add(new FilterItem(a.getString(R.string.inbound), "Inbound",
                        type.equalsIgnoreCase("Inbound")));
                a.filterItems.add(new FilterItem(a.getString(R.string.outbound), "Outbound",
                        type.equalsIgnoreCase("Outbound")));
                a.filterItems.add(new FilterItem(a.getString(R.string.missed), "Missed",
                        type.equalsIgnoreCase("Missed")));

                a.filterButton.setOnClickListener(new MultiActionClickListener(a, 2));
                break;
            }
            case 13: { // SmsConversationActivity
                SmsConversationActivity a = (SmsConversationActivity) target;
                int id = SmsConversationActivity.DEFAULT_FLAG;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(-1, -1));
                ButterKnife.a(view, a);
                a.registerForContextMenu(a.rvConversation);

                a.apiVersion = Float.parseFloat(PrefsManager.getInstance(a)
                        .getString("PREF_API_VERSION", "2.0"));
                a.initViews();

                // With no intent or no extras, contactName, phoneNumber and fromNumber keep
                // whatever values they already had.
                if (a.getIntent() != null) {
                    BaseBundle b = a.getIntent().getExtras();
                    if (b != null) {
                        a.contactName = b.getString("TO_NAME");
                        a.phoneNumber = b.getString("TO_NUMBER");
                        a.fromNumber = b.getString("SMS_NUMBER");
                        b.getString("MESSAGE_ID");
                        // This comes from the static SmsListNumberActivity.allowSms, not from the
                        // intent extras.
                        a.draftText = SmsListNumberActivity.allowSms;
                        a.swapNumbers = b.getBoolean("Is_Notification");
                        AppState.isShowPush = b.getBoolean("IS_SHOW_PUSH");
                        Log.d("allowSMS", android.support.v4.media.a_2.g("getIntentData: ")
                                .append(a.draftText).toString());
                    }
                }

                // Unlike the fax screen, this compares against the float 2.1f, so a stored "2.1"
                // passes and attachments are shown.
                if (a.apiVersion >= 2.1f) {
                    a.setAttachVisibility(0);
                    a.ivSmsAttached.setVisibility(View.VISIBLE);
                } else {
                    a.ivSmsAttached.setVisibility(View.GONE);
                    a.ivSmsAttached.setVisibility(View.GONE);
                }

                // A name is shown as "Name(number)", e.g. "Ann" and "555" give "Ann(555)". A null
                // or empty name shows the number alone.
                if (!TextUtils.isEmpty(a.contactName)) {
                    a.titleView.setText(a.contactName
                            .concat("(").concat(a.phoneNumber).concat(")"));
                } else {
                    a.titleView.setText(a.phoneNumber);
                }

                // Sending, typing and attaching are enabled only when draftText is "ON", in any
                // letter case.
                if (a.draftText.equalsIgnoreCase("ON")) {
                    a.clSendBox.setEnabled(true);
                    a.etTextMessage.setEnabled(true);
                    a.ivSmsAttached.setEnabled(true);
                } else {
                    a.clSendBox.setEnabled(false);
                    a.etTextMessage.setEnabled(false);
                    a.ivSmsAttached.setEnabled(false);
                }

                LinearLayoutManager lm = new LinearLayoutManager(1);
                lm.g1(true);
                lm.f1(true);

                a.conversationAdapter = new SmsConversationAdapter(
                        a.messages, a.fileNames, a.downloadedFiles, a);
                a.rvConversation.setLayoutManager(lm);
                a.rvConversation.setAdapter(a.conversationAdapter);
                SmsConversationScrollListener scroll =
                        new SmsConversationScrollListener(a, lm, lm);
                a.rvConversation.h(scroll);

                // Send starts disabled and dimmed to half opacity; the activity itself is
                // registered as the message field's TextWatcher.
                a.ivSmsSend.setEnabled(false);
                a.ivSmsSend.setAlpha(0.5f);
                a.etTextMessage.addTextChangedListener(a);

                a.backButton.setOnClickListener(new SmsConversationSendListener(a, 0));
                a.searchButton.setOnClickListener(new ActionClickListener(7, a));
                a.selectAllButton.setOnClickListener(new MultiActionClickListener4(3, a));
                a.deleteButton.setOnClickListener(new SmsAttachmentClickListener(a, 1));

                a.localBroadcastManager = a1.a_2.a(a);
                // The receiver only gets broadcasts whose action is "smsConversation".
                a.localBroadcastManager.b(a.smsReceiver,
                        new IntentFilter("smsConversation"));

                a.settings.setupCallButton(a.callButton, a, "SMS_LIST_SCREEN");

                Log.e("SmsConversation", "onCreate: API CALLED");
                a.loadConversation(
                        SessionManager.getInstance().getExtension(),
                        SessionManager.getInstance().getTenantId(),
                        SessionManager.getInstance().getAuthToken(),
                        1);
                break;
            }
            default: { // SmsListingActivity
                SmsListingActivity a = (SmsListingActivity) target;
                int id = SmsListingActivity.defaultIndex;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(-1, -1));
                ButterKnife.a(view, a);

                BaseBundle bundle = a.getIntent().getExtras();
                if (bundle != null) {
                    a.lastRequestedNumber = bundle.getString("SMSNumber");
                    a.selectedNumber = bundle.getString("ToNumber");
                    a.hasLoaded = bundle.getBoolean("Is_Notification");
                }

                a.initViews();

                if (a.getIntent() != null) {
                    a.smsNumber = a.getIntent().getStringExtra("SMSNumber");
                    a.allowSendSms = a.getIntent().getStringExtra("allowSMS");
                    a.displayName = a.getIntent().getStringExtra("default_sms_name");
                    a.updateTitle();
                    // 0 is View.VISIBLE and 8 is View.GONE: the first view is shown and the other
                    // six are hidden.
                    a.setViewVisibilities(0, 8, 8, 8, 8, 8, 8);

                    // The read-status control shows while PREF_IS_SMS_LIST_READ_STATUS is false or
                    // unset.
                    if (!PrefsManager.getInstance(a)
                            .getBoolean("PREF_IS_SMS_LIST_READ_STATUS", false)) {
                        a.setReadStatusVisibility(0);
                    } else {
                        a.setReadStatusVisibility(8);
                    }
                }

                // If building the list, adapter or swipe handler throws, the error is printed and
                // setup goes on without whatever was not yet attached.
                try {
                    LinearLayoutManager lm = new LinearLayoutManager(1);
                    a.conversationAdapter = new SmsConversationListAdapter(
                            a.conversations, a, a.selectedNumber,
                            a.lastRequestedNumber, a, a.hasLoaded);
                    a.rvSmsConversation.setLayoutManager(lm);
                    a.rvSmsConversation.setAdapter(a.conversationAdapter);

                    SmsSwipeCallback cb = new SmsSwipeCallback(a);
                    ItemTouchHelper touch = new ItemTouchHelper(cb);
                    touch.attachToRecyclerView(a.rvSmsConversation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                a.srl_messages.setOnRefreshListener(a);
                a.searchButton.setOnClickListener(new SmsListingClickListener(a, 0));
                a.fabAddSMSNumber.setOnClickListener(new SmsNumberDialogListener(a, 0));
                a.backButton.setOnClickListener(new SmsPermissionClickListener(a, 0));
                a.selectAllButton.setOnClickListener(new SmsSelectAllClickListener(a, 0));

                a.localBroadcastManager = a1.a_2.a(a);
                a.localBroadcastManager.b(a.smsReceiver,
                        new IntentFilter("smsConversation"));

                a.deleteButton.setOnClickListener(new SmsListingClickListener2(a, 0));
                a.settings.setupCallButton(a.callButton, a, "SMS_LIST_SCREEN");

                // A new loader opens only when none is showing, so repeated calls do not stack
                // dialogs.
                if (a.progressDialog == null || !a.progressDialog.isShowing()) {
                    a.progressDialog = ContactDialogs.showLoaderDialog(a);
                }

                a.loadConversations(0,
                        SessionManager.getInstance().getExtension(),
                        SessionManager.getInstance().getTenantId(),
                        SessionManager.getInstance().getAuthToken(),
                        a.smsNumber);
                break;
            }
        }
    }

    @Override
    public void onCrashlyticsAvailable(DeferredHandle handle) {
        CrashlyticsDeferred cd = (CrashlyticsDeferred) target;
        // 3 is Log.DEBUG; the message is logged only when that level is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        cd.nativeComponent.set((CrashlyticsNative) handle.get());
    }

    /**
     * Passes the task's outcome to tcs: the result on success, the exception on failure. Always
     * returns null.
     */
    @Override
    public Object onTaskResult(GmsTask task) {
        e5.j_2 tcs = (e5.j_2) target;
        ExecutorService executor = ExecutorHolder.EXECUTOR;
        if (task.isSuccessful()) {
            tcs.c(task.getResult());
        } else {
            Exception e = task.getException();
            // A failed task that carries no exception throws NullPointerException here instead of
            // being forwarded.
            Objects.requireNonNull(e);
            tcs.b(e);
        }
        return null;
    }

    /**
     * The ContactActivity branch uses the first contact with a non-empty header equal to header.
     * With no match, pos stays -1 and nothing scrolls.
     */
    @Override
    public void scrollToHeader(String header) {
        switch (kind) {
            case 10: { // ContactActivity
                ContactActivity a = (ContactActivity) target;
                ContactAdapter adapter = a.contactAdapter;
                int pos = -1;
                for (int i = 0; i < adapter.contacts.size(); i++) {
                    if (!TextUtils.isEmpty(adapter.contacts.get(i).getHeaderName())
                            && adapter.contacts.get(i).getHeaderName().equals(header)) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    a.rvContact.c0(pos);
                    LinearLayoutManager lm =
                            (LinearLayoutManager) a.rvContact.getLayoutManager();
                    // A RecyclerView without a layout manager throws NullPointerException here.
                    Objects.requireNonNull(lm);
                    lm.d1(pos, 0);
                }
                break;
            }
            // Every other kind asks the adapter for the position; -1 means no header matched.
            default: { // ContactSelectionActivity
                ContactSelectionActivity a = (ContactSelectionActivity) target;
                int pos = a.contactAdapter.getHeaderPosition(header);
                if (pos != -1) {
                    a.rvContact.c0(pos);
                    LinearLayoutManager lm =
                            (LinearLayoutManager) a.rvContact.getLayoutManager();
                    Objects.requireNonNull(lm);
                    lm.d1(pos, 0);
                }
                break;
            }
        }
    }

    /**
     * Every kind except 6 takes the LoginActivity path.
     */
    @Override
    public void onComplete(GmsTask task) {
        switch (kind) {
            default: { // LoginActivity
                LoginActivity a = (LoginActivity) target;
                String tag = LoginActivity.TAG;
                // On a failed fetch, a warning is logged and nothing is stored, so any earlier
                // saved token stays.
                if (!task.isSuccessful()) {
                    Log.w("LoginActivity", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                String token = (String) task.getResult();
                Log.e("LoginActivity", "onComplete: token received");
                AppLogger.log("Firebase Token ", token);
                // The token is stored under "firebase_token", overwriting any earlier one.
                PrefsManager.getInstance(a).putString("firebase_token", token);
                break;
            }
            case 6: { // ScheduledFuture cancellation
                ((ScheduledFuture) target).cancel(false);
                break;
            }
        }
    }
}
