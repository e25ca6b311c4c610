/*
 * Retrofit callback that loads the SMS conversation list into SmsListingActivity. Every outcome
 * first dismisses the progress dialog and stops the swipe-refresh spinner. A successful response
 * swaps in the returned conversations and chooses between the list and an empty-state message,
 * while errors lead to logout, a login redirect or a toast. The activity's conversations field and
 * its adapter end up sharing one list reference.
 */
package app.handlers;

import com.google.gson.Gson;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.adapter.SmsConversationListAdapter;
import com.ralnorix.jrcpabx.R;

import java.util.List;

import app.ui.SessionManager;
import app.ui.PrefsManager;
import common.ErrorResponse;
import sms.ConversationListResponse;
import app.sms.SmsConversation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SmsConversationListCallback implements Callback<ConversationListResponse> {

    private final SmsListingActivity activity;

    @Override
    public final void onFailure(Call<ConversationListResponse> call, Throwable t) {
        SessionManager utils = activity.utils;
        utils.dismissDialog(activity.progressDialog);
        activity.srl_messages.setRefreshing(false);
        SessionManager utils2 = activity.utils;
        SmsListingActivity activityValue = activity;
        // On failure the progress dialog is closed and the swipe-refresh indicator is stopped.
        utils2.showToast(activityValue, activityValue.getString(R.string.something_went_wrong));
    }

    @Override
    public final void onResponse(Call<ConversationListResponse> call, Response<ConversationListResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            activity.srl_messages.setRefreshing(false);
            SessionManager utils = activity.utils;
            Dialog value = activity.progressDialog;
            utils.dismissDialog(value);
            activity.srl_messages.setVisibility(View.VISIBLE);
            SmsListingActivity activityValue = activity;
            // needsRefresh clears the old list once and resets itself, but a body that carries a
            // list replaces the field outright, so the clear only shows when getConversations()
            // returns null; e.g. with needsRefresh set and a null list in the body, the cleared
            // list stays and the empty state appears.
            if (activityValue.needsRefresh) {
                activityValue.needsRefresh = false;
                activityValue.conversations.clear();
            }

            ConversationListResponse body = response.body();
            if (body.getConversations() != null) {
                activity.conversations = body.getConversations();
            }

            SmsListingActivity activityValue2 = activity;
            String message = body.getMessage();
            List<SmsConversation> list = activityValue2.conversations;
            // A null list falls through to the else branch and shows the RecyclerView; only a
            // non-null empty list shows noSMSCoversation with the server's message text.
            if (list != null && list.isEmpty()) {
                activityValue2.rvSmsConversation.setVisibility(View.GONE);
                activityValue2.noSMSCoversation.setVisibility(View.VISIBLE);
                activityValue2.noSMSCoversation.setText(message);
            } else {
                activityValue2.rvSmsConversation.setVisibility(View.VISIBLE);
                activityValue2.noSMSCoversation.setVisibility(View.GONE);
            }
            SmsConversationListAdapter adapter = activity.conversationAdapter;
            // The adapter is pointed at the same list object the activity holds before
            // notifyDataSetChanged, so later changes made through that reference are seen by the
            // adapter.
            adapter.conversations = activity.conversations;
            adapter.notifyDataSetChanged();
        } else {
            SessionManager utils = activity.utils;
            Dialog value = activity.progressDialog;
            utils.dismissDialog(value);
            activity.srl_messages.setRefreshing(false);
            // A 403 ends the session: a logged-in user is told the backend password changed and is
            // logged out with the activity's pendingTask, while a user not marked as logged in is
            // sent straight to login.
            if (response.code() == 403) {
                PrefsManager instance = PrefsManager.getInstance(activity);
                if (instance.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    SessionManager utils2 = activity.utils;
                    Context applicationContext = activity.getApplicationContext();
                    utils2.showToast(applicationContext,
                            activity.getString(R.string.backend_pass_change_message));
                    SessionManager utils3 = activity.utils;
                    SmsListingActivity activityValue2 = activity;
                    utils3.logout(activityValue2.pendingTask, activityValue2, activityValue2);
                } else {
                    SessionManager utils2 = activity.utils;
                    SmsListingActivity activityValue2 = activity;
                    utils2.redirectToLogin(activityValue2);
                }
            } else {
                // For any other error code the error body is parsed with Gson; when that yields
                // null, the generic error toast is shown in place of the server message.
                ErrorResponse errorResponse =
                        (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (errorResponse != null) {
                    SessionManager utils2 = activity.utils;
                    Context applicationContext = activity.getApplicationContext();
                    utils2.showToast(applicationContext, errorResponse.message);
                } else {
                    SessionManager utils2 = activity.utils;
                    SmsListingActivity activityValue2 = activity;
                    utils2.showToast(activityValue2,
                            activityValue2.getString(R.string.something_went_wrong));
                }
            }
        }
    }

    public SmsConversationListCallback(SmsListingActivity activity) {
        this.activity = activity;
    }
}
