/*
 * Handles the server's reply after the default contact source is changed in
 * ExtensionSettingActivity. On success it confirms the change in a toast and saves two preference
 * flags, which are true only for the value LOCAL compared without case. For any other value it
 * goes on to fetch contacts from the server, reusing the stored extension, tenant and auth token,
 * showing a loader and passing that reply to ApiContactsCallback. A 403 logs out or redirects to
 * login, and other errors show a message and hide the activity's main layout.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import common.ErrorResponse;
import app.network.RetrofitClient;
import com.google.gson.Gson;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExtensionContactUpdateCallback implements Callback<ErrorResponse> {
    public final ExtensionSettingActivity activity;
    public final String extensionNumber;
    public final String tenantId;
    public final String authToken;
    public final String defaultContact;

    /**
     * The argument order differs from the field order: defaultContact comes right after the
     * activity, before the three credentials.
     */
    public ExtensionContactUpdateCallback(ExtensionSettingActivity activity,
                                          String defaultContact,
                                          String extensionNumber,
                                          String tenantId,
                                          String authToken) {
        this.activity = activity;
        this.defaultContact = defaultContact;
        this.extensionNumber = extensionNumber;
        this.tenantId = tenantId;
        this.authToken = authToken;
    }

    @Override
    public final void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        if (response.isSuccessful() && response.body() != null) {

            ErrorResponse body = response.body();
            // The value is lowercased for the message, so LOCAL appears as local.
            String message = activity.getString(R.string.default_contact_change_to, defaultContact.toLowerCase());
            SessionManager.showToast(activity, message);
            // Both keys get the same value: "local" or "LOCAL" stores true, and any other value,
            // such as "API", stores false.
            PrefsManager.getInstance(activity).putBoolean("DefaultContact", defaultContact.equalsIgnoreCase("LOCAL"));
            PrefsManager.getInstance(activity).putBoolean("PREF_CONTACT", defaultContact.equalsIgnoreCase("LOCAL"));
            if (!defaultContact.equalsIgnoreCase("LOCAL")) {
                // Load the contacts from the server when they are not kept locally
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    ApiInterface apiInterface = RetrofitClient.createApiService();
                    String authHeader = activity.getString(R.string.hoduAuth);
                    Dialog loaderDialog = activity.progressDialog;
                    // A loader is created only when none is showing, so a visible loader is reused
                    // rather than stacked.
                    if (loaderDialog == null || !loaderDialog.isShowing()) {
                        activity.progressDialog = ContactDialogs.showLoaderDialog(activity);
                    }
                    JSONObject object = new JSONObject();
                    RequestBody requestBody;
                    try {
                        object.put("extension_number", extensionNumber);
                        object.put("tenant_id", tenantId);
                        object.put("auth_token", authToken);
                        // Only the three credential keys are sent here, without default_contact.
                        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        requestBody = null;
                    }
                    // ApiContactsCallback takes over from here; this callback does not close the
                    // loader it may have opened.
                    apiInterface.getApiContacts(authHeader, requestBody).enqueue(new ApiContactsCallback(activity));
                } else {
                    // Without a connection the contact fetch is skipped, although the preferences
                    // saved above already hold the new value.
                    SessionManager.dismissDialog(activity.progressDialog);
                    SessionManager.showToast(activity, activity.getString(R.string.error_no_internet_found));
                }
            }
        } else if (response.code() == 403) {
            // With the login flag set (default false), the user is told and logged out through
            // uiHelper; otherwise they are sent to login.
            if (PrefsManager.getInstance(activity).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                Context applicationContext = activity.getApplicationContext();
                SessionManager.showToast(applicationContext, activity.getString(R.string.backend_pass_change_message));
                ExtensionSettingActivity settingActivity = activity;
                settingActivity.uiHelper.logout(settingActivity.pendingTask, settingActivity, settingActivity);
            } else {
                activity.uiHelper.redirectToLogin(activity);
            }
        } else {

            // When this call yields a non-null ErrorResponse, its message is the toast text;
            // otherwise the generic message is shown.
            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            if (errorResponse != null) {
                Context applicationContext = activity.getApplicationContext();
                SessionManager.showToast(applicationContext, errorResponse.message);
            } else {
                String message = activity.getString(R.string.something_went_wrong);
                SessionManager.showToast(activity, message);
            }
            // The main layout is hidden only on this error path, not on a 403 and not on a
            // transport failure.
            activity.llMain.setVisibility(View.GONE);

        }
    }

    @Override
    public final void onFailure(Call<ErrorResponse> call, Throwable t) {
        // A transport failure shows only the generic toast and leaves the preferences and the
        // layout unchanged.
        String message = activity.getString(R.string.something_went_wrong);
        SessionManager.showToast(activity, message);

    }

}
