/*
 * Handles the result of the contacts request started by ExtensionSettingActivity, working directly
 * on that activity's public fields. A 2xx reply with a body hands the contacts to a LoginTask, a
 * 403 ends the session or opens login, and other replies toast an error and hide the main layout.
 */
package app.handlers;

import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import contact.ContactsResponse;
import common.ErrorResponse;
import app.tasks.LoginTask;
import app.ui.PrefsManager;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiContactsCallback implements Callback<ContactsResponse> {
    public final ExtensionSettingActivity activity;

        @Override
        public final void onResponse(@NonNull Call<ContactsResponse> call, @NonNull Response<ContactsResponse> response) {
            activity.uiHelper.dismissDialog(activity.progressDialog);

            // A 2xx status with a null body skips the 403 test and falls to the last branch, which
            // hides llMain.
            if (response.isSuccessful() && response.body() != null) {
                ContactsResponse contactsResponse = response.body();

                // Hand the returned data to a background task
                LoginTask loginTask = new LoginTask(activity, contactsResponse.getContacts());
                // THREAD_POOL_EXECUTOR runs the task in parallel rather than on the default serial
                // executor.
                loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else if (response.code() == 403) {
                // Handle backend password change
                if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.uiHelper.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.uiHelper.redirectToLogin(activity);
                }
            } else {
                // A null result here falls back to the generic resource message.
                ErrorResponse errorHandler = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (errorHandler != null) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), errorHandler.getMessage());
                } else {
                    activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
                }
                activity.llMain.setVisibility(View.GONE);
            }
        }

        /**
         * Only dismisses the dialog and toasts; llMain keeps its visibility.
         */
        @Override
        public final void onFailure(@NonNull Call<ContactsResponse> call, @NonNull Throwable t) {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
        }

    public ApiContactsCallback(ExtensionSettingActivity extensionSettingActivity) {
        activity = extensionSettingActivity;
    }
}
