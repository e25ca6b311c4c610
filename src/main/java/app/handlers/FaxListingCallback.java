/*
 * Handles the reply to a fax request whose result type is FaxResendResponse. The progress dialog
 * is closed first on every path. On success the fax list is reloaded from page 1 using the
 * session's extension, tenant and token. A 403 logs out a user marked as logged in, or otherwise
 * sends them to login. Other errors toast the server's parsed message or a generic one, and
 * network failures show the generic toast.
 */
package app.handlers;

import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

import com.google.gson.Gson;
import common.ErrorResponse;
import fax.FaxResendResponse;
import app.session.SessionManager;
import app.ui.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FaxListingCallback implements Callback<FaxResendResponse> {
    public final FaxListingActivity activity;

    @Override
    public final void onResponse(Call<FaxResendResponse> call,
                                 Response<FaxResendResponse> response) {
        // The dialog is dismissed before the branches split, so success and error paths both
        // unblock the screen.
        activity.uiHelper.dismissDialog(activity.progressDialog);
        if (response.isSuccessful() && response.body() != null) {
            FaxResendResponse faxResendResponse = response.body();
            // The body is only checked for null, not read. Success triggers a fresh load of page 1
            // so the list shows the server's current state.
            activity.loadFaxes(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                    SessionManager.getInstance().getAuthToken(), 1, false);
        } else {
            // The stored PREF_IS_USER_LOGGED_IN flag decides whether a 403 forces a logout with
            // the password-change notice or goes straight to login.
            if (response.code() == 403) {
                boolean isLoggedIn = PrefsManager.getInstance(activity)
                        .getBoolean("PREF_IS_USER_LOGGED_IN", false);
                if (isLoggedIn) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.uiHelper.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.uiHelper.redirectToLogin(activity);
                }
            } else {
                // If the error body cannot be turned into an ErrorResponse, the result is null and
                // the generic message is shown instead.
                ErrorResponse errorResponse =
                        (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (errorResponse != null) {
                    activity.uiHelper.showToast(activity.getApplicationContext(),
                            errorResponse.message);
                } else {
                    activity.uiHelper.showToast(activity,
                            activity.getString(R.string.something_went_wrong));
                }
            }
        }
    }

    /**
     * Transport failures get the same generic message as an unreadable error body.
     */
    @Override
    public final void onFailure(Call<FaxResendResponse> call, Throwable t) {
        activity.uiHelper.dismissDialog(activity.progressDialog);
        activity.uiHelper.showToast(activity,
                activity.getString(R.string.something_went_wrong));
    }

    public FaxListingCallback(FaxListingActivity activity) {
        this.activity = activity;
    }
}
