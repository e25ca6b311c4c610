/*
 * Handles the reply to a time-condition list request for the add/edit mapping screen, then chains
 * a second request for forward types. On success it replaces the activity's timeConditions list.
 * In edit mode it marks the item whose id matches timeConditionName and copies that item's inbound
 * rule. It then posts the extension number, tenant id and auth token as JSON to getForwardType,
 * and AddEditTimeConditionListCallback takes that reply. The progress dialog stays open across the
 * chain and is dismissed here only on the offline, error and failure paths.
 */
package app.handlers;

import com.ralnorix.hoduphone.activity.AddAndEditTimeConditionMappingActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import com.google.gson.Gson;
import common.ErrorResponse;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.timecondition.ConditionMappingItem;
import timecondition.TimeConditionListResponse;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddAndEditTimeConditionMappingCallback implements Callback<TimeConditionListResponse> {
    public final AddAndEditTimeConditionMappingActivity activity;

    public AddAndEditTimeConditionMappingCallback(AddAndEditTimeConditionMappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TimeConditionListResponse> call,
                           Response<TimeConditionListResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            activity.timeConditions.clear();
            TimeConditionListResponse timeConditionListResponse = response.body();
            // The activity now holds the response's own list, so the selected flags set below are
            // on the same objects the activity uses afterwards.
            activity.timeConditions = timeConditionListResponse.getTimeConditions();
            // Only the edit action preselects an item; for add, every item keeps the selected
            // state it was parsed with.
            if (activity.actionType.equalsIgnoreCase("edit_time_condition_mapping")) {
                for (ConditionMappingItem item : activity.timeConditions) {
                    // Ids are compared case-insensitively with timeConditionName. If several items
                    // match, each is marked selected and the last match's inbound rule is the one
                    // kept.
                    if (item.getId().equalsIgnoreCase(activity.timeConditionName)) {
                        item.selected = true;
                        activity.inboundRule = item.getInboundRule();
                    }
                }
            }
            // These session values are read once here and become the three JSON fields of the
            // forward-type request.
            String extensionNumber = SessionManager.getInstance().getExtensionNumber();
            String tenantId = SessionManager.getInstance().getTenantId();
            String authToken = SessionManager.getInstance().getAuthToken();
            // Load the forward types once the time conditions are known
            if (NetworkUtils.isConnected(activity)) {
                ApiInterface apiInterface = RetrofitClient.createApiService();
                String authHeader = activity.getString(R.string.hoduAuth);
                JSONObject object = new JSONObject();
                RequestBody body;
                // If building the JSON throws, body is set to null and the request below is still
                // enqueued with that null body.
                try {
                    object.put("extension_number", extensionNumber);
                    object.put("tenant_id", tenantId);
                    object.put("auth_token", authToken);
                    body = RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    body = null;
                }
                // The next step runs in AddEditTimeConditionListCallback, and the progress dialog
                // is left showing for it.
                apiInterface.getForwardType(authHeader, body).enqueue(new AddEditTimeConditionListCallback(activity));
            } else {
                activity.appHelper2.dismissDialog(activity.progressDialog);
                androidx.activity.result.d.g(activity, R.string.error_no_internet_found, activity.appHelper2, activity);
            }
        } else {
            activity.appHelper2.dismissDialog(activity.progressDialog);
            // A 403 reply means the backend rejected the session. A user whose
            // PREF_IS_USER_LOGGED_IN flag is set is told and logged out through the activity's
            // pendingTask; anyone else is sent to the login screen.
            if (response.code() == 403) {
                if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    activity.appHelper2.showToast(activity.getApplicationContext(), activity.getString(R.string.backend_pass_change_message));
                    activity.appHelper2.logout(activity.pendingTask, activity, activity);
                } else {
                    activity.appHelper2.redirectToLogin(activity);
                }
            } else {
                ErrorResponse errorResponse =
                        (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                // When the error body yields an ErrorResponse, its message is shown as a toast;
                // otherwise the generic something_went_wrong text is used.
                if (errorResponse != null) {
                    activity.appHelper2.showToast(activity.getApplicationContext(), errorResponse.message);
                } else {
                    androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<TimeConditionListResponse> call, Throwable t) {
        // On a transport failure the dialog is closed and the forward-type request is never sent.
        activity.appHelper2.dismissDialog(activity.progressDialog);
        androidx.activity.result.d.g(activity, R.string.something_went_wrong, activity.appHelper2, activity);
    }
}
