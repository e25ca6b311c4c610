/*
 * Receives one page of the voicemail list and merges it into the activity's list. refresh equal to
 * 1 replaces the list, and any other value appends a further page. On a full refresh with items it
 * also starts a background transcript task with the response as JSON. After every successful reply
 * it decides between the list and the empty message, then hands the list to the adapter. Failures
 * and error codes close the loader and show a message, with 403 leading to logout or login.
 */
package app.handlers;

import com.google.gson.Gson;
import android.os.AsyncTask;
import android.view.View;

import app.model.VoiceMailListResponse;
import common.ErrorResponse;
import app.tasks.VoiceMailTranscriptTask;
import app.ui.PrefsManager;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VoiceMailListCallback implements Callback<VoiceMailListResponse>{
    public final VoiceMailActivity activity;
    /**
     * Only the value 1 is checked. Any other number means append.
     */
    public final int refresh;

    public VoiceMailListCallback(VoiceMailActivity activity,int refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Call<VoiceMailListResponse> call, Throwable t) {
        activity.uiHelper.dismissDialog(activity.progressDialog);
        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
    }

    @Override
    public void onResponse(Call<VoiceMailListResponse> call, Response<VoiceMailListResponse> response) {
        // The loader is closed in each outcome; on this path it happens only once the body is
        // known to be present.
        if (response.isSuccessful() && response.body() != null) {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            VoiceMailListResponse voiceMailsResponse = response.body();
            // A null or empty later page leaves the current list as it is, so it keeps the earlier
            // items; a null or empty refresh empties the list.
            if (voiceMailsResponse.getVoiceMails() != null && !voiceMailsResponse.getVoiceMails().isEmpty()) {
                // isFirstLoad is copied only from a non-empty page, so an empty reply leaves the
                // previous value in place.
                activity.isFirstLoad = voiceMailsResponse.isFirstLoad();
                if (refresh == 1) {
                    activity.shouldClearList = true;
                    // The whole response is serialised back to JSON with the total count as a
                    // string, and the task runs on the shared thread pool, so it works alongside
                    // the list update below rather than before it.
                    VoiceMailTranscriptTask voiceMailTranscriptTask = new VoiceMailTranscriptTask(activity, new Gson().toJson(response.body()), String.valueOf(voiceMailsResponse.getTotalCount()));
                    voiceMailTranscriptTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (refresh == 1) {
                    activity.voiceMails.clear();
                }
                // For example, with 10 items already shown, a refresh page of 5 leaves 5 items,
                // while an append page of 3 leaves 13.
                activity.voiceMails.addAll(voiceMailsResponse.getVoiceMails());
            } else if (refresh == 1) {
                activity.voiceMails.clear();
            }
            String emptyMessage = voiceMailsResponse.getMessage();
            // The decision uses the merged list, not the page. An empty later page with earlier
            // items still shows the list, and the server message appears only when nothing at all
            // is held.
            if (activity.voiceMails.isEmpty()) {
                activity.rvVoiceMail.setVisibility(View.GONE);
                activity.tvEmpty.setVisibility(View.VISIBLE);
                activity.tvEmpty.setText(emptyMessage);
            } else {
                activity.rvVoiceMail.setVisibility(View.VISIBLE);
                activity.tvEmpty.setVisibility(View.GONE);
            }
            // The adapter is refreshed after every successful reply, including empty ones, so it
            // always matches activity.voiceMails.
            activity.voiceMailAdapter.updateList(activity.voiceMails);
        } else {
            activity.uiHelper.dismissDialog(activity.progressDialog);
            // A 403 logs out a user whose stored login flag is set and sends anyone else to the
            // login screen. Other codes show the parsed server message, or the generic one when
            // none can be read.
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
