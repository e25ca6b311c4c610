/*
 * Handles the reply to an SMS message delete request. On success the selection and loaded messages
 * are cleared, paging is reset to 1, and the conversation is requested again with the session's
 * extension, tenant and token. A 403 logs out a user marked as logged in, or sends a logged-out
 * user to login. Other errors toast the server's parsed message or a generic one, and network
 * failures show the generic toast.
 */
package app.handlers;

import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.jrcpabx.R;

import com.google.gson.Gson;
import common.ErrorResponse;
import app.session.SessionManager;
import app.ui.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SmsMessageDeleteCallback implements Callback<ErrorResponse> {
    public final SmsConversationActivity activity;

    @Override
    public final void onResponse(Call<ErrorResponse> call,
                                 Response<ErrorResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The loaded messages are emptied and pageNumber is set to 1 before the request, so
            // the conversation is fetched again starting from its first page.
            activity.clearSelection();
            activity.messages.clear();
            activity.pageNumber = 1;
            activity.callSMSConversationRequestData(SessionManager.getInstance().getExtensionNumber(),
                    SessionManager.getInstance().getTenantId(),
                    SessionManager.getInstance().getAuthToken(), activity.pageNumber);
        } else {
            // The stored PREF_IS_USER_LOGGED_IN flag picks between a forced logout with the
            // password-change notice and a plain redirect to login.
            if (response.code() == 403) {
                boolean isLoggedIn = PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false);
                if (isLoggedIn) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.uiHelper.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.uiHelper.redirectToLogin(activity);
                }
            } else {
                // An error body that cannot be decoded into an ErrorResponse gives null, which
                // falls back to the generic message.
                ErrorResponse errorResponse =
                        (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (errorResponse != null) {
                    activity.uiHelper.showToast(activity.getApplicationContext(),
                            errorResponse.message);
                } else {
                    activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
                }
            }
        }
    }

    /**
     * When no reply arrives at all, the selection and message list are left as they were and only
     * the generic toast is shown.
     */
    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable t) {
        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
    }

    public SmsMessageDeleteCallback(SmsConversationActivity activity) {
        this.activity = activity;
    }
}
