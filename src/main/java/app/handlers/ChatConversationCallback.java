/*
 * Applies one page of chat history returned for ChatConversationActivityNew, writing straight into
 * the activity's list, adapter and flags. Each page is appended to activity.messages, so repeated
 * calls build up the conversation. The progress dialog is dismissed on every path, and a 403 ends
 * the session or opens login as the other API callbacks here do.
 */
package app.handlers;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import common.ErrorResponse;
import chat.ImRecordResponse;
import app.ui.PrefsManager;
import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for handling chat message responses.
 */
public final class ChatConversationCallback implements Callback<ImRecordResponse> {
    public final ChatConversationActivityNew activity;
    /**
     * loadMode 1 means scroll to the first item after the page is shown; any other value keeps the
     * current position.
     */
    public final int loadMode;

        @Override
        public final void onResponse(@NonNull Call<ImRecordResponse> call, @NonNull Response<ImRecordResponse> response) {
            if (response.isSuccessful() && response.body() != null) {
                activity.uiHelper.dismissDialog(activity.progressDialog);

                ImRecordResponse chatData = response.body();
                // The server decides whether paging continues; ChatConversationScrollListener
                // reads this flag before requesting the next page.
                activity.scrollEnabled = chatData.isScrollEnabled();
                activity.messages.addAll(chatData.getMessages());

                activity.updateEmptyView();
                // The adapter is given the same list object that keeps growing, then fully redrawn
                // with notifyDataSetChanged.
                activity.messageAdapter.items = activity.messages;
                activity.messageAdapter.notifyDataSetChanged();
                if (loadMode == 1) {
                    activity.rvChatConversation.scrollToPosition(0);
                }
            } else {
                activity.uiHelper.dismissDialog(activity.progressDialog);
                // The 403 test sits inside the failure branch, so a 2xx reply with a null body
                // also reaches the error parsing below.
                if (response.code() == 403) {
                    // Handle forbidden error
                    if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                        activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                        activity.uiHelper.logout(activity.pendingTask, activity, activity);
                    } else {
                        activity.uiHelper.redirectToLogin(activity);
                    }
                } else {
                    // Handle error response
                    ErrorResponse errorHandler = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                    if (errorHandler != null) {
                        activity.uiHelper.showToast(activity.getApplicationContext(), errorHandler.getMessage());
                    } else {
                        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
                    }
                }
            }
        }

        @Override
        public final void onFailure(@NonNull Call<ImRecordResponse> call, @NonNull Throwable t) {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
        }

    public ChatConversationCallback(ChatConversationActivityNew activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }
}
