/*
 * Handles the Retrofit reply to a time-condition request from TimeConditionMappingActivity, such
 * as the delete call. A successful response with a body makes the activity reload its mappings
 * using the credentials saved here. A 403 leads to the re-login dialog or a redirect to login,
 * depending on PREF_IS_USER_LOGGED_IN. Other errors and transport failures close the progress
 * dialog and toast either the server's message or a generic one.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import common.ErrorResponse;
import app.timecondition.ConditionMappingItem;
import app.ui.SessionManager;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TimeConditionCallback implements Callback<ErrorResponse> {
    public final TimeConditionMappingActivity activity;
    /**
     * Extension, tenant id and auth token captured at construction, so the reload after success
     * uses the same credentials as the request that came before it.
     */
    public final String extension;
    public final String tenantId;
    public final String authToken;

    public TimeConditionCallback(TimeConditionMappingActivity timeConditionMappingActivity, String extension, String tenantId, String authToken) {
        this.activity = timeConditionMappingActivity;
        this.extension = extension;
        this.tenantId = tenantId;
        this.authToken = authToken;
    }

    /**
     * Runs when no HTTP response arrived. The progress dialog is dismissed first, and then a
     * generic error toast is shown.
     */
    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable throwable) {
        TimeConditionMappingActivity timeConditionMappingActivity = this.activity;
        SessionManager dialogUtils = timeConditionMappingActivity.utils;
        Dialog dialog = timeConditionMappingActivity.progressDialog;
        dialogUtils.getClass();
        SessionManager.dismissDialog(dialog);
        String string = timeConditionMappingActivity.getString(R.string.something_went_wrong);
        dialogUtils.getClass();
        SessionManager.showToast(timeConditionMappingActivity, string);
    }

    @Override
    public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        // Only a successful code with a non-null body triggers the reload. The final argument,
        // true, is passed through to loadMappings unchanged.
        if (response.isSuccessful() && response.body() != null) {
            TimeConditionMappingActivity timeConditionMappingActivity = this.activity;
            String extension = this.extension;
            String tenantId = this.tenantId;
            String authToken = this.authToken;
            List<ConditionMappingItem> list = TimeConditionMappingActivity.cachedMappings;
            timeConditionMappingActivity.loadMappings(extension, tenantId, authToken, true);
        } else if (response.code() == 403) {
            PrefsManager.getInstance(this.activity).getClass();
            if (PrefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                TimeConditionMappingActivity timeConditionMappingActivity2 = this.activity;
                SessionManager dialogUtils = timeConditionMappingActivity2.utils;
                Context applicationContext = timeConditionMappingActivity2.getApplicationContext();
                String string = this.activity.getString(R.string.backend_pass_change_message);
                dialogUtils.getClass();
                SessionManager.showToast(applicationContext, string);
                this.activity.utils.showReLoginDialog(this.activity.alertDialog, timeConditionMappingActivity2, timeConditionMappingActivity2);
                return;
            }
            TimeConditionMappingActivity timeConditionMappingActivity3 = this.activity;
            timeConditionMappingActivity3.utils.redirectToLogin(timeConditionMappingActivity3);
        } else {
            // For any error other than 403, the progress dialog is closed before the error body is
            // parsed and shown.
            SessionManager.dismissDialog(this.activity.progressDialog);
            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            // A non-null parsed body supplies the toast text. A null one falls back to the generic
            // message.
            if (errorResponse != null) {
                TimeConditionMappingActivity timeConditionMappingActivity4 = this.activity;
                SessionManager dialogUtils2 = timeConditionMappingActivity4.utils;
                Context applicationContext2 = timeConditionMappingActivity4.getApplicationContext();
                String message = errorResponse.message;
                dialogUtils2.getClass();
                SessionManager.showToast(applicationContext2, message);
                return;
            }
            TimeConditionMappingActivity timeConditionMappingActivity5 = this.activity;
            SessionManager dialogUtils3 = timeConditionMappingActivity5.utils;
            String string2 = timeConditionMappingActivity5.getString(R.string.something_went_wrong);
            dialogUtils3.getClass();
            SessionManager.showToast(timeConditionMappingActivity5, string2);
        }
    }
}
