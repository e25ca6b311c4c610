/*
 * Handles the reply to a user-balance request. On success it stores the balance in the session
 * singleton and in preferences under PREF_USER_BALANCE, then shows it in the given TextView. On a
 * 403 it either logs the user out with a toast or, if the stored logged-in flag is false,
 * redirects to login. Any other error shows the server's message or a generic toast. The
 * presenter's progress dialog is dismissed first on every outcome, failures included.
 */
package app.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import balance.UserBalanceResponse;
import com.google.gson.Gson;
import common.ErrorResponse;

import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BalanceCallback implements Callback<UserBalanceResponse> {
    public final SessionManager presenter;
    public final TextView balanceView;
    public final Activity activity;
    /**
     * task is used only when a 403 arrives for a logged-in user, where it is handed to
     * presenter.logout.
     */
    public final AsyncTask task;

    @Override
    public final void onResponse(Call<UserBalanceResponse> call, Response<UserBalanceResponse> response) {
        SessionManager.dismissDialog(presenter.dialog);
        if (response.isSuccessful() && response.body() != null) {
            final UserBalanceResponse userBalance = response.body();
            // One chained assignment puts the balance on the session singleton and in a local, and
            // the display below reads it back through getBalanceAmount and getBalanceSuffix.
            final String balance = app.session.SessionManager.getInstance().balance = userBalance.getBalance();
            PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_USER_BALANCE", balance);
            // With an empty suffix only the amount is shown; otherwise the suffix is appended
            // directly, with no separator.
            if (TextUtils.isEmpty(app.session.SessionManager.getInstance().getBalanceSuffix())) {
                balanceView.setText(app.session.SessionManager.getInstance().getBalanceAmount());
            } else {
                balanceView.setText(app.session.SessionManager.getInstance().getBalanceAmount().concat(app.session.SessionManager.getInstance().getBalanceSuffix()));
            }
        } else {
            if (response.code() == 403) {
                // The returned instance is ignored, but the call ensures that the static prefs
                // read by getBoolean has been created.
                PrefsManager.getInstance(activity);
                if (PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    SessionManager.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    presenter.logout(task, activity, activity.getApplicationContext());
                } else
                    presenter.redirectToLogin(activity);
            } else {
                // The error body goes through d.b with a fresh Gson and is cast; a null result
                // falls back to the generic message.
                final ErrorResponse baseResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (baseResponse != null)
                    SessionManager.showToast(activity, baseResponse.message);
                else
                    SessionManager.showToast(activity, activity.getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public final void onFailure(Call<UserBalanceResponse> call, Throwable t) {
        SessionManager.dismissDialog(presenter.dialog);
        SessionManager.showToast(activity, activity.getString(R.string.something_went_wrong));
    }

    public BalanceCallback(final SessionManager presenter,
                           final TextView balanceView,
                           final FragmentActivity activity,
                           final AsyncTask task) {
        this.presenter = presenter;
        this.balanceView = balanceView;
        this.activity = activity;
        this.task = task;
    }
}
