/*
 * Handles the server's reply to a request from PushNotificationSettingActivity, closing the
 * activity's progress dialog first on every path. A successful reply with a body sends the user to
 * the device home screen, which leaves the app running in the background. A 403 logs out or
 * redirects to login depending on the saved login flag. Other errors and transport failures show a
 * message.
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

public final class PushSettingLogoutCallback implements Callback<ErrorResponse> {
    public final PushNotificationSettingActivity activity;


    public PushSettingLogoutCallback(PushNotificationSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        Dialog progressDialog = activity.progressDialog;
        SessionManager.dismissDialog(progressDialog);
        // A successful status with an empty body fails this test, misses the 403 check and ends in
        // the error branch.
        if (response.isSuccessful() && response.body() != null) {

            ErrorResponse body = response.body();
            // Move the app to the background by opening the home screen
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // FLAG_ACTIVITY_NEW_TASK starts the launcher in its own task, and the settings
            // activity is not finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (response.code() == 403) {
            // The login flag defaults to false, so a missing preference leads to the login screen
            // rather than to logout.
            if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                Context applicationContext = activity.getApplicationContext();
                SessionManager.showToast(applicationContext, activity.getString(R.string.backend_pass_change_message));
                PushNotificationSettingActivity settingActivity = activity;
                settingActivity.dialogHelper.logout(settingActivity.pendingTask, settingActivity, settingActivity);
            } else {
                activity.dialogHelper.redirectToLogin(activity);
            }
        } else {

            // When this call yields a non-null ErrorResponse, its message is the toast text;
            // otherwise the generic message is shown.
            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            if (errorResponse != null) {
                Context applicationContext = activity.getApplicationContext();
                SessionManager.showToast(applicationContext, errorResponse.message);
            } else {
                SessionManager.showToast(activity, activity.getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable t) {
        Dialog progressDialog = activity.progressDialog;
        SessionManager.dismissDialog(progressDialog);
        SessionManager.showToast(activity, activity.getString(R.string.something_went_wrong));
    }
}
