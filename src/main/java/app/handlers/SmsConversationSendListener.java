/*
 * Click listener for SmsConversationActivity switched by an action code. Action 0 closes the
 * conversation with RESULT_OK and releases the adapter's media player; any other code sends a
 * delete request for the selected messages and closes the popup.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import app.network.RetrofitClient;
import models.SmsMessage;
import app.session.SessionManager;
import app.ui.NetworkUtils;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SmsConversationSendListener implements View.OnClickListener {
    public final int action;
    public final SmsConversationActivity activity;

    @Override
        public final void onClick(View v) {
            switch (action) {
                case 0: {
                    // The result is set before finish so the calling activity receives RESULT_OK;
                    // the player is released only when one exists.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    if (activity.conversationAdapter.mediaPlayer != null) {
                        activity.conversationAdapter.releasePlayer();
                    }
                    return;
                }
                default: {
                    // Retrieve SessionManager instance and values
                    String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                    // Credentials are read from SessionManager at click time, so a changed session
                    // is reflected.
                    String tenantID = SessionManager.getInstance().getTenantId();
                    String authToken = SessionManager.getInstance().getAuthToken();

                    // Without network access only a toast is shown and no request is built.
                    if (NetworkUtils.isNetworkAllowed(activity)) {

                        // Use the Retrofit client for deletion
                        ApiInterface apiService = RetrofitClient.createApiService();
                        // The hoduAuth string resource is sent with the request alongside the JSON
                        // body.
                        String hoduAuth = activity.getString(R.string.hoduAuth);
                        JSONObject params = new JSONObject();
                        RequestBody requestBody = null;
                        try {
                            params.put("extension_number", extensionNumber);
                            params.put("tenant_id", tenantID);
                            params.put("auth_token", authToken);
                            JSONArray selectedSmsIds = new JSONArray();
                            // Ids are collected in list order from every selected message.
                            // Example: two selected messages out of five give a JSON body with
                            // extension_number, tenant_id, auth_token and a two-element sms_id
                            // array; with none selected an empty array is sent.
                            for (SmsMessage message : activity.messages) {
                                if (message.isSelected()) {
                                    selectedSmsIds.put(message.getMessageId());
                                }
                            }
                            params.put("sms_id", selectedSmsIds);
                            // The body is sent as JSON with a UTF-8 charset, built from the params
                            // string.
                            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The call is asynchronous. SmsMessageDeleteCallback handles its result
                        // after this method has already returned.
                        apiService.deleteSmsConversion(hoduAuth, requestBody)
                                .enqueue(new SmsMessageDeleteCallback(activity));
                    } else {
                        activity.uiHelper.showToast(activity, activity.getString(R.string.error_no_internet_found));
                    }

                    // The popup is closed on both network paths, whether or not a request was
                    // queued.
                    if (activity.popupDialog != null) {
                        activity.popupDialog.dismiss();
                    }
                    return;
                }
            }
        }

    public SmsConversationSendListener(SmsConversationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
