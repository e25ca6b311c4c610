/*
 * Handles the reply to the forward-type list request on the time-condition mapping screen, closing
 * the progress dialog on every outcome. On success the usable forward types are copied into the
 * activity's list. In edit mode the saved type is then marked selected and its values are
 * requested. A 403 logs out or redirects to login depending on the stored login flag, and other
 * failures show a toast.
 */
package app.handlers;

import common.ErrorResponse;
import com.google.gson.Gson;
import app.session.SessionManager;
import app.telephony2.ForwardType;
import app.telephony2.ForwardTypeResponse;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddEditTimeConditionListCallback implements Callback<ForwardTypeResponse> {
	public final AddAndEditTimeConditionMappingActivity activity;

	public AddEditTimeConditionListCallback(AddAndEditTimeConditionMappingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<ForwardTypeResponse> call, Throwable t) {
		activity.appHelper2.dismissDialog(activity.progressDialog);
		androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
	}

	@Override
	public void onResponse(Call<ForwardTypeResponse> call, Response<ForwardTypeResponse> response) {
		activity.appHelper2.dismissDialog(activity.progressDialog);
		if (response.isSuccessful() && response.body() != null) {
			for (ForwardType forwardType : response.body().getData().getForwardTypeList()) {
				// Entries whose value is "Disable" in any letter case are left out; nothing else
				// is filtered, and the activity's list is appended to rather than replaced.
				if (!forwardType.getValue().equalsIgnoreCase("Disable"))
					activity.forwardTypes.add(forwardType);
			}
			// In edit mode activity.forwardType arrives holding the saved value. On a match that
			// entry is marked selected, forwardType is overwritten with the entry's type, and
			// fetchForwardValues receives that type with the session's extension, tenant and
			// token. Example: a saved value "Extension" matches the entry with that value, and
			// that entry's type is sent.
			if (activity.actionType.equalsIgnoreCase("edit_time_condition_mapping")) {
				for (ForwardType forwardType : activity.forwardTypes) {
					if (forwardType.getValue().equalsIgnoreCase(activity.forwardType)) {
						forwardType.selected = true;
						activity.forwardType = forwardType.getType();

						activity.fetchForwardValues(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), activity.forwardType);
					}
				}
			}
		} else {
			activity.appHelper2.dismissDialog(activity.progressDialog);
			// A 403 is read as a rejected session: with PREF_IS_USER_LOGGED_IN true the
			// password-change message is shown and logout runs with pendingTask, otherwise the
			// user goes straight to login.
			if (response.code() == 403) {
				if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
					activity.appHelper2.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
					activity.appHelper2.logout(activity.pendingTask, activity, activity);
				} else {
					activity.appHelper2.redirectToLogin(activity);
				}
			} else {
				// Other failures are parsed with Gson and cast to ErrorResponse; its message is
				// shown when one comes back, and a null result falls back to the same call
				// onFailure makes.
				ErrorResponse error = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
				if (error != null) {
					activity.appHelper2.showToast(activity.getApplicationContext(), error.message);
				} else {
					androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
				}
			}
		}
	}
}
