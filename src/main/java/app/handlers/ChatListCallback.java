/*
 * Handles the reply to a chat list request for a conversation screen, and closes the progress
 * dialog on every outcome. On success the body goes to a background ChatListTask, and the screen
 * title is set from the matching chat entry's name. A 403 either logs out a user whose stored
 * login flag is set or sends a logged-out user to login. Other errors show the server's parsed
 * message, or a generic toast if it cannot be read, and network failures show the generic toast.
 */
package app.handlers;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnorix.hoduphone.activity.ChatConversationActivityNew;
import com.ralnorix.jrcpabx.R;

import com.google.gson.Gson;
import app.models.ChatItem;
import app.models.ChatListResponse;
import common.ErrorResponse;
import app.tasks.ChatListTask;
import app.ui.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChatListCallback implements Callback<ChatListResponse> {
    /**
     * The screen this callback reads and updates: toNumber is read, toName and titleView are
     * written, and uiHelper and progressDialog are used on every path.
     */
    public final ChatConversationActivityNew activity;

    @Override
    public final void onResponse(Call<ChatListResponse> call,
                                 Response<ChatListResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            ChatListResponse chatListResponse = response.body();
            // The whole body is turned back into JSON and passed with the reply's status.
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks, not queued
            // behind them.
            new ChatListTask(activity, new Gson().toJson(response.body()), chatListResponse.getStatus()).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Look up the display name of the conversation partner by number
            for (ChatItem chatItem : chatListResponse.getChatList()) {
                // Numbers are compared ignoring case, and the loop stops at the first match. If
                // nothing matches, toName keeps whatever value it already had.
                if (chatItem.getNumber().equalsIgnoreCase(activity.toNumber)) {
                    activity.toName = chatItem.getName();
                    break;
                }
            }
            // Example: toName "Ann" and toNumber "1001" give the title "Ann(1001)". A null or
            // empty toName shows just "1001", because TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(activity.toName)) {
                activity.titleView.setText(activity.toNumber);
            } else {
                activity.titleView.setText(activity.toName.concat("(").concat(activity.toNumber).concat(")"));
            }
        } else {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            // A 403 is handled as rejected credentials. The stored PREF_IS_USER_LOGGED_IN flag
            // decides between a forced logout with a password-change notice and a plain redirect
            // to login.
            if (response.code() == 403) {
                boolean isLoggedIn = PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false);
                if (isLoggedIn) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.uiHelper.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.uiHelper.redirectToLogin(activity);
                }
            } else {
                // The error body is decoded with this Gson instance and cast to ErrorResponse. A
                // null result falls back to the generic message.
                ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response,
                        new Gson());
                if (errorResponse != null) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), errorResponse.message);
                } else {
                    activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
                }
            }
        }
    }

    /**
     * Called when no HTTP reply arrives at all. The dialog is still closed so the screen is not
     * left blocked.
     */
    @Override
    public final void onFailure(Call<ChatListResponse> call, Throwable t) {
        activity.uiHelper.dismissDialog(activity.progressDialog);
        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
    }

    public ChatListCallback(ChatConversationActivityNew activity) {
        this.activity = activity;
    }
}
