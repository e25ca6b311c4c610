/*
 * Receives the result of saving a time-condition mapping and turns it into a screen outcome: close
 * with success, log out, redirect to login, or show a message. Both callbacks close the progress
 * dialog before anything else. An error body is parsed for a server message, and a generic
 * fallback is used when none can be read.
 */
package app.handlers;

import com.google.gson.Gson;
import android.app.Activity;

import common.ErrorResponse;
import app.ui.PrefsManager;
import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TimeConditionSaveCallback implements Callback<ErrorResponse> {
    public final AddAndEditTimeConditionMappingActivity activity;

    public TimeConditionSaveCallback(AddAndEditTimeConditionMappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ErrorResponse> call, Throwable t) {
        // A transport failure never reaches onResponse, so the dialog must also be closed here or
        // it would stay on screen.
        activity.appHelper2.dismissDialog(activity.progressDialog);
        androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
    }

    @Override
    public void onResponse(final Call<ErrorResponse> call, Response<ErrorResponse> response) {
        activity.appHelper2.dismissDialog(activity.progressDialog);
        // Success needs a 2xx code and a non-null body; a 2xx reply with no body takes the error
        // path below. RESULT_OK lets the screen that started this one see that the save went
        // through.
        if (response.isSuccessful() && response.body() != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // A 403 splits on the stored login flag. A logged-in user sees the password-change
            // notice and is logged out, while anyone else goes straight to login.
            if (response.code() == 403) {
                if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    activity.appHelper2.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.appHelper2.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.appHelper2.redirectToLogin(activity);
                }
            } else {
                ErrorResponse error = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                // A missing or unparsable error body falls back to the same generic message used
                // on network failure.
                if (error != null) {
                    activity.appHelper2.showToast(activity.getApplicationContext(), error.message);
                } else {
                    androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
                }
            }
        }
    }
}
