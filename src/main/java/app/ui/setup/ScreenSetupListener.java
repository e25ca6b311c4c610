/*
 * Builds several screens of the app after their layouts finish inflating off the main thread, and
 * also serves as a completion handler for a few unrelated asynchronous tasks. One class implements
 * four callback interfaces, and each callback casts the shared target field to the type it needs.
 * The kind field matters only to onInflateFinished, where it picks which activity to set up. For
 * those screens the steps run in a fixed order: attach the inflated view, bind its fields, then
 * wire adapters and listeners and start loading data.
 */
package app.ui.setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.TimeConditionAdapter;
import app.timecondition.ConditionMappingItem;
import app.handlers.ExtensionSettingCallback;
import app.handlers.FaxDeleteClickListener;
import app.handlers.FaxInfoClickListener;
import app.handlers.FaxListingClickListener;
import app.handlers.FaxScrollListener;
import app.handlers.FaxSwipeCallback;
import app.handlers.FaxDownloadSwipeCallback;
import app.handlers.FaxTypeClickListener;
import app.handlers.MultiActionClickListener;
import app.handlers.MultiActionClickListener2;
import app.handlers.MultiActionClickListener3;
import app.handlers.MultiActionClickListener4;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.model.FilterItem;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.sorting.FilterItemComparator;
import app.ui.ContactDialogs;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;
import app.ui.TimeMappingSwipeCallback;

import butterknife.ButterKnife;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ralnorix.hoduphone.activity.EditAndUpdateExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;
import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.adapter.FaxAdapter;
import com.ralnorix.hoduphone.adapter.SmsListNumberAdapter;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.tools.PushNotificationUtils;

/**
 * Construct each instance for the one callback it is handed to, because the same target must
 * satisfy that callback's cast. A mismatched pair fails with ClassCastException at call time.
 */
public final class ScreenSetupListener implements SynchronizationGuard.CriticalSection, Continuation, AsyncLayoutInflater.OnInflateFinishedListener, OnCompleteListener {

    /**
     * Values 4 to 7 pick a screen in onInflateFinished; any other value falls through to the
     * time-condition mapping screen.
     */
    public final int kind;
    /**
     * Held as Object; its required runtime type depends on which interface method gets invoked.
     */
    public final Object target;

