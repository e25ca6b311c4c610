/*
 * Shows the SMS conversations for one SMS number, fetched from the server, and lets the user
 * select conversations and delete them. loadConversations posts the session credentials and the
 * SMS number as JSON and passes the reply to SmsConversationListCallback. It runs from several
 * places: onResume when AppState.refreshRequired is set, pull-to-refresh, any return from the
 * conversation screen, and any broadcast reaching smsReceiver. Selection state is the selected
 * flag on each SmsConversation plus the selectedCount counter; updateSelection keeps the two in
 * step and switches the toolbar between normal and selection mode. deleteConversations sends the
 * numbers of the flagged conversations and, on success, goes through onRefresh, which clears the
 * selection and reloads.
 */
package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.d;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handlers.MainActivity;
import app.handlers.SmsConversationListCallback;

import app.callbacks.ActivityCallbacks;
import app.network.RetrofitClient;
import app.ui.AppState;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.adapter.SmsConversationListAdapter;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.guide.HelpTipView;
import app.sms.SmsConversation;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.util.ArrayList;
import java.util.List;

import callbacks.SmsListingCallback;

import common.ErrorResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;


public class SmsListingActivity extends MainActivity implements SwipeRefreshLayout.OnRefreshListener, SmsListingCallback,
        View.OnAttachStateChangeListener {
    /**
     * Assigned by SmsListingActivity_ViewBinding. This class stops its spinner only in the offline
     * branch of loadConversations.
     */
    @BindView(R.id.srl_messages)
    public SwipeRefreshLayout srl_messages;

    /**
     * resetSelection does nothing at all while this is null.
     */
    public SmsConversationListAdapter conversationAdapter;


    @BindView(R.id.rvSmsConversation)
    public RecyclerView rvSmsConversation;

    @BindView(R.id.noSMSCoversation)
    public TextView noSMSCoversation;

    @BindView(R.id.fabAddSMSNumber)
    public FloatingActionButton fabAddSMSNumber;
    /**
     * The app.ui SessionManager singleton handles dialogs, toasts, logout and the login redirect.
     * The credentials sent in requests come from app.session.SessionManager.
     */
    public SessionManager utils;

    /**
     * Only deleteConversations creates this loader. Before the first delete it is null when
     * loadConversations' offline branch passes it to dismissDialog.
     */
    public Dialog progressDialog;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetDialog secondBottomSheetDialog;
    public TextView titleView;
    public String selectedNumber;
    public String lastRequestedNumber;
    public String selectedName;
    /**
     * Empty by default. It is sent as sms_number in every request, handed to the contact picker
     * and conversation screens, and shown in the title.
     */
    public String smsNumber = "";
    public String displayName = "";

    public boolean needsRefresh = false;

    public LocalBroadcastManager localBroadcastManager;
    /**
     * Number of selections counted by updateSelection. It never goes below zero, because a
     * deselect that reaches zero or less resets it to 0.
     */
    public int selectedCount = 0;


    /**
     * Becomes true when selectedCount reaches conversations.size(). Any deselect clears it.
     */
    public boolean allSelected = false;

    /**
     * Passed unchanged to the conversation screen under ALLOW_SEND_SMS.
     */
    public String allowSendSms = "";

    public boolean hasLoaded = false;
    public HelpTipView helpTip;

    /**
     * Any broadcast delivered here reloads the list from defaultIndex, using the session's current
     * extension, tenant and token. onDestroy unregisters it only when localBroadcastManager has
     * been set.
     */
    public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.e("smsListActivity", "onReceive: Receiver called");
            loadConversations(defaultIndex, app.session.SessionManager.getInstance().getExtensionNumber(),
                    app.session.SessionManager.getInstance().getTenantId(),
                    app.session.SessionManager.getInstance().getAuthToken(),
                    smsNumber);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout inflates off the main thread and is delivered to ActivityCallbacks later. No
        // view from activity_sms_listing is available during the rest of onCreate.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_sms_listing, null, new ActivityCallbacks(14, this));

        utils = SessionManager.getInstance();
        setBottomMenuSelected(-2, false, false, false, false);
        
        otherIconsLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public final void onResume() {
        super.onResume();
        // The reload happens only when the shared flag is set, for example by onBackPressed. The
        // flag is cleared afterwards so that later resumes do not reload again.
        if (AppState.refreshRequired) {
            loadConversations(defaultIndex, app.session.SessionManager.getInstance().getExtensionNumber(),
                    app.session.SessionManager.getInstance().getTenantId(),
                    app.session.SessionManager.getInstance().getAuthToken(),
                    smsNumber);
            AppState.refreshRequired = false;
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // When a view using this listener leaves the window, the info tip is stored as read in
        // preferences and the info icon is hidden.
        PrefsManager.getInstance(this).putBoolean("PREF_IS_SMS_LIST_READ_STATUS", true);
        infoIcon.setVisibility(View.GONE);
    }


    /**
     * REORDER_TO_FRONT brings an existing ContactSelectionActivity forward instead of stacking a
     * new one. NO_ANIMATION skips the transition.
     */
    public final void openContactSelection(String value) {
        Intent intent = new Intent(this, ContactSelectionActivity.class);
        intent.putExtra("CONTACT_SELECTION", "");
        intent.putExtra("CONTACT_SELECTION_VALUE", value);
        intent.putExtra("DEFAULT_SMS_NUMBER", smsNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


    /**
     * Request code 1008 makes onActivityResult reload the list when this screen returns.
     */
    public final void openConversation(String number, String displayName, String messageId) {
        Intent intent = new Intent(this, SmsConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TO_NUMBER", number);
        bundle.putString("TO_NAME", displayName);
        bundle.putString("MESSAGE_ID", messageId);
        bundle.putString("SMS_NUMBER", smsNumber);
        bundle.putString("ALLOW_SEND_SMS", allowSendSms);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1008);
    }

    public List<SmsConversation> conversations = new ArrayList<>();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads the list, cancel included, because only the request code is
        // checked.
        if (requestCode == 1008) {
            loadConversations(defaultIndex, app.session.SessionManager.getInstance().getExtensionNumber(),
                    app.session.SessionManager.getInstance().getTenantId(),
                    app.session.SessionManager.getInstance().getAuthToken(),
                    smsNumber);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(smsReceiver);
        }
    }



    /**
     * Every call in this class passes this as last_sms_id, so each request is made with last id 0.
     */
    public static final int defaultIndex = 0;

    /**
     * Builds the request JSON; lastSmsId 0 becomes the string "0". If building the JSON throws,
     * requestBody stays null and the call is still enqueued with it. This method shows no loader
     * itself; the reply, success or error, is handled by SmsConversationListCallback.
     */
    public final void loadConversations(int lastSmsId,
                                   String extension,
                                   String tenantId,
                                   String authToken,
                                   String smsNumber) {

        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            // The hoduAuth string resource is sent as the authorization argument of the API call.
            String authorization = getString(R.string.hoduAuth);


            RequestBody requestBody = null;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("extension_number", extension);
                jsonObject.put("tenant_id", tenantId);
                jsonObject.put("auth_token", authToken);
                jsonObject.put("last_sms_id", lastSmsId + "");
                jsonObject.put("sms_number", smsNumber);
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            apiInterface.conversationList(authorization, requestBody).enqueue(new SmsConversationListCallback(this));
        } else {

            // Without network, any open loader is closed, the pull-to-refresh spinner stops and a
            // no-internet toast is shown. No request is made.
            utils.dismissDialog(progressDialog);
            srl_messages.setRefreshing(false);
            utils.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    /**
     * Keeps the toolbar title view for updateTitle, which needs this to have been called first.
     */
    @Override
    public final void setMenuName(TextView textView) {
        this.titleView = textView;

    }


    /**
     * Clears every conversation's flag through updateSelection. Each call decrements selectedCount
     * even for conversations that were not selected. Example with three conversations, one
     * selected: the count goes 1→0, then -1 is reset to 0 twice, and the zero branch runs on each
     * call. That branch hides otherIconsLayout; the lines after the loop make it visible again.
     * With an empty list or no adapter, nothing changes, the counter included.
     */
    public final void resetSelection() {

        if (!conversations.isEmpty() && conversationAdapter != null) {
            for (SmsConversation c : conversations) {
                c.selected = false;
                updateSelection(c);
            }


            setToolbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            otherIconsLayout.setVisibility(View.VISIBLE);
            fabAddSMSNumber.setVisibility(View.VISIBLE);

            // Hands the adapter the current list and redraws every row, so no checked state stays
            // on screen.
            conversationAdapter.conversations = conversations;
            conversationAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs on pull-to-refresh and after a successful delete. The selection is cleared before the
     * reload starts.
     */
    @Override
    public final void onRefresh() {

        needsRefresh = true;
        resetSelection();
        loadConversations(defaultIndex, app.session.SessionManager.getInstance().getExtensionNumber(),
                app.session.SessionManager.getInstance().getTenantId(),
                app.session.SessionManager.getInstance().getAuthToken(),
                smsNumber);
    }

    /**
     * Sends the to-number of each conversation that is selected or marked pendingDelete. Example:
     * A selected, B pendingDelete, C neither gives sms_to_number ["A","B"]. A reply with a body
     * runs onRefresh. A 403 either logs out or redirects to login, depending on the stored
     * logged-in flag.
     */
    public final void deleteConversations(String extension,
                                     String tenantId, String authToken, String sms_number) {

        if (NetworkUtils.isNetworkAllowed(this)) {

            ApiInterface apiInterface = RetrofitClient.createApiService();
            String authorization = getString(R.string.hoduAuth);
            // Reuses a loader that is already showing, so repeated deletes do not stack dialogs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ContactDialogs.showLoaderDialog(this);
            }
            RequestBody requestBody = null;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("extension_number", extension);
                jsonObject.put("tenant_id", tenantId);
                jsonObject.put("auth_token", authToken);
                JSONArray ja = new JSONArray();
                for (SmsConversation c : conversations) {
                    if (c.selected || c.pendingDelete) {
                        ja.put(c.getToNumber());
                    }
                }
                jsonObject.put("sms_to_number", ja);
                jsonObject.put("sms_number", sms_number);
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            apiInterface.deleteConversion(authorization, requestBody).enqueue(new Callback<ErrorResponse>() {
                @Override
                public final void onFailure(Call<ErrorResponse> call, Throwable t) {
                    utils.dismissDialog(progressDialog);
                    utils.showToast(SmsListingActivity.this, getString(R.string.something_went_wrong));
                }

                @Override
                public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                    utils.dismissDialog(progressDialog);

                    // A 2xx reply with a null body is not treated as success. Its code is not 403,
                    // so it falls through to the error-conversion branch.
                    if (response.isSuccessful() && response.body() != null) {
                        onRefresh();
                    } else if (response.code() == 403) {


                        // The logged-in pref decides between a full logout with a message and a
                        // plain redirect to the login screen.
                        if (PrefsManager.getInstance(SmsListingActivity.this)
                                .getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                            utils.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                            utils.logout(pendingTask, SmsListingActivity.this, SmsListingActivity.this);
                        } else {
                            utils.redirectToLogin(SmsListingActivity.this);
                        }
                    } else {
                        // For any other error, the body is converted with Gson. If no
                        // ErrorResponse results, the generic message is shown.
                        final ErrorResponse errorResponse = (ErrorResponse) d.b(response,
                                new Gson());
                        if (errorResponse != null)
                            utils.showToast(getApplicationContext(), errorResponse.message);
                        else
                            utils.showToast(SmsListingActivity.this, getString(R.string.something_went_wrong));
                    }
                }
            });

        } else {
            utils.dismissDialog(progressDialog);
            utils.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    /**
     * The flag is set after super.onBackPressed, so it affects whichever screen resumes next. In
     * this class onResume reads the flag and clears it.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AppState.refreshRequired = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen drops selection mode, so it is not shown again half-selected.
        resetSelection();
    }

    /**
     * A selection increments the counter, shows the selection toolbar and count, and hides the add
     * button. A deselection decrements the counter, and on reaching zero restores the normal
     * toolbar, the add button and the title. Example: with two conversations, selecting both gives
     * count 2 and allSelected true; deselecting one gives count 1, allSelected false and the text
     * "1".
     */
    public final void updateSelection(SmsConversation c) {
        if (c.selected) {
            setToolbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE);
            // Pre-increment, so the label shows the new count.
            selectionCount.setText(String.valueOf(++selectedCount));
            otherIconsLayout.setVisibility(View.VISIBLE);

            fabAddSMSNumber.setVisibility(View.GONE);
            if (selectedCount == conversations.size()) {
                allSelected = true;
            }
        } else {
            --selectedCount;
            allSelected = false;
            if (selectedCount <= 0) {
                selectedCount = 0;
                setToolbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                otherIconsLayout.setVisibility(View.GONE);

                fabAddSMSNumber.setVisibility(View.VISIBLE);
                updateTitle();
            } else {
                selectionCount.setText(String.valueOf(selectedCount));
            }
        }
    }

    public final void updateTitle() {
        if (!TextUtils.isEmpty(displayName)) {
            // Example: displayName "Sales" and smsNumber "100" give the title "Sales( 100 )". An
            // empty name shows only "100".
            titleView.setText(displayName.concat("( ").concat(smsNumber).concat(" )"));
        } else {
            titleView.setText(smsNumber);
        }
    }


}
