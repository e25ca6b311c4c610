/*
 * Handles the server's reply to a remote contact update for RemoteContactAddAndUpdateActivity,
 * working through that activity's uiHelper, progressDialog and pendingTask. Every outcome closes
 * the progress dialog first. It then either shows the server message and starts DeleteContactTask,
 * sends the user to logout or login on a 403, or shows an error toast.
 */
package com.ralnorix.hoduphone.activity;

import android.os.AsyncTask;

import androidx.activity.result.d;

import app.ui.PrefsManager;

import com.ralnorix.jrcpabx.R;

import common.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

/***
 * this call back class handles the response of a remote contact request
 */
public final class RemoteContactUpdateCallback implements Callback<ErrorResponse> {
    public final RemoteContactAddAndUpdateActivity activity;

    public RemoteContactUpdateCallback(RemoteContactAddAndUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        activity.uiHelper.dismissDialog(activity.progressDialog);
        // Both a 2xx code and a body are required. A 2xx with an empty body skips the 403 check
        // and ends in the failure branch.
        if (response.isSuccessful() && null != response.body()) { //success response
            ErrorResponse message = response.body();
            activity.uiHelper.showToast(activity, message.message);
            // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks rather than
            // waiting on the default serial executor.
            activity.new DeleteContactTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (response.code() == 403) { //need re login
            // The login flag, false when missing, decides the route. A logged-in user gets the
            // password-change toast and logout; otherwise only the login redirect happens.
            if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                activity.uiHelper.logout(activity.pendingTask, activity, activity);
            } else {
                activity.uiHelper.redirectToLogin(activity);
            }
        } else { //failure response
            // A null result here falls back to the generic something_went_wrong toast.
            ErrorResponse errorResponse = (ErrorResponse) d.b(response, new Gson());
            if (null != errorResponse)
                activity.uiHelper.showToast(activity.getApplicationContext(), errorResponse.message);
            else
                activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable t) {
        // A transport or parsing failure ends with the same dialog dismissal and generic toast.
        activity.uiHelper.dismissDialog(activity.progressDialog);
        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
    }
}
