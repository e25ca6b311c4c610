/*
 * Handles the server's reply to a remote contact save for RemoteContactAddAndUpdateActivity, using
 * that activity's uiHelper, progressDialog and pendingTask. Each outcome first closes the progress
 * dialog. It then does one of three things: shows the server message and starts DeleteContactTask,
 * routes a 403 to logout or login, or shows an error toast.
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
public final class RemoteContactSaveCallback implements Callback<ErrorResponse> {
    public final RemoteContactAddAndUpdateActivity activity;

    public RemoteContactSaveCallback(RemoteContactAddAndUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        activity.uiHelper.dismissDialog(activity.progressDialog);
        // Success needs both a 2xx code and a non-null body. A 2xx with no body fails the 403 test
        // and lands in the failure branch, which shows an error toast.
        if (response.isSuccessful() && null != response.body()) { //success response
            ErrorResponse message = response.body();
            activity.uiHelper.showToast(activity, message.message);
            // Started on THREAD_POOL_EXECUTOR so it runs alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            activity.new DeleteContactTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (response.code() == 403) { //need re login
            // The stored login flag, false when absent, picks the route. A logged-in user sees the
            // password-change notice and is logged out; anyone else is only sent to login.
            if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                activity.uiHelper.logout(activity.pendingTask, activity, activity);
            } else {
                activity.uiHelper.redirectToLogin(activity);
            }
        } else { //failure response
            // The cast result may be null, and then the generic something_went_wrong text is shown
            // instead.
            ErrorResponse errorResponse = (ErrorResponse) d.b(response, new Gson());
            if (null != errorResponse)
                activity.uiHelper.showToast(activity.getApplicationContext(), errorResponse.message);
            else
                activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable t) {
        // A network or conversion failure gets the same dialog cleanup and generic toast.
        activity.uiHelper.dismissDialog(activity.progressDialog);
        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
    }
}
