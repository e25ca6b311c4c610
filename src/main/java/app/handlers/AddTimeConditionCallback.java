/*
 * Handles the time-condition list fetched before adding a mapping, closing the progress dialog on
 * every outcome. A non-empty list replaces the shared static cache on
 * TimeConditionMappingActivity, and the add/edit screen is then opened in add mode. An empty list
 * only shows a toast. A 403 logs out or redirects to login, and other failures show the server's
 * message or a generic one.
 */
package app.handlers;

import common.ErrorResponse;
import com.google.gson.Gson;
import timecondition.TimeConditionListResponse;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddTimeConditionCallback implements Callback<TimeConditionListResponse> {
	/**
	 * Fixed arguments for openAddEditMapping: the add action name plus empty from, to, day-filter
	 * and filter values, since a new mapping has no existing range.
	 */
	public final String action = "add_time_condition_mapping", from = "", to = "", dayFilter = "", filter = "";

	public final TimeConditionMappingActivity activity;

	public AddTimeConditionCallback(TimeConditionMappingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<TimeConditionListResponse> call, Throwable t) {
		activity.utils.dismissDialog(activity.progressDialog);
		activity.utils.showToast(activity, activity.getString(R.string.something_went_wrong));
	}

	@Override
	public void onResponse(Call<TimeConditionListResponse> call, Response<TimeConditionListResponse> response) {
		activity.utils.dismissDialog(activity.progressDialog);
		if (response.isSuccessful() && response.body() != null) {
			TimeConditionListResponse timeConditionListResponse = response.body();
			// The add screen is opened only when at least one time condition exists; an empty list
			// stops here with a toast.
			if (!timeConditionListResponse.getTimeConditions().isEmpty()) {
                // The cache is static, so its contents are shared with every user of
                // TimeConditionMappingActivity.cachedMappings; it is cleared and then pointed at
                // the fresh list before the screen opens.
                TimeConditionMappingActivity.cachedMappings.clear();
                TimeConditionMappingActivity.cachedMappings = timeConditionListResponse.getTimeConditions();
                activity.openAddEditMapping(action, from, to, dayFilter, filter);
			} else {
				activity.utils.showToast(activity.getApplicationContext(), activity.getString(R.string.no_time_condition_added));
			}
		} else if (response.code() == 403) {
			if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
				activity.utils.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
				activity.utils.logout(activity.pendingTask, activity, activity);
			} else {
				activity.utils.redirectToLogin(activity);
			}
		} else {
			// The error body is parsed with Gson and cast to ErrorResponse; without a message the
			// generic "something went wrong" toast is shown.
			ErrorResponse error = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
			if (error != null) {
				activity.utils.showToast(activity.getApplicationContext(), error.message);
			} else {
				activity.utils.showToast(activity, activity.getString(R.string.something_went_wrong));
			}
		}
	}
}
