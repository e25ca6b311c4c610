/*
 * Wires screens and Play Services tasks through one class that implements four callback interfaces
 * and picks its behaviour from kind. onInflateFinished runs when a screen's layout has been
 * inflated off the main thread. It adds the view to that screen's llFragmentContainer, binds
 * views, configures lists and listeners, and starts the first data load. then copies a Task's
 * outcome into a TaskCompletionSource. scrollToHeader moves a contact list so the first row of a
 * header sits at the top. onComplete either saves the FCM registration token or cancels a
 * ScheduledFuture.
 */
package app.callbacks;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import app.handlers.SmsListingPromptClickListener;
import app.handlers.ConversationCancelAction;
import app.handlers.SmsPermissionClickListener;
import app.handlers.SmsSelectAllClickListener;
import app.handlers.SmsSwipeCallback;

import app.network.RetrofitClient;

import app.session.SessionManager;
import session.TokenHelper;

import app.ui.AppState;
import app.ui.ContactDialogs;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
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

import app.logging.AppLogger;

import app.model.FilterItem;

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
        implements Continuation,
        OnCompleteListener,
        AsyncLayoutInflater.OnInflateFinishedListener,
        ContactSlideBar.SlideBarListener {

    /**
     * kind picks the branch in onInflateFinished, scrollToHeader and onComplete. target is cast to the
     * type that branch expects, so a mismatched pair throws ClassCastException on the first call.
     */
    public final int kind;
    /**
     * then() ignores kind and always casts target to TaskCompletionSource. onComplete with kind 6
     * expects a ScheduledFuture, and every other onComplete kind expects a LoginActivity.
     */
    public final Object target;

    public ActivityCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInflateFinished(View view, int resid, ViewGroup parent) {
        // Only kinds 7, 8, 9 and 13 have their own case. Every other kind falls to default and is
        // treated as a SmsListingActivity.
        switch (kind) {
            // Each branch first adds the inflated view to llFragmentContainer at match-parent
            // size, then binds. ButterKnife.bind fills the activity's view fields from the
            // inflated view, so it must run before any of those fields are used below.
            case 7: { // AboutActivity
                AboutActivity a = (AboutActivity) target;
                int id = AboutActivity.DEFAULT_MODE;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, view);
                a.hideBottomBar();
                a.isFirstLoad = false;
                a.settings.setupCallButton(a.dialerButton, a, "ABOUT");
                // With no connection a toast is shown and no request is made. The back listener
                // below is attached in both cases.
                if (NetworkUtils.isConnected(a)) {
                    ApiInterface api = RetrofitClient.createApiService();
                    String auth = a.getString(R.string.hoduAuth);
                    String ext = SessionManager.getInstance().getExtension();
                    String tenant = SessionManager.getInstance().getTenantId();
                    String token = SessionManager.getInstance().getAuthToken();

                    // The tenant id is passed through TokenHelper and sent under the "token" key,
                    // alongside the raw session values.
                    String version = TokenHelper.generateToken(
                            SessionManager.getInstance().getTenantId());

                    JSONObject js = new JSONObject();
                    RequestBody req = null;
                    try {
                        js.put("extension_number", ext);
                        js.put("tenant_id", tenant);
                        js.put("auth_token", token);
                        js.put("token", version);
                        req = RequestBody.create(js.toString(),
                                MediaType.parse("application/json; charset=utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The request is asynchronous, and AboutCallback receives the response
                    // together with the activity.
                    api.getTenantInfo(auth, req).enqueue(new AboutCallback(a));
                } else {
                    a.settings.showToast(a, a.getString(R.string.error_no_internet_found));
                }
                a.backIcon.setOnClickListener(new MultiActionClickListener(a, 0));
                break;
            }
            case 8: { // AddFaxActivity
                AddFaxActivity a = (AddFaxActivity) target;
                int id = AddFaxActivity.DEFAULT_VALUE;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, view);

                // The stored API version defaults to "2.0". Float.parseFloat throws
                // NumberFormatException if the stored string is not numeric.
                a.apiVersion = Float.parseFloat(PrefsManager.getInstance(a).getString("PREF_API_VERSION", "2.0"));
                if (a.getIntent() != null) {
                    a.faxBodyConfig = a.getIntent().getStringExtra("FAX_BODY_CONFIG");
                }
                // The float is widened to double before being compared with 2.1. A stored "2.1"
                // becomes about 2.0999999, which is not greater than 2.1, so the add-contact icon
                // stays hidden. A stored "2.2" shows it.
                if (a.apiVersion > 2.1) a.ivAddContact.setVisibility(View.VISIBLE);
                else a.ivAddContact.setVisibility(View.GONE);

                // The fax body section is shown only when the FAX_BODY_CONFIG extra equals "ON",
                // ignoring case.
                if (a.faxBodyConfig.equalsIgnoreCase("ON")) a.llFaxBody.setVisibility(View.VISIBLE);
                else a.llFaxBody.setVisibility(View.GONE);

                a.hideBottomBar();
                LinearLayoutManager lm = new LinearLayoutManager(a, RecyclerView.VERTICAL, false);
                // The adapter is built over the activity's faxFiles list, so the activity and the
                // adapter work from the same list object.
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
                        .addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, view);
                a.appHelper.setupCallButton(a.dialerButton, a, "HISTORY");

                a.loading = true;
                LinearLayoutManager lm = new LinearLayoutManager(a, RecyclerView.VERTICAL, false);
                a.historyAdapter = new CallHistoryAdapter(a.historyItems, a);
                a.rvCallHistory.setLayoutManager(lm);
                a.rvCallHistory.setAdapter(a.historyAdapter);
                CallHistoryScrollListener scroll = new CallHistoryScrollListener(a, lm, lm);
                a.rvCallHistory.addOnScrollListener(scroll);

                // executeOnExecutor with THREAD_POOL_EXECUTOR lets this AsyncTask run in parallel
                // rather than queued behind other AsyncTasks on the default serial executor.
                a.new LoadCallHistoryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // The list is cleared before it is refilled, so inflating again does not duplicate
                // the four filters. Each filter is marked selected when it matches the saved
                // PREF_RECENT_TYPE, ignoring case. For example, a saved "missed" selects Missed. A
                // saved value matching none leaves all four unselected.
                a.filterItems.clear();

                String type = PrefsManager.getInstance(a).getString("PREF_RECENT_TYPE", "All");
                a.filterItems.add(new FilterItem(a.getString(R.string.all), "All",
                        type.equalsIgnoreCase("All")));
                a.filterItems.add(new FilterItem(a.getString(R.string.inbound), "Inbound",
                        type.equalsIgnoreCase("Inbound")));
                a.filterItems.add(new FilterItem(a.getString(R.string.outbound), "Outbound",
                        type.equalsIgnoreCase("Outbound")));
                a.filterItems.add(new FilterItem(a.getString(R.string.missed), "Missed",
                        type.equalsIgnoreCase("Missed")));

                a.moreIcon.setOnClickListener(new MultiActionClickListener(a, 2));
                break;
            }
            case 13: { // SmsConversationActivity
                SmsConversationActivity a = (SmsConversationActivity) target;
                int id = SmsConversationActivity.DEFAULT_VALUE;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, view);
                a.registerForContextMenu(a.rvConversation);

                a.apiVersion = Float.parseFloat(PrefsManager.getInstance(a)
                        .getString("PREF_API_VERSION", "2.0"));
                a.hideBottomBar();

                // With no intent or no extras, contactName, toNumber and fromNumber keep
                // whatever values they already had.
                if (a.getIntent() != null) {
                    BaseBundle b = a.getIntent().getExtras();
                    if (b != null) {
                        a.contactName = b.getString("TO_NAME");
                        a.toNumber = b.getString("TO_NUMBER");
                        a.fromNumber = b.getString("SMS_NUMBER");
                        b.getString("MESSAGE_ID");
                        // This comes from the static SmsListNumberActivity.lastStatusMessage, not from the
                        // intent extras.
                        a.draftText = SmsListNumberActivity.lastStatusMessage;
                        // Bundle.getBoolean returns false for missing keys, so swapNumbers and
                        // isShowPush are false when those extras are absent.
                        a.swapNumbers = b.getBoolean("Is_Notification");
                        AppState.isShowPush = b.getBoolean("IS_SHOW_PUSH");
                        Log.d("allowSMS", android.support.v4.media.a_2.g("getIntentData: ")
                                .append(a.draftText).toString());
                    }
                }

                // This check compares float with float, so a stored "2.1" passes here and shows
                // the attachment icon, unlike the fax screen's comparison with a double.
                if (a.apiVersion >= 2.1f) {
                    a.setAttachVisibility(0);
                    a.ivSmsAttached.setVisibility(View.VISIBLE);
                } else {
                    a.ivSmsAttached.setVisibility(View.GONE);
                    a.ivSmsAttached.setVisibility(View.GONE);
                }

                // With a contact name, the title reads name followed by the number in parentheses.
                // For example, "Office" and "1001" give "Office(1001)". Without a name, only the
                // number is shown.
                if (!TextUtils.isEmpty(a.contactName)) {
                    a.titleView.setText(a.contactName
                            .concat("(").concat(a.toNumber).concat(")"));
                } else {
                    a.titleView.setText(a.toNumber);
                }

                // The draft text decides whether composing is allowed. "ON" in any case enables
                // the send box, the text field and the attach icon, and any other value disables
                // all three.
                if (a.draftText.equalsIgnoreCase("ON")) {
                    a.clSendBox.setEnabled(true);
                    a.etTextMessage.setEnabled(true);
                    a.ivSmsAttached.setEnabled(true);
                } else {
                    a.clSendBox.setEnabled(false);
                    a.etTextMessage.setEnabled(false);
                    a.ivSmsAttached.setEnabled(false);
                }

                LinearLayoutManager lm = new LinearLayoutManager(a, RecyclerView.VERTICAL, false);
                // With reverse layout, adapter position 0 is drawn at the bottom, and stacking
                // from the end keeps the list anchored to the bottom edge.
                lm.setStackFromEnd(true);
                lm.setReverseLayout(true);

                a.conversationAdapter = new SmsConversationAdapter(
                        a.messages, a.fileNames, a.downloadedFiles, a);
                a.rvConversation.setLayoutManager(lm);
                a.rvConversation.setAdapter(a.conversationAdapter);
                SmsConversationScrollListener scroll =
                        new SmsConversationScrollListener(a, lm, lm);
                a.rvConversation.addOnScrollListener(scroll);

                // Send starts disabled and at half opacity. The activity is registered next as the
                // text watcher on the message field.
                a.ivSmsSend.setEnabled(false);
                a.ivSmsSend.setAlpha(0.5f);
                a.etTextMessage.addTextChangedListener(a);

                a.backIcon.setOnClickListener(new SmsConversationSendListener(a, 0));
                a.deleteContactIcon.setOnClickListener(new ActionClickListener(7, a));
                a.selectAllIcon.setOnClickListener(new MultiActionClickListener4(3, a));
                a.infoIcon.setOnClickListener(new SmsAttachmentClickListener(a, 1));

                // Local broadcasts with the action "smsConversation" are delivered to this
                // activity's smsReceiver.
                a.localBroadcastManager = LocalBroadcastManager.getInstance(a);
                a.localBroadcastManager.registerReceiver(a.smsReceiver,
                        new IntentFilter("smsConversation"));

                a.uiHelper.setupCallButton(a.dialerButton, a, "SMS_LIST_SCREEN");

                Log.e("SmsConversation", "onCreate: API CALLED");
                a.callSMSConversationRequestData(
                        SessionManager.getInstance().getExtension(),
                        SessionManager.getInstance().getTenantId(),
                        SessionManager.getInstance().getAuthToken(),
                        1);
                break;
            }
            // This branch handles every kind other than 7, 8, 9 and 13.
            default: { // SmsListingActivity
                SmsListingActivity a = (SmsListingActivity) target;
                int id = SmsListingActivity.defaultIndex;
                ((LinearLayout) a.findViewById(R.id.llFragmentContainer))
                        .addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, view);

                // When there are no extras, lastRequestedNumber, selectedNumber and hasLoaded keep
                // their previous values. The "SMSNumber" key is read again below into smsNumber.
                BaseBundle bundle = a.getIntent().getExtras();
                if (bundle != null) {
                    a.lastRequestedNumber = bundle.getString("SMSNumber");
                    a.selectedNumber = bundle.getString("ToNumber");
                    a.hasLoaded = bundle.getBoolean("Is_Notification");
                }

                a.hideBottomBar();

                if (a.getIntent() != null) {
                    a.smsNumber = a.getIntent().getStringExtra("SMSNumber");
                    a.allowSendSms = a.getIntent().getStringExtra("allowSMS");
                    a.displayName = a.getIntent().getStringExtra("default_sms_name");
                    a.updateTitle();
                    a.setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);

                    // A missing or false PREF_IS_SMS_LIST_READ_STATUS passes 0, and true passes 8.
                    if (!PrefsManager.getInstance(a)
                            .getBoolean("PREF_IS_SMS_LIST_READ_STATUS", false)) {
                        a.setInfoVisibility(0);
                    } else {
                        a.setInfoVisibility(8);
                    }
                }

                // Any exception while building the adapter or attaching swipe handling is only
                // printed. Setup then continues with the listeners below.
                try {
                    LinearLayoutManager lm = new LinearLayoutManager(a, RecyclerView.VERTICAL, false);
                    a.conversationAdapter = new SmsConversationListAdapter(
                            a.conversations, a, a.selectedNumber,
                            a.lastRequestedNumber, a, a.hasLoaded);
                    a.rvSmsConversation.setLayoutManager(lm);
                    a.rvSmsConversation.setAdapter(a.conversationAdapter);

                    SmsSwipeCallback cb = new SmsSwipeCallback(a);
                    // ItemTouchHelper drives swipe gestures on conversation rows through
                    // SmsSwipeCallback.
                    ItemTouchHelper touch = new ItemTouchHelper(cb);
                    touch.attachToRecyclerView(a.rvSmsConversation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                a.srl_messages.setOnRefreshListener(a);
                a.deleteContactIcon.setOnClickListener(new SmsListingClickListener(a, 0));
                a.fabAddSMSNumber.setOnClickListener(new ConversationCancelAction(a, 0));
                a.backIcon.setOnClickListener(new SmsPermissionClickListener(a, 0));
                a.selectAllIcon.setOnClickListener(new SmsSelectAllClickListener(a, 0));

                a.localBroadcastManager = LocalBroadcastManager.getInstance(a);
                a.localBroadcastManager.registerReceiver(a.smsReceiver,
                        new IntentFilter("smsConversation"));

                a.infoIcon.setOnClickListener(new SmsListingPromptClickListener(a, 0));
                a.utils.setupCallButton(a.dialerButton, a, "SMS_LIST_SCREEN");

                // A new loader dialog is created only when none exists or the current one is not
                // showing, so repeated inflation does not stack dialogs.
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
    public Object then(Task task) {
        TaskCompletionSource tcs = (TaskCompletionSource) target;
        if (task.isSuccessful()) {
            tcs.setResult(task.getResult());
        } else {
            Exception e = task.getException();
            Objects.requireNonNull(e);
            tcs.setException(e);
        }
        return null;
    }

    @Override
    public void scrollToHeader(String header) {
        // Called by the contact slide bar with the letter or header the user touched.
        switch (kind) {
            case 10: { // ContactActivity
                ContactActivity a = (ContactActivity) target;
                ContactAdapter adapter = a.contactAdapter;
                int pos = -1;
                // This is a linear scan that skips rows with empty headers and stops at the first
                // exact, case-sensitive match. For example, headers ["A", "", "B"] with "B" give
                // pos 2. No match leaves pos at -1, and the list does not move.
                for (int i = 0; i < adapter.contacts.size(); i++) {
                    if (!TextUtils.isEmpty(adapter.contacts.get(i).getHeaderName())
                            && adapter.contacts.get(i).getHeaderName().equals(header)) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    // scrollToPosition only brings the row into view. scrollToPositionWithOffset
                    // with offset 0 then pins it to the top. A layout manager that is not a
                    // LinearLayoutManager fails the cast, and a missing one fails requireNonNull.
                    a.rvContact.scrollToPosition(pos);
                    LinearLayoutManager lm =
                            (LinearLayoutManager) a.rvContact.getLayoutManager();
                    Objects.requireNonNull(lm);
                    lm.scrollToPositionWithOffset(pos, 0);
                }
                break;
            }
            default: { // ContactSelectionActivity
                ContactSelectionActivity a = (ContactSelectionActivity) target;
                // findPosition returns -1 when no row carries the header, and in that case the
                // list does not scroll.
                int pos = a.mAdapter.findPosition(header);
                if (pos != -1) {
                    a.rvContact.scrollToPosition(pos);
                    LinearLayoutManager lm =
                            (LinearLayoutManager) a.rvContact.getLayoutManager();
                    Objects.requireNonNull(lm);
                    lm.scrollToPositionWithOffset(pos, 0);
                }
                break;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        // Case order does not matter in a Java switch. Every kind except 6 is handled as a
        // LoginActivity.
        switch (kind) {
            default: { // LoginActivity
                LoginActivity a = (LoginActivity) target;
                String tag = LoginActivity.TAG;
                // On failure the exception is logged and nothing is stored, so any token saved
                // earlier stays in preferences.
                if (!task.isSuccessful()) {
                    Log.w("LoginActivity", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                String token = (String) task.getResult();
                Log.e("LoginActivity", "onComplete: token received");
                AppLogger.log("Firebase Token ", token);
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
