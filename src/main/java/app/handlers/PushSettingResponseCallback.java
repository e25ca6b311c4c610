/*
 * Handles the server's reply to a push setting change from PushNotificationSettingActivity,
 * keeping the chosen action so the reply can act on it. The progress dialog is closed on every
 * path. On success, only the action "background", matched without case, sends the user to the home
 * screen, and any other action does nothing more. A 403 logs out or redirects to login, and other
 * errors or failures show a message.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.ralnorix.hoduphone.activity.PushNotificationSettingActivity;
import com.ralnorix.jrcpabx.R;

import common.ErrorResponse;
import com.google.gson.Gson;
import app.ui.PrefsManager;
import app.ui.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PushSettingResponseCallback implements Callback<ErrorResponse> {
    public final PushNotificationSettingActivity activity;
    /**
     * The action must be non-null when the reply is successful, because equalsIgnoreCase is called
     * on it there. "BACKGROUND" matches as well as "background".
     */
    public final String action;

    public PushSettingResponseCallback(PushNotificationSettingActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        Dialog progressDialog = this.activity.progressDialog;
        SessionManager.dismissDialog(progressDialog);
        // A 2xx status with an empty body goes to the error branch below, not here.
        if (response.isSuccessful() && response.body() != null) {

            ErrorResponse body = response.body();
            if (this.action.equalsIgnoreCase("background")) {
                // Move the app to the background by opening the home screen
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            }
        } else if (response.code() == 403) {
            // The login flag defaults to false, so a missing preference leads to the login screen;
            // when it is true, the user is told and logged out through dialogHelper.
            if (PrefsManager.getInstance(this.activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                Context applicationContext = this.activity.getApplicationContext();
                SessionManager.showToast(applicationContext, this.activity.getString(R.string.backend_pass_change_message));
                PushNotificationSettingActivity settingActivity = this.activity;
                settingActivity.dialogHelper.logout(settingActivity.pendingTask, settingActivity, settingActivity);
            } else {
                this.activity.dialogHelper.redirectToLogin(this.activity);
            }
        } else {

            // When this call yields a non-null ErrorResponse, its message is the toast text;
            // otherwise the generic message is shown.
            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            if (errorResponse != null) {
                Context applicationContext = this.activity.getApplicationContext();
                SessionManager.showToast(applicationContext, errorResponse.message);
            } else {
                SessionManager.showToast(this.activity, this.activity.getString(R.string.something_went_wrong));
            }
        }

    }

    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable throwable) {
        Dialog progressDialog = this.activity.progressDialog;
        SessionManager.dismissDialog(progressDialog);
        SessionManager.showToast(this.activity, this.activity.getString(R.string.something_went_wrong));

    }
}
