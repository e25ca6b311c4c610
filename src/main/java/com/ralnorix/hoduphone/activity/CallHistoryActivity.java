/*
 * Loads the PBX call log into a paged list, showing a cached copy of the first page until the
 * server answers. LoadCallHistoryTask reads the cache off the main thread and then calls
 * loadCallHistory for page 1. loadCallHistory posts a JSON request built from the session and the
 * stored filter, then updates historyItems, the paging flags and the empty view when the answer
 * arrives. A page-1 answer also rewrites the cache through cacheFirstPage. onResume and
 * onFilterSelected restart at page 1, and the two selection callbacks open the chat or SMS
 * conversation.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActivityCallbacks;
import app.calllog.CallLogEntry;
import app.handlers.MainActivity;
import app.listeners.SmsNumberListener;
import app.model.FilterItem;
import app.network.RetrofitClient;
import app.records.CallHistoryEntity;
import app.session.SessionManager;
import app.sms.SmsNumber;
import app.telephony.CoreManager;
import app.ui.ContactDialogs;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import butterknife.BindView;

import calllog.CallLogResponse;
import callbacks.CallHistoryCallback;
import common.ErrorResponse;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.ralnorix.hoduphone.adapter.CallHistoryAdapter;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.List;

import listeners.ToolbarTitleSetter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Address;
import org.linphone.core.CallParams;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The call log tab: the PBX's call history, page by page as the list scrolls, filtered by
 * direction (All, Inbound, Outbound, Missed; PREF_RECENT_TYPE). Page 1 is shown from the local
 * cache first. A row calls the number back; its info icon opens the detail sheet (call, chat, SMS,
 * video, add contact).
 */
public class CallHistoryActivity extends MainActivity implements CallHistoryCallback, ToolbarTitleSetter, SmsNumberListener {
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Visible only while historyItems has entries; otherwise tvEmpty takes its place and shows the
     * server's message.
     */
    @BindView(R.id.rvCallHistory)
    public RecyclerView rvCallHistory;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;

    /**
     * Null until the list is set up, so onResume and onActivityResult test it before use.
     */
    public CallHistoryAdapter historyAdapter;
    /**
     * Rows behind the list: a page-1 answer replaces them, later pages are appended, and a filter
     * change empties them at once.
     */
    public List<CallLogEntry> historyItems = new ArrayList<>();
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    /**
     * onFilterSelected closes selectionDialog; onNumberSelected closes defaultNumberDialog and
     * dialog before the SMS conversation opens.
     */
    public BottomSheetDialog selectionDialog, dialog, defaultNumberDialog;
    public Dialog loaderDialog;
    /** The listener of the default SMS number sheet: this screen. */
    public CallHistoryActivity defaultNumber;
    public List<SmsNumber> smsNumbers;
    public ChatRoom chatRoom;
    public long lastClickTime;
    /**
     * smsEnabled is handed to the SMS conversation as ALLOW_SEND_SMS, "ON" or "OFF".
     */
    public boolean callStarted, smsEnabled, videoEnabled;

