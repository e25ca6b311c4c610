/*
 * Shows the SMS numbers for the signed-in extension, fetched from a backend with Retrofit. The
 * layout inflates asynchronously through ScreenSetupListener. loadSmsNumbers posts the extension,
 * tenant and auth token as JSON, places the returned list in the adapter, and switches between the
 * list and an empty-state message. A reload runs when the broadcast receiver fires, when request
 * code 1008 returns, and on resume while AppState.shouldRefreshSmsList is set. A 403 response
 * either logs the user out or opens login, depending on the stored logged-in flag.
 */
package com.ralnorix.hoduphone.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.d;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MainActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.ui.setup.ScreenSetupListener;
import app.ui.AppState;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import butterknife.BindView;

import com.ralnorix.hoduphone.adapter.SmsListNumberAdapter;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.SmsNumberCallback;

import common.ErrorResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

import app.sms.SmsNumber;
import app.sms.SmsNumberListResponse;

public class SmsListNumberActivity extends MainActivity implements SmsNumberCallback {

    @BindView(R.id.chatList)
    public RecyclerView chatList;

    @BindView(R.id.noSMSCoversation)
    public TextView noSMSCoversation;
    /**
     * Starts empty and is replaced only when a response carries a non-null list, so a response
     * without one keeps the previous entries.
     */
    public List<SmsNumber> conversations = new ArrayList<>();
    public SmsListNumberAdapter adapter;
    public app.ui.SessionManager uiHelper;
    public LocalBroadcastManager broadcastManager;
    public String pendingName,pendingAddress;
    public boolean isReceiverRegistered = false;
    /**
     * Dismissed through uiHelper on every outcome of loadSmsNumbers.
     */
    public Dialog loadingDialog;
    /**
     * Static and shared by all instances; holds the status message of the most recent successful
     * list response.
     */
    public static String lastStatusMessage="";

    /**
     * Any broadcast reloads the list using the current session's extension, tenant and token; the
     * contents of the intent are not read.
     */
    public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("smsListNumberActivity","onReceive: Receiver called");
            String statusMessage = SmsListNumberActivity.lastStatusMessage;
            loadSmsNumbers(SessionManager.getInstance().getExtensionNumber(),SessionManager.getInstance().getTenantId(),SessionManager.getInstance().getAuthToken());
        }
    };

    @Override
    public void setMenuName(TextView titleView) {
        titleView.setText(getString(R.string.sms_title));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AsyncLayoutInflater builds the layout off the main thread and hands it to
        // ScreenSetupListener, so onCreate returns before that layout exists.
        AsyncLayoutInflater binder = new AsyncLayoutInflater(this);
        binder.inflate(R.layout.activity_sms_list_number, null, new ScreenSetupListener(7,this));


        uiHelper=app.ui.SessionManager.getInstance();
        setBottomMenuSelected(5, false, false, false, false);


        setToolbarVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(smsReceiver);
        }
    }

    /**
     * A null list counts as non-empty and shows the list; only an empty list hides it and shows
     * the message. For example, zero numbers with the message "No conversations" hides chatList
     * and displays that text.
     */
    public static void updateEmptyState(SmsListNumberActivity context, String message) {
        if(context.conversations != null && context.conversations.isEmpty()){
            context.chatList.setVisibility(View.GONE);
            context.noSMSCoversation.setVisibility(View.VISIBLE);
            context.noSMSCoversation.setText(message);
        } else {
            context.chatList.setVisibility(View.VISIBLE);
            context.noSMSCoversation.setVisibility(View.GONE);
        }
    }

    public void loadSmsNumbers(String extensionNumber, String tenantId, String authToken) {

        try {
            // When the network check fails, no request is made and a no-internet toast is shown
            // instead.
            if (NetworkUtils.isNetworkAllowed(SmsListNumberActivity.this)) {

                ApiInterface apiService = RetrofitClient.createApiService();
                String backendAuthToken = this.getString(R.string.hoduAuth);
                RequestBody body = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("extension_number", extensionNumber);
                    jsonObject.put("tenant_id", tenantId);
                    jsonObject.put("auth_token", authToken);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The backend token from resources goes with the call, while the session's
                // auth_token travels inside the JSON body. On Android, Retrofit delivers
                // onResponse or onFailure on the main thread.
                apiService.getSMSNumberList(backendAuthToken, body)
                        .enqueue(new Callback<SmsNumberListResponse>() {
                            @Override
                            public void onResponse(Call<SmsNumberListResponse> call, Response<SmsNumberListResponse> response) {

                                // Only a successful HTTP status with a parsed body counts as
                                // success; every other response goes to the error branch.
                                if (response.isSuccessful() && response.body() != null) {

                                    uiHelper.dismissDialog(loadingDialog);
                                    SmsNumberListResponse chatListResponse = response.body();
                                    SmsListNumberActivity.lastStatusMessage =  chatListResponse.getStatusMessage();

                                    if(chatListResponse.getSmsNumbers() != null)
                                        conversations = chatListResponse.getSmsNumbers();

                                    SmsListNumberActivity.updateEmptyState(SmsListNumberActivity.this,chatListResponse.getMessage());

                                    // The adapter's list is swapped by reference and the whole
                                    // list is redrawn.
                                    adapter.numbers = conversations;
                                    adapter.notifyDataSetChanged();
                                } else {

                                    uiHelper.dismissDialog(loadingDialog);
                                    // Handle error when response is not successful
                                    if (response.code() == 403) {
                                        if (PrefsManager.getInstance(SmsListNumberActivity.this).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                                            uiHelper.showToast(getApplicationContext(),getString(R.string.backend_pass_change_message));
                                            uiHelper.logout(pendingTask, SmsListNumberActivity.this, SmsListNumberActivity.this);
                                        } else {
                                            uiHelper.redirectToLogin(SmsListNumberActivity.this);
                                        }
                                    }else {
                                        // For any other failure, the ErrorResponse returned by d.b
                                        // supplies both the toast and the empty-state text. When
                                        // it is null, a generic toast is shown and the empty-state
                                        // message is blank.
                                        ErrorResponse error = (ErrorResponse) d.b(response, new Gson());
                                        if (error != null) {
                                            uiHelper.showToast(getApplicationContext(),error.message);
                                            SmsListNumberActivity.updateEmptyState(SmsListNumberActivity.this,error.message);


                                        } else {
                                            uiHelper.showToast(SmsListNumberActivity.this,getString(R.string.something_went_wrong));
                                            SmsListNumberActivity.updateEmptyState(SmsListNumberActivity.this,"");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<SmsNumberListResponse> call, Throwable t) {
                                // A transport failure only dismisses the dialog and shows a toast,
                                // so the list and the empty state stay as they were.
                                uiHelper.dismissDialog(loadingDialog);
                                uiHelper.showToast(SmsListNumberActivity.this,getString(R.string.something_went_wrong));
                            }
                        });
            } else {
                uiHelper.dismissDialog(loadingDialog);
                uiHelper.showToast(this,getString(R.string.error_no_internet_found));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1008 result reloads the list whatever its resultCode.
        if (requestCode == 1008) {
            loadSmsNumbers(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared once the load has started, so each time it is set it triggers
        // exactly one reload on the next resume.
        if (AppState.shouldRefreshSmsList) {
            loadSmsNumbers(SessionManager.getInstance().getExtensionNumber(),SessionManager.getInstance().getTenantId(),SessionManager.getInstance().getAuthToken());
            AppState.shouldRefreshSmsList = false;
        }
    }
}
