/*
 * Applies one page of an SMS conversation returned for SmsConversationActivity. A 2xx reply with a
 * body appends its messages, updates the paging flag and attachment icon, optionally caps the
 * input length and hands the list to the adapter. A 403 ends the session or opens login, other
 * replies toast the server's message or a generic one, and transport failures only toast.
 */
package app.handlers;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import sms.ConversationResponse;
import common.ErrorResponse;
import app.ui.PrefsManager;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the conversation API response.
 */
public final class SmsConversationCallback implements Callback<ConversationResponse> {
    public final SmsConversationActivity activity;
    /**
     * Forwarded unchanged to conversationAdapter.updateMessages; this class does not read it
     * itself.
     */
    public final int loadMode;

        @Override
        public final void onResponse(@NonNull Call<ConversationResponse> call, @NonNull Response<ConversationResponse> response) {
            if (response.isSuccessful() && response.body() != null) {
                ConversationResponse conversationResponse = response.body();

                // unusedFlag is the value SmsConversationScrollListener checks; while it is true
                // no further page is requested.
                activity.unusedFlag = conversationResponse.getUnusedFlag();
                activity.messages.addAll(conversationResponse.getMessages());

                activity.unusedCounter = conversationResponse.getAttachedCount();
                // Only a count of exactly 1 shows the attachment icon; 0 or 2 both hide it.
                if (activity.unusedCounter == 1) {
                    activity.ivSmsAttached.setVisibility(View.VISIBLE);
                } else {
                    activity.ivSmsAttached.setVisibility(View.GONE);
                }

                // Restrict the character length in the SMS body
                String maxLength = conversationResponse.getMaxLength();
                if (maxLength != null && !TextUtils.isEmpty(maxLength)) {
                    int maxLengthLimit = Integer.parseInt(conversationResponse.getMaxLength());
                    if (maxLengthLimit > 0) {
                        // setFilters replaces any filters already on the field. Example: "160"
                        // installs a 160-character limit, while "0" or a negative value leaves the
                        // field as it was.
                        activity.etTextMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthLimit)});
                    }
                }

                // Messages accumulate across pages, so the adapter receives the full list loaded
                // so far.
                activity.conversationAdapter.updateMessages(activity.messages, activity.rvConversation, loadMode);

            } else if (response.code() == 403) {
                // Handle unauthorized response
                if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.uiHelper.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.uiHelper.redirectToLogin(activity);
                }
            } else {
                // Parse the error body of the response
                ErrorResponse errorHandler = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (errorHandler != null) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), errorHandler.getMessage());
                } else {
                    activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
                }
            }
        }

        /**
         * Network failures leave the message list and input filter untouched and only show the
         * generic message.
         */
        @Override
        public final void onFailure(@NonNull Call<ConversationResponse> call, @NonNull Throwable t) {
            activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
        }

    public SmsConversationCallback(SmsConversationActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }
}
