/*
 * Handles the server reply to saving a time-condition mapping, closing the progress dialog on
 * every outcome. A successful, non-empty reply ends the screen with RESULT_OK so the caller can
 * react. A 403 logs the user out or redirects to login, and other errors show the server's message
 * or a generic one.
 */
package app.handlers;

import android.app.Activity;

import common.ErrorResponse;
import com.google.gson.Gson;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddEditTimeConditionResultCallback implements Callback<ErrorResponse> {
	public final AddAndEditTimeConditionMappingActivity activity;

	public AddEditTimeConditionResultCallback(AddAndEditTimeConditionMappingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<ErrorResponse> call, Throwable t) {
		activity.appHelper2.dismissDialog(activity.progressDialog);
		androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
	}

	@Override
	public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
		activity.appHelper2.dismissDialog(activity.progressDialog);
		if (response.isSuccessful() && response.body() != null) {
			ErrorResponse result = response.body();
			// The result is set before finish so the launching screen receives RESULT_OK; the
			// body's contents are not inspected.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (response.code() == 403) {
			if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
				activity.appHelper2.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
				activity.appHelper2.logout(activity.pendingTask, activity, activity);
			} else {
				activity.appHelper2.redirectToLogin(activity);
			}
		} else {
			// The error body is parsed with Gson and cast to ErrorResponse; a null result falls
			// back to the same call used on network failure.
			ErrorResponse error = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
			if (error != null) {
				activity.appHelper2.showToast(activity.getApplicationContext(), error.message);
			} else {
				androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
			}
		}
	}
}
