/*
 * Handles the forward-type list response for the extension-setting screen, writing its results
 * into fields of the activity it holds. On success it marks which forward type is selected and
 * appends each type to the activity's list. It then shows one of three layouts chosen by
 * settingName. For settings other than Follow Me and External Caller ID Number, it also calls
 * loadForwardValues with the stored extension, tenant and token. On a transport failure or an
 * unsuccessful response, the progress dialog is dismissed and an error is reported to the user.
 */
package app.handlers;

import com.google.gson.Gson;
import common.ErrorResponse;
import app.telephony2.ForwardType;
import app.telephony2.ForwardTypeResponse;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.EditAndUpdateExtensionSettingActivity;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.View;

/**
 * Retrofit {@link Callback} that loads the forward types into
 * {@link EditAndUpdateExtensionSettingActivity} and shows the matching setting layout.
 *
 * <p>On HTTP {@code 403} a logged-in user is logged out with a password-change message,
 * otherwise the login screen is opened. Other errors show the server message or a generic
 * "something went wrong" toast.
 */
public final class ExtensionSettingCallback
        implements Callback<ForwardTypeResponse> {

    public final EditAndUpdateExtensionSettingActivity activity;
    /**
     * Extension number, tenant id and access token are kept only to pass on to loadForwardValues
     * in the third layout branch.
     */
    public final String extensionNumber;
    public final String tenantId;
    public final String accessToken;

    public ExtensionSettingCallback(EditAndUpdateExtensionSettingActivity activity, String extensionNumber, String tenantId, String accessToken) {
        this.activity = activity;
        this.extensionNumber = extensionNumber;
        this.tenantId = tenantId;
        this.accessToken = accessToken;
    }

    @Override
    public void onFailure(Call<ForwardTypeResponse> call, Throwable t) {
        // A network or conversion failure ends the load with a generic message, and no layout is
        // made visible.
        activity.uiHelper.dismissDialog(activity.progressDialog);
        activity.uiHelper.showToast(activity, activity.getString(R.string.something_went_wrong));
    }

    @Override
    public void onResponse(Call<ForwardTypeResponse> call, Response<ForwardTypeResponse> response) {
        EditAndUpdateExtensionSettingActivity a = activity;
        // A successful code with an empty body falls through to the error branch below.
        if (response.isSuccessful() && response.body() != null) {
            a.uiHelper.dismissDialog(a.progressDialog);
            ForwardTypeResponse body = response.body();
            for (int i = 0; i < body.getData().getForwardTypeList().size(); ++i) {
                String selected = a.settingType;
                // settingType is matched case-insensitively against each type. For example, "b"
                // against types [A, B, C] selects index 1 and stores "B" as forwardType.
                if (selected != null && selected.equalsIgnoreCase(body.getData().getForwardTypeList().get(i).getType())) {
                    a.forwardType = body.getData().getForwardTypeList().get(i).getType();
                    a.selectedIndex = i;
                    body.getData().getForwardTypeList().get(i).selected = true;
                }
                // With no current type, only the last entry is flagged selected and becomes the
                // default. For example, three types leave selectedIndex at 2.
                if (a.settingType == null && i == body.getData().getForwardTypeList().size() - 1) {
                    a.forwardType = body.getData().getForwardTypeList().get(i).getType();
                    a.selectedIndex = i;
                    body.getData().getForwardTypeList().get(i).selected = true;
                }
                // Each entry is appended whether or not it matched, so the list keeps the server's
                // order.
                a.forwardTypes.add(body.getData().getForwardTypeList().get(i));
            }
            // settingName must be non-null here; the comparison ignores case.
            if (a.settingName.equalsIgnoreCase("Follow Me")) {
                // The arguments are Android visibility codes, 0 being View.VISIBLE and 8
                // View.GONE; which layout each position controls is set inside
                // setLayoutVisibility.
                a.setLayoutVisibility(8, 0, 0, 0, 0, 8, 8, 8, 8, 8, 8, 0);
                a.setExtensionFollowMeValue(a.settingName, a.followMeOneValue, a.followMeTwoValue, a.followMeThreeValue);
                a.uiHelper.dismissDialog(a.progressDialog);
                a.llMain.setVisibility(View.VISIBLE);
                a.fabSaveExtensionSetting.setVisibility(View.VISIBLE);
            } else if (a.settingName.equalsIgnoreCase("External Caller ID Number")) {
                a.setLayoutVisibility(8, 0, 0, 8, 8, 8, 8, 8, 8, 8, 8, 8);
                // Reuses the Follow Me setter to show extensionValue in the first field and leave
                // the other three blank.
                a.setExtensionFollowMeValue(a.extensionValue, "", "", "");
                a.uiHelper.dismissDialog(a.progressDialog);
                a.llMain.setVisibility(View.VISIBLE);
                a.fabSaveExtensionSetting.setVisibility(View.VISIBLE);
            } else {
                // If settingType was set but matched no type, forwardType keeps its
                // previous value for this load.
                a.llOthers.setVisibility(View.VISIBLE);
                a.llFollowMe.setVisibility(View.GONE);
                // Asks for the current values of the chosen forward type; the progress dialog is
                // dismissed as soon as loadForwardValues returns.
                a.loadForwardValues(extensionNumber, tenantId, accessToken, a.forwardType);
                a.uiHelper.dismissDialog(a.progressDialog);
                a.llMain.setVisibility(View.VISIBLE);
                a.fabSaveExtensionSetting.setVisibility(View.VISIBLE);
            }
        } else {
            a.uiHelper.dismissDialog(a.progressDialog);
            // A 403 is handled as a session problem rather than shown as a plain error.
            if (response.code() == 403) {
                // The login flag defaults to false, so a missing preference sends the user to the
                // login screen.
                if (PrefsManager.getInstance(a).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                    a.uiHelper.showToast(a.getApplicationContext(), a.getString(R.string.backend_pass_change_message));
                    a.uiHelper.logout(a.pendingTask, a, a);
                } else {
                    a.uiHelper.redirectToLogin(a);
                }
            } else {
                // For any other failure code, the error body is parsed with Gson into an
                // ErrorResponse; a null result falls back to the generic toast.
                ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (errorResponse != null) {
                    // The server's message is shown exactly as received.
                    a.uiHelper.showToast(a.getApplicationContext(), errorResponse.message);
                } else {
                    a.uiHelper.showToast(a, a.getString(R.string.something_went_wrong));
                }
            }
        }
    }
}
