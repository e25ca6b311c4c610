/*
 * Handles the server's reply to a fax-add request made from AddFaxActivity, closing the activity's
 * progress dialog first on both the response and the failure path. A successful response with a
 * body shows the response's HTTP status message and finishes the activity. A 403 logs the user out
 * when the saved login flag is set, and otherwise sends them to the login screen. Other errors
 * show a server message when one is obtained, and a generic message when none is.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.jrcpabx.R;

import common.ErrorResponse;
import com.google.gson.Gson;
import app.ui.PrefsManager;
import app.ui.SessionManager;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddFaxCallback implements Callback<ResponseBody> {
    public final AddFaxActivity activity;


    public AddFaxCallback(AddFaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Dialog progressDialog = activity.dialog;
        SessionManager.dismissDialog(progressDialog);
        if (response.isSuccessful() && response.body() != null) {
            // response.message() is the HTTP reason phrase, not text from the body, and finishing
            // the activity closes the add screen.
            SessionManager.showToast(activity, response.message());
            this.activity.finish();
        } else if (response.code() == 403) {
            // The flag defaults to false, so a missing preference takes the redirect branch
            // instead of logout.
            if (PrefsManager.getInstance(this.activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                Context applicationContext = this.activity.getApplicationContext();
                SessionManager.showToast(applicationContext, this.activity.getString(R.string.backend_pass_change_message));
                AddFaxActivity faxActivity = this.activity;
                faxActivity.sessionManager.logout(faxActivity.pendingTask, faxActivity, faxActivity);
            } else {
                this.activity.sessionManager.redirectToLogin(this.activity);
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
    public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Dialog progressDialog = activity.dialog;
        SessionManager.dismissDialog(progressDialog);
        SessionManager.showToast(activity, activity.getString(R.string.something_went_wrong));

        // The cause is logged under the AddFaxActivity tag after the toast, so the user sees only
        // the generic text.
        Log.e("AddFaxActivity", "onFailure: " + throwable.getMessage());
    }


}
