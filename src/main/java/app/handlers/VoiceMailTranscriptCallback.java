/*
 * Receives a voicemail transcript and shows it in a dialog with cancel and ok actions, replacing
 * any sheet the activity is already showing. A reply whose status is "ERROR" in any letter case
 * shows nothing beyond closing the loader. Network failures and non-2xx replies close the loader
 * and show a message, with 403 leading to logout or login as in the other callbacks.
 */
package app.handlers;

import com.google.gson.Gson;
import common.ErrorResponse;
import common.TranscriptResponse;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VoiceMailTranscriptCallback implements Callback<TranscriptResponse> {
    public final VoiceMailActivity activity;

    public VoiceMailTranscriptCallback(VoiceMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<TranscriptResponse> call, Throwable t) {
        activity.uiHelper.dismissDialog(activity.progressDialog);
        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
    }

    @Override
    public void onResponse(final Call<TranscriptResponse> call, Response<TranscriptResponse> response) {
        // Success requires a 2xx code and a non-null body. The loader is closed before the status
        // is read, so an "ERROR" status still removes it.
        if (response.isSuccessful() && response.body() != null) {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            TranscriptResponse transcriptResponse = response.body();
            // The comparison ignores case, so "error" and "Error" are also treated as a failure
            // and show no dialog.
            if (!transcriptResponse.status.equalsIgnoreCase("ERROR")) {
                // The activity keeps one bottomSheet reference. Closing a visible one first stops
                // a second transcript from stacking a new dialog over the old one.
                if (activity.bottomSheet != null && activity.bottomSheet.isShowing()) {
                    activity.bottomSheet.dismiss();
                }
                // The new dialog is stored in the same field, so later calls and the activity's
                // other code reach the latest sheet. Both button listeners receive this callback
                // as their target.
                activity.bottomSheet = ContactDialogs.showCommonDialog(activity,
                        activity.getString(R.string.voicemail_transcript),
                        transcriptResponse.transcript,
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.ok),
                        true,
                        new ActionClickListener(9, this), new MultiActionClickListener4(6, this)
                );
            }
        } else {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            // A 403 logs out a user whose stored login flag is set and sends anyone else to login.
            // Other codes show the parsed server message, or the generic one when the body cannot
            // be read.
            if (response.code() == 403) {
                if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.uiHelper.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.uiHelper.redirectToLogin(activity);
                }
            } else {
                ErrorResponse error = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (error != null) {
                    activity.uiHelper.showToast(activity.getApplicationContext(), error.message);
                } else {
                    activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
                }
            }
        }
    }
}
