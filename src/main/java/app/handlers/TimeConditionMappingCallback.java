/*
 * Handles the server reply to a time-condition mapping change for TimeConditionMappingActivity. A
 * successful reply with a body reloads the mappings by passing the three stored strings and false
 * to loadMappings. A 403 logs out a user whose login flag is set and sends anyone else to the
 * login screen. Other errors show the server's message or a generic one.
 */
package app.handlers;

import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import com.google.gson.Gson;
import common.ErrorResponse;
import app.ui.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TimeConditionMappingCallback implements Callback<ErrorResponse> {
    public final TimeConditionMappingActivity activity;
    /**
     * Held only to be passed back unchanged to loadMappings, in the same order.
     */
    public final String firstValue, secondValue, thirdValue;

    public TimeConditionMappingCallback(TimeConditionMappingActivity activity, String firstValue, String secondValue, String thirdValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void onResponse(Call<ErrorResponse> call,
                           Response<ErrorResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            activity.loadMappings(firstValue, secondValue, thirdValue, false);

        } else if (response.code() == 403) {
            // The stored login flag decides between showing the password-change message followed
            // by logout, and going straight to login.
            if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                activity.utils.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                activity.utils.logout(activity.pendingTask, activity, activity);
            } else {
                activity.utils.redirectToLogin(activity);
            }
        } else {
            ErrorResponse errorResponse =
                    (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            // A null result from parsing the error body falls back to the generic
            // something_went_wrong toast.
            if (errorResponse != null) {
                activity.utils.showToast(activity.getApplicationContext(), errorResponse.message);
            } else {
                activity.utils.showToast(activity, activity.getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void onFailure(Call<ErrorResponse> call, Throwable t) {
        // A network failure closes the progress dialog and shows a generic error, and no reload
        // happens.
        activity.utils.dismissDialog(activity.progressDialog);
        activity.utils.showToast(activity, activity.getString(R.string.something_went_wrong));
    }
}