    // Paging, kept up to date by CallHistoryScrollListener.
    public boolean loading, allLoaded;
    /**
     * Every page-1 request resets currentPage to 1 and previousTotal to 0, so paging starts over
     * after a reload or a filter change.
     */
    public int currentPage = 1, previousTotal, visibleItemCount, totalItemCount, firstVisibleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultNumber = this;
        // The layout is inflated off the main thread, so the bound views are not yet usable when
        // onCreate returns.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_call_history, null, new ActivityCallbacks(9, this));
        // The check ignores case, so "on" also enables SMS; a null setting leaves it false because
        // equalsIgnoreCase returns false for null.
        smsEnabled = "ON".equalsIgnoreCase(SessionManager.getInstance().getSmsEnabled());
        videoEnabled = SessionManager.getInstance().isVideoEnabled();
        setBottomMenuSelected(1, false, false, false, false);
        setToolbarVisibility(
                View.GONE,    // backButton
                View.VISIBLE, // drawerIcon
                View.VISIBLE, // ivMore: the filter
                View.GONE,    // ivDeleteContact
                View.GONE,    // ivCall
                View.GONE,    // ivSelectAll
                View.GONE     // tvSelectionCount
        );
    }

    /**
     * Back on screen, the first page is asked again so calls made meanwhile show. The first resume
     * comes before the list is set up, which loads it itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (historyAdapter != null) {
            // isFromAsyncTask is true here, so the refresh runs without a loader over the list.
            loadCallHistory(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                    SessionManager.getInstance().getAuthToken(), 1, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011: back from adding the number as a contact, whose name the rows may now show.
        if (requestCode == 1011 && historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMenuName(TextView textView) {
        textView.setText(getString(R.string.menu_call_log));
    }

    /**
     * Reads the cached first page on a background thread and shows it, then asks the server for
     * page 1 without a loader.
     */
    public final class LoadCallHistoryTask extends AsyncTask<Void, Void, List<CallLogEntry>> {
        @Override
        protected List<CallLogEntry> doInBackground(Void... voids) {
            // Only the first row is read; cacheFirstPage keeps at most one row, because it deletes
            // all rows before inserting.
            List<CallHistoryEntity> rows = AppDatabase.getDatabase(CallHistoryActivity.this).getCallHistoryDao().getAll();
            if (rows.isEmpty()) {
                // With an empty table nothing is shown from cache, and onPostExecute goes straight
                // to the server request.
                return null;
            }
            CallLogResponse cached = new Gson().fromJson(rows.get(0).callHistoryData, CallLogResponse.class);
            // A null stored string parses to null and is treated the same as no cache.
            return cached != null ? cached.getCallLogs() : null;
        }

        @Override
        protected void onPostExecute(List<CallLogEntry> cached) {
            // A server page that came first is not replaced by the older cache.
            if (cached != null && historyItems.isEmpty()) {
                historyItems.addAll(cached);
                historyAdapter.notifyDataSetChanged();
            }
            // The server is asked even when the cache was shown, so the cached rows only stand in
            // until the page-1 answer replaces them.
            loadCallHistory(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                    SessionManager.getInstance().getAuthToken(), 1, true);
        }
    }

    /**
     * Asks the PBX for one page of the call log with the stored filter. Page 1 replaces the list
     * and is cached; later pages are added to it, and an empty page ends the paging. With
     * isFromAsyncTask no loader is shown.
     */
    public final void loadCallHistory(String extNo, String tenantId, String authToken, int pageNo, boolean isFromAsyncTask) {
        // Offline, only the loader is closed and a toast shown; loading and the paging counters
        // keep their values.
        if (!NetworkUtils.isNetworkAllowed(this)) {
            app.ui.SessionManager.dismissDialog(loaderDialog);
            appHelper.showToast(this, getString(R.string.error_no_internet_found));
            return;
        }
        if (pageNo == 1) {
            currentPage = 1;
            previousTotal = 0;
            allLoaded = false;
        }
        // Set before the request goes out; a page-1 success, a refused response or a network
        // failure clears it below.
        loading = true;
        // The loader is shown only for user-started loads, and never on top of one already
        // showing.
        if (!isFromAsyncTask && (loaderDialog == null || !loaderDialog.isShowing())) {
            loaderDialog = ContactDialogs.showLoaderDialog(this);
        }
        ApiInterface apiService = RetrofitClient.createApiService();
        RequestBody body = null;
        JSONObject postData = new JSONObject();
        try {
            postData.put("extension_number", extNo);
            postData.put("tenant_id", tenantId);
            postData.put("auth_token", authToken);
            // The filter written by onFilterSelected, or "All" when none was ever picked.
            postData.put("call_type", PrefsManager.getInstance(this).getString("PREF_RECENT_TYPE", "All"));
            postData.put("page_no", pageNo);
            body = RequestBody.create(postData.toString(), MediaType.parse("application/json; charset=utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callbacks below change views; Retrofit on Android runs them on the main thread.
        apiService.getCallLog(getString(R.string.hoduAuth), body).enqueue(new Callback<CallLogResponse>() {
            @Override
            public void onResponse(Call<CallLogResponse> call, Response<CallLogResponse> response) {
                // Closed first, whatever the outcome.
                app.ui.SessionManager.dismissDialog(loaderDialog);
                if (response.isSuccessful() && response.body() != null) {
                    CallLogResponse page = response.body();
                    List<CallLogEntry> calls = page.getCallLogs();
                    if (pageNo == 1) {
                        // Clearing happens only once the answer is in, so the old rows stay on
                        // screen until then. For example, 20 cached rows followed by a 15-row page
                        // 1 leave 15 rows. The whole response is cached as JSON, which
                        // LoadCallHistoryTask parses back into a CallLogResponse.
                        historyItems.clear();
                        cacheFirstPage(new Gson().toJson(page));
                    }
                    if (calls == null || calls.isEmpty()) {
                        // Nothing more to page in; loading stays set so the scroll listener asks
                        // no further page.
                        allLoaded = true;
                    } else {
                        historyItems.addAll(calls);
                        if (pageNo == 1) {
                            loading = false;
                        }
                    }
                    historyAdapter.notifyDataSetChanged();
                    // Visibility follows the whole list, not the latest page. For example, an
                    // empty page 3 after 40 rows keeps the list visible and hides tvEmpty.
                    rvCallHistory.setVisibility(historyItems.isEmpty() ? View.GONE : View.VISIBLE);
                    tvEmpty.setVisibility(historyItems.isEmpty() ? View.VISIBLE : View.GONE);
                    tvEmpty.setText(page.getMessage());
                } else {
                    // Cleared so that a later scroll or reload can ask again.
                    loading = false;
                    // 403 means the session was refused: a user stored as logged in is told the
                    // password changed and is logged out; otherwise the login screen opens.
                    if (response.code() == 403) {
                        if (PrefsManager.getInstance(CallHistoryActivity.this).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                            appHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                            appHelper.logout(pendingTask, CallHistoryActivity.this, CallHistoryActivity.this);
                        } else {
                            appHelper.redirectToLogin(CallHistoryActivity.this);
                        }
                    } else {
                        ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                        // When no error body can be read, the generic message is shown instead.
                        if (errorResponse != null) {
                            appHelper.showToast(getApplicationContext(), errorResponse.message);
                        } else {
                            appHelper.showToast(CallHistoryActivity.this, getString(R.string.something_went_wrong));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CallLogResponse> call, Throwable t) {
                // A transport failure clears the same state as a refused response, but shows only
                // the generic message.
                loading = false;
                app.ui.SessionManager.dismissDialog(loaderDialog);
                appHelper.showToast(CallHistoryActivity.this, getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Keeps a single cached row with id 1 holding the page-1 JSON. Delete and insert run on a pool
     * thread, so the database is never written on the main thread.
     */
    private void cacheFirstPage(String json) {
        AppDatabase database = AppDatabase.getDatabase(this);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            CallHistoryEntity row = new CallHistoryEntity();
            row.callHistoryId = 1;
            row.callHistoryData = json;
            row.lastCallHistoryItemId = "1";
            database.getCallHistoryDao().deleteAll();
            database.getCallHistoryDao().insert(row);
        });
    }

    @Override
    public final void onFilterSelected(FilterItem filterItem) {
        // All flags are cleared first, so exactly one filter item ends up marked selected.
        for (FilterItem item : filterItems) {
            item.selected = false;
        }
        filterItem.selected = true;
        // loadCallHistory reads the filter from the preferences.
        PrefsManager.getInstance(this).putString("PREF_RECENT_TYPE", filterItem.value);
        if (selectionDialog != null) {
            selectionDialog.dismiss();
        }
        // Emptied at once so the previous filter's rows do not stay on screen while the new page
        // loads.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        // isFromAsyncTask is false, so a loader covers the list until the filtered page 1 arrives.
        loadCallHistory(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                SessionManager.getInstance().getAuthToken(), 1, false);
    }

    /**
     * Opens the chat conversation; each SIP address goes in as a URI string only when it is given,
     * while the number and name are added in every case.
     */
    public final void openChatRoom(String number, String name, Address localAddress, Address peerAddress) {
        Intent intent = new Intent(this, ChatConversationActivityNew.class);
        Bundle bundle = new Bundle();
        if (localAddress != null) {
            bundle.putSerializable("LocalSipUri", localAddress.asStringUriOnly());
        }
        if (peerAddress != null) {
            bundle.putSerializable("RemoteSipUri", peerAddress.asStringUriOnly());
        }
        bundle.putString("CHAT_TO_NUMBER", number);
        bundle.putString("CHAT_TO_NAME", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A sending number was picked for an SMS to a number of the log: the conversation opens.
     */
    @Override
    public final void onNumberSelected(String toNumber, String toName, String smsNumber) {
        if (defaultNumberDialog != null && defaultNumberDialog.isShowing()) {
            defaultNumberDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(this, SmsConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TO_NUMBER", toNumber);
        bundle.putString("TO_NAME", toName);
        bundle.putString("MESSAGE_ID", "0");
        bundle.putString("SMS_NUMBER", smsNumber);
        // Passes on the SMS setting that onCreate read from the session, as "ON" or "OFF".
        bundle.putString("ALLOW_SEND_SMS", smsEnabled ? "ON" : "OFF");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
