/*
 * Receives the list of SMS numbers fetched for an extension and tenant in CallHistoryActivity,
 * stores it on the activity and lets the user pick a default number. A non-empty list opens the
 * default-number dialog, and the dialog's handle is kept on the activity. An empty or missing list
 * shows the body's message instead. A 403 logs out or redirects to login depending on the saved
 * login flag, and other errors show a server or generic message.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;

import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.jrcpabx.R;

import common.ErrorResponse;
import com.google.gson.Gson;
import app.sms.SmsNumberListResponse;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The extension and tenant are held only to hand them on to the default-number dialog.
 */
public final class CallHistoryFetchCallback implements Callback<SmsNumberListResponse> {
    public final CallHistoryActivity activity;
    public final String extensionNumber;
    public final String tenantId;

    public CallHistoryFetchCallback(CallHistoryActivity activity, String extensionNumber, String tenantId) {
        this.activity = activity;
        this.extensionNumber = extensionNumber;
        this.tenantId = tenantId;
    }

    @Override
    public final void onResponse(Call<SmsNumberListResponse> call, Response<SmsNumberListResponse> response) {
        // Every path dismisses the loader shown while the numbers were fetched.
        if (response.isSuccessful() && response.body() != null) {
            Dialog progressDialog = activity.loaderDialog;
            SessionManager.dismissDialog(progressDialog);
            SmsNumberListResponse smsNumberResponse = response.body();
            // The list is stored on the activity even when it is null or empty, replacing the
            // result of any earlier fetch.
            activity.smsNumbers = smsNumberResponse.getSmsNumbers();
            // This second guard closes the loader directly if it is still showing after
            // dismissDialog.
            if (activity.loaderDialog != null && activity.loaderDialog.isShowing()) {
                activity.loaderDialog.dismiss();
            }
            if (activity.smsNumbers != null && !activity.smsNumbers.isEmpty()) {
                // The dialog receives the fetched numbers, the activity's current defaultNumber
                // and the stored extension and tenant.
                activity.defaultNumberDialog = ContactDialogs.showDefaultSmsNumberDialog(activity, activity.smsNumbers, activity.defaultNumber, extensionNumber, tenantId);
            } else {
                // body() was checked non-null above, so this message comes from the same
                // successful reply.
                SessionManager.showToast(activity.getApplicationContext(), response.body().getMessage());
            }
        } else {
            Dialog progressDialog = activity.loaderDialog;
            SessionManager.dismissDialog(progressDialog);
            if (response.code() == 403) {
                // A stored login flag of true leads to a toast and a logout through appHelper. A
                // false or missing flag leads straight to the login screen.
                if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    Context applicationContext = activity.getApplicationContext();
                    SessionManager.showToast(applicationContext, activity.getString(R.string.backend_pass_change_message));
                    CallHistoryActivity historyActivity = activity;
                    historyActivity.appHelper.logout(historyActivity.pendingTask, historyActivity, historyActivity);
                } else {
                    activity.appHelper.redirectToLogin(activity);
                }
            } else {
                // When this call yields a non-null ErrorResponse, its message is shown; otherwise
                // the generic message is shown.
                ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (errorResponse != null) {
                    Context applicationContext = activity.getApplicationContext();
                    SessionManager.showToast(applicationContext, errorResponse.message);
                } else {
                    SessionManager.showToast(activity, activity.getString(R.string.something_went_wrong));
                }

            }
        }
    }

    @Override
    public final void onFailure(Call<SmsNumberListResponse> call, Throwable t) {
        // A transport failure closes the loader as well.
        Dialog progressDialog = activity.loaderDialog;
        SessionManager.dismissDialog(progressDialog);
        SessionManager.showToast(activity, activity.getString(R.string.something_went_wrong));
    }
}
