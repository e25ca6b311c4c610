/*
 * Handles the Retrofit reply to a tenant-info request made for AboutActivity. A successful
 * response with a body is passed to AboutActivity.showAboutInfo. Any other outcome ends in
 * feedback through the activity's settings helper: a toast, a re-login dialog or a redirect to
 * login. A 403 is split by the saved PREF_IS_USER_LOGGED_IN flag. Other HTTP errors show the
 * server's own error message when it can be parsed, and a generic message otherwise.
 */
package app.handlers;

import android.content.Context;

import com.google.gson.Gson;
import common.ErrorResponse;
import tenant.TenantInfoResponse;
import app.ui.SessionManager;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.AboutActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AboutCallback implements Callback<TenantInfoResponse> {
    /**
     * Activity that receives the tenant data or the error feedback; it is fixed at construction.
     */
    public final AboutActivity activity;

    public AboutCallback(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    /**
     * Runs when the request produced no HTTP response, such as on a network error. Only a generic
     * something-went-wrong toast is shown, with no login handling.
     */
    @Override
    public final void onFailure(Call<TenantInfoResponse> call, Throwable throwable) {
        this.activity.settings.getClass();
        AboutActivity aboutActivity = this.activity;
        SessionManager dialogUtils = aboutActivity.settings;
        String string = aboutActivity.getString(R.string.something_went_wrong);
        dialogUtils.getClass();
        SessionManager.showToast(aboutActivity, string);
    }

    @Override
    public final void onResponse(Call<TenantInfoResponse> call, Response<TenantInfoResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Any exception while displaying, such as from getData() or showAboutInfo(), is
            // printed and swallowed so the callback does not crash.
            try {
                TenantInfoResponse tenantInfoResponse = response.body();
                AboutActivity.showAboutInfo(this.activity, tenantInfoResponse.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.settings.getClass();
            // A 403 is treated as a session problem. If the user is flagged as logged in, the
            // password-change message is toasted and the re-login dialog is shown on the
            // activity's alertDialog. Otherwise the user is sent straight to login.
            if (response.code() == 403) {
                PrefsManager.getInstance(this.activity).getClass();
                if (PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    AboutActivity aboutActivity = this.activity;
                    SessionManager dialogUtils = aboutActivity.settings;
                    Context applicationContext = aboutActivity.getApplicationContext();
                    String string = this.activity.getString(R.string.backend_pass_change_message);
                    dialogUtils.getClass();
                    SessionManager.showToast(applicationContext, string);
                    this.activity.settings.showReLoginDialog(this.activity.alertDialog, aboutActivity, aboutActivity);
                    return;
                }
                AboutActivity aboutActivity2 = this.activity;
                aboutActivity2.settings.redirectToLogin(aboutActivity2);
                return;
            }
            // For any other unsuccessful code, the message of the parsed error body is toasted
            // when parsing yields an object. A null result falls through to the generic message
            // below.
            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            if (errorResponse != null) {
                AboutActivity aboutActivity3 = this.activity;
                SessionManager dialogUtils2 = aboutActivity3.settings;
                Context applicationContext2 = aboutActivity3.getApplicationContext();
                String message = errorResponse.message;
                dialogUtils2.getClass();
                SessionManager.showToast(applicationContext2, message);
                return;
            }
            AboutActivity aboutActivity4 = this.activity;
            SessionManager dialogUtils3 = aboutActivity4.settings;
            String string2 = aboutActivity4.getString(R.string.something_went_wrong);
            dialogUtils3.getClass();
            SessionManager.showToast(aboutActivity4, string2);
        }
    }
}
