/*
 * Handles a session-check reply typed as ErrorResponse and acts only on HTTP 403. Any other
 * response, successful or not, is ignored, and a failed request shows a generic error toast. On a
 * 403 a user still marked logged in has the current call ended, sees a password-change toast and
 * is logged out; otherwise the activity is sent to login.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ralnorix.jrcpabx.R;

import org.linphone.core.Core;

import common.ErrorResponse;
import app.telephony.CoreManager;
import app.ui.PrefsManager;
import app.ui.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionCallback implements Callback<ErrorResponse> {
    public final Activity activity;

    public SessionCallback(Activity ownerActivity) {
        this.activity = ownerActivity;
    }

    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable th) {
        Context context = this.activity;
        String string = context.getString(R.string.something_went_wrong);
        SessionManager.getInstance().getClass();
        SessionManager.showToast(context, string);
    }

    @Override
    public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        if (response.code() == 403) {
            // A NoOpTextAction is created only to supply the pendingTask that logout takes,
            // because the stored reference is typed as a plain Activity.
            BaseActivity noOpTextAction = new NoOpTextAction();
            PrefsManager.getInstance(this.activity).getClass();
            if (PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                Core core = CoreManager.getCore();
                // Skipped when there is no core or no current call; otherwise the call is ended
                // before the toast and logout.
                if (core != null && core.getCurrentCall() != null) {
                    core.getCurrentCall().terminate();
                }
                SessionManager.getInstance().getClass();
                SessionManager.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.backend_pass_change_message));
                SessionManager sessionManager = SessionManager.getInstance();
                AsyncTask asyncTask = noOpTextAction.pendingTask;
                Activity ownerActivity = this.activity;
                sessionManager.logout(asyncTask, ownerActivity, ownerActivity.getApplicationContext());
                return;
            }
            SessionManager.getInstance().redirectToLogin(this.activity);
        }
    }
}