    public ScreenSetupListener(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    /**
     * Valid only when target is an EventStore, otherwise the cast throws.
     */
    @Override public Object execute() { return ((EventStore) target).cleanUp(); }

    /**
     * In every branch, addView and ButterKnife.bind must run before any bound view field is
     * touched, since bind fills those fields from v.
     */
    @Override public void onInflateFinished(View v, int resid, ViewGroup parent) {
        switch (kind) {
            // Extension settings screen: sends extension number, tenant id and auth token as a
            // JSON body to getForwardType. The reply is handled by ExtensionSettingCallback, which
            // receives the same three values.
            case 4: { EditAndUpdateExtensionSettingActivity a = (EditAndUpdateExtensionSettingActivity) target;
                LinearLayout l = a.findViewById(R.id.llFragmentContainer);
                l.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, v);
                a.pendingTextView.setText(a.title);
                a.isUpdated = false;
                String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                String tenantId = SessionManager.getInstance().getTenantId();
                String authToken = SessionManager.getInstance().getAuthToken();
                // The progress dialog is shown only when a request is actually sent; offline, it
                // dismisses the dialog and shows a toast instead.
                if (NetworkUtils.isNetworkAvailable(a)) {
                    ApiInterface apiInterface = RetrofitClient.createApiService();
                    String authHeader = a.getString(R.string.hoduAuth);
                    a.showProgressDialog();
                    JSONObject object = new JSONObject();
                    RequestBody body;
                    try {
                        object.put("extension_number", extensionNumber);
                        object.put("tenant_id", tenantId);
                        object.put("auth_token", authToken);
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        body = null;
                    }
                    // enqueue returns at once; the response arrives later on the callback.
                    apiInterface.getForwardType(authHeader, body).enqueue(new ExtensionSettingCallback(a, extensionNumber, tenantId, authToken));
                } else {
                    a.uiHelper.dismissDialog(a.progressDialog);
                    a.uiHelper.showToast(a, a.getString(R.string.error_no_internet_found));
                }
                break;
            }
            // Fax list screen: builds the fax-type filter, the list with swipe and scroll
            // handling, and starts the first load.
            case 5: { FaxListingActivity a = (FaxListingActivity) target;
                LinearLayout l = a.findViewById(R.id.llFragmentContainer);
                l.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, v);
                // A stored value that is not numeric makes parseFloat throw NumberFormatException;
                // when none is stored, "2.0" is used.
                a.apiVersion = Float.parseFloat(PrefsManager.getInstance(a).getString("PREF_API_VERSION", "2.0"));
                // Cleared first so that inflating again does not duplicate the filter entries.
                a.faxTypes.clear();
                String faxType = PrefsManager.getInstance(a).getString("PREF_FAX_TYPE", "All");
                // Marks an entry selected when the stored type equals its code, ignoring case;
                // with the default "All", only the All entry ends up selected.
                a.faxTypes.add(new FilterItem(a.getString(R.string.app_to_fax), "APP2FAX", faxType.equalsIgnoreCase("APP2FAX")));
                a.faxTypes.add(new FilterItem(a.getString(R.string.web_to_fax), "WEB2FAX", faxType.equalsIgnoreCase("WEB2FAX")));
                a.faxTypes.add(new FilterItem(a.getString(R.string.fax_to_mail), "FAX2MAIL", faxType.equalsIgnoreCase("FAX2MAIL")));
                a.faxTypes.add(new FilterItem(a.getString(R.string.mail_to_fax), "MAIL2FAX", faxType.equalsIgnoreCase("MAIL2FAX")));
                // Only the four concrete types are sorted; "All" is inserted at index 0
                // afterwards, so it stays first whatever the comparator order.
                Collections.sort(a.faxTypes, new FilterItemComparator(2));
                a.faxTypes.add(0, new FilterItem(a.getString(R.string.all), "All", faxType.equalsIgnoreCase("All")));
                LinearLayoutManager manager = new LinearLayoutManager(a);
                a.faxAdapter = new FaxAdapter(a.faxes, a.apiVersion, a);
                a.rvFax.setLayoutManager(manager);
                a.rvFax.setAdapter(a.faxAdapter);
                // Newer API versions use a different swipe behaviour
                ItemTouchHelper.Callback swipeCallback = a.apiVersion >= 2.1F ? new FaxSwipeCallback(a) : new FaxDownloadSwipeCallback(a);
                // Example: apiVersion 2.0 gives FaxDownloadSwipeCallback and leaves the delete
                // icon unwired, while 2.1 or higher gives FaxSwipeCallback plus the delete
                // listener.
                FaxScrollListener scrollListener = new FaxScrollListener(a, manager, manager);
                new ItemTouchHelper(swipeCallback).attachToRecyclerView(a.rvFax);
                a.rvFax.addOnScrollListener(scrollListener);
                // Set before the load task starts, so the flag is already true while the first
                // load is running.
                a.initialized = true;
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks rather than
                // queuing behind them on the serial executor.
                a.new FaxLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                a.uiHelper.setupCallButton(a.dialerButton, a, "FAX_LIST");
                a.fabAddNewFax.setOnClickListener(new FaxListingClickListener(a, 0));
                a.moreIcon.setOnClickListener(new FaxTypeClickListener(a, 0));
                a.infoIcon.setOnClickListener(new FaxInfoClickListener(a, 0));
                // Below 2.1, no click listener is attached to the delete icon here.
                if (a.apiVersion >= 2.1F) {
                    a.deleteContactIcon.setOnClickListener(new FaxDeleteClickListener(a, 0));
                }
                break;
            }
            // Push notification settings screen: fills in diagnostic values and switch states,
            // then loads the log files.
            case 6: { PushNotificationSettingActivity a = (PushNotificationSettingActivity) target;int i = PushNotificationSettingActivity.DEFAULT_FLAG;LinearLayout l = a.findViewById(R.id.llFragmentContainer);l.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, v);
                a.dialogHelper.setupCallButton(a.dialerButton, a, "PUSH_NOTIFICATION_SCREEN");
                a.hideBottomBar();
                // Shows the token that onComplete stores under "firebase_token", or an empty
                // string before one exists.
                a.mtPushToken.setText(PrefsManager.getInstance(a).getString("firebase_token", ""));
                a.mtAppUUID.setText(Settings.Secure.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID));
                a.mtLogFilePath.setText(a.getApplicationContext().getExternalFilesDir(a.getString(R.string.app_name)).getAbsolutePath());
                a.swWriteLogFile.setChecked(PrefsManager.getInstance(a).getBoolean("pref_write_logs", false));
                // The push switch is hidden when PushNotificationUtils reports push as
                // unavailable, but its checked state is still set from preferences.
                a.swPrefPushNotification.setVisibility(PushNotificationUtils.isAvailable(a) ? View.VISIBLE : View.GONE);
                a.swPrefPushNotification.setChecked(a.preferenceManager.isPushEnabled());
                // Listeners are attached only after setChecked, so setting the initial states does
                // not fire the activity's change handler.
                a.swWriteLogFile.setOnCheckedChangeListener(a);
                a.swPrefPushNotification.setOnCheckedChangeListener(a);
                SessionManager session = SessionManager.getInstance();
                int status = PrefsManager.getInstance(SessionManager.context).getInt(session.currentUserId, "PREF_PUSH_DEBUG");
                // Any nonzero stored debug value shows the test-call-push row; zero or an unset
                // value hides it.
                if (status != 0) {
                    a.llTestCallPush.setVisibility(View.VISIBLE);
                } else {
                    a.llTestCallPush.setVisibility(View.GONE);
                }
                a.loadLogFiles();
                a.backIcon.setOnClickListener(new MultiActionClickListener4(2, a));
                break;
            }
            // SMS conversation screen: reads the target number from the intent, builds the chat
            // list, listens for new messages and starts loading.
            case 7: { SmsListNumberActivity a = (SmsListNumberActivity) target;
                String i = SmsListNumberActivity.lastStatusMessage;
                LinearLayout l = a.findViewById(R.id.llFragmentContainer);
                l.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, v);

                a.uiHelper.setupCallButton(a.dialerButton, a, "SMS_LIST_NUMBER_SCREEN");
                Bundle b = a.getIntent().getExtras();
                // With no extras, pendingAddress, pendingName and isReceiverRegistered keep
                // whatever values they already held.
                if (b != null) {
                    a.pendingAddress = b.getString("SMS_NUMBER");
                    a.pendingName = b.getString("TO_NUMBER");
                    a.isReceiverRegistered = b.getBoolean("Is_Notification");
                }
                LinearLayoutManager manager = new LinearLayoutManager(a);
                // Created after the extras are read so the adapter receives the current name,
                // address and flag.
                a.adapter = new SmsListNumberAdapter(a.conversations, a, a.pendingName,a.pendingAddress,a, a.isReceiverRegistered);
                a.chatList.setLayoutManager(manager);
                a.chatList.setAdapter(a.adapter);
                // Receive new messages while the screen is open
                a.broadcastManager= LocalBroadcastManager.getInstance(a);
                // LocalBroadcastManager delivers only broadcasts sent inside this process with the
                // action "smsConversation".
                a.broadcastManager.registerReceiver(a.smsReceiver,new IntentFilter("smsConversation"));
                Dialog loadingDialog = a.loadingDialog;
                // A new loader is created only when none is showing, so repeated setup does not
                // stack dialogs.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    a.loadingDialog = ContactDialogs.showLoaderDialog(a);
                }
                a.loadSmsNumbers(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken());
                break;
            }
            // Time-condition mapping screen: builds the swipeable mapping list, loads the mappings
            // and wires the add, back and info buttons.
            default: { TimeConditionMappingActivity a = (TimeConditionMappingActivity) target;
                List<ConditionMappingItem> i = TimeConditionMappingActivity.cachedMappings;
                LinearLayout l = a.findViewById(R.id.llFragmentContainer);
                l.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ButterKnife.bind(a, v);
                a.utils.setupCallButton(a.dialerButton, a, "TIME_CONDITION_MAPPING");
                LinearLayoutManager manager = new LinearLayoutManager(a);
                a.mappingAdapter = new TimeConditionAdapter(a.mappings, a);
                // TimeMappingSwipeCallback gets the adapter directly, so swipe handling acts on
                // the same adapter the list displays.
                new ItemTouchHelper(new TimeMappingSwipeCallback(a.mappingAdapter))
                        .attachToRecyclerView(a.rvTimeConditionMapping);
                a.rvTimeConditionMapping.setLayoutManager(manager);
                a.rvTimeConditionMapping.setAdapter(a.mappingAdapter);
                // Uses the session's extension, tenant and token, passing false as the final flag.
                a.loadMappings(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), false);
                a.fabAddTimeConfition.setOnClickListener(new MultiActionClickListener4(4, a));
                a.backIcon.setOnClickListener(new MultiActionClickListener(a, 4));
                a.hideBottomBar();
                a.infoIcon.setOnClickListener(new MultiActionClickListener3(6, a));
                break;
            }
        }
    }

    /**
     * Copies the finished task's outcome into the TaskCompletionSource held in target. Returning
     * null makes the continuation's own result null. A failed task with no exception makes
     * requireNonNull throw NullPointerException instead of setting an exception.
     */
    @Override public Object then(Task t) {
        TaskCompletionSource tcs = (TaskCompletionSource) target;
        if (t.isSuccessful()) tcs.setResult(t.getResult());
        else { Exception ex = t.getException(); Objects.requireNonNull(ex); tcs.setException(ex); }
        return null;
    }

    /**
     * Runs when the FCM token fetch finishes; on failure it only logs a warning and stays on the
     * current screen.
     */
    @Override public void onComplete(Task t) {
        Activity i = (Activity) target;
        if (!t.isSuccessful()) { Log.w("TAG", "Fetching FCM registration token failed", t.getException()); return; }
        // Clears the logged-in flag before storing the new token and moving to the login screen.
        PrefsManager.getInstance(i).putBoolean("PREF_IS_USER_LOGGED_IN", false);
        String token = (String) t.getResult(); Log.e("TAG", "onComplete: token received");
        PrefsManager.getInstance(i).putString("firebase_token", token);
        Intent intent = new Intent(i, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP means that if LoginActivity is already in the task, the
        // activities above it are finished and the existing instance receives this intent.
        // finish() then closes the current activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.startActivity(intent);
        i.finish();
    }
}
