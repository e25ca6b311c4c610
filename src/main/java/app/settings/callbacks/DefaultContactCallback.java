/*
 * Handles the server reply to a request that changes the default contact source. Every outcome
 * first dismisses the fragment's loading dialog. A success with a body records in preferences
 * whether the chosen source is LOCAL. A 403 logs a logged-in user out. Other replies show a
 * message from the error body, or a generic error.
 */
package app.settings.callbacks;

import app.handlers.MainActivity;
import common.ErrorResponse;
import com.google.gson.Gson;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;
import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DefaultContactCallback implements Callback<ErrorResponse> {

    /**
     * The source value sent in the request, kept so that the success branch can record it.
     */
    public final String defaultContact;
    public final ContactSettingFragment fragment;
    public DefaultContactCallback(ContactSettingFragment fragment,String defaultContact) {
        this.fragment=fragment;
        this.defaultContact=defaultContact;
    }

    @Override
    public void onFailure(Call<ErrorResponse> call, Throwable t) {
        // On a transport or conversion failure, only the generic toast is shown and no preference
        // changes.
        fragment.dialogUtils.dismissDialog(fragment.loadingDialog);
        fragment.dialogUtils.showToast(fragment.getActivity(), fragment.getString(R.string.something_went_wrong));
    }
    @Override
    public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        fragment.dialogUtils.dismissDialog(fragment.loadingDialog);
        // A successful code with a null body does not count as success and is handled by the last
        // branch.
        if (response.isSuccessful() && response.body() != null) {
            // The flag is true only for "LOCAL" in any letter case. For example, "local" gives
            // true and any other value gives false.
            PrefsManager.getInstance(fragment.getActivity()).putBoolean(
                    "DefaultContact",
                    defaultContact.equalsIgnoreCase("LOCAL")
            );
        } else if (response.code() == 403) {
            // On a 403 with the logged-in flag set, a toast is shown and logout runs with the host
            // MainActivity's pendingTask. If the flag is false, nothing is shown.
            PrefsManager prefsManager = PrefsManager.getInstance(fragment.getActivity());
            boolean isUserLoggedIn = prefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false);
            if (isUserLoggedIn) {
                fragment.dialogUtils.showToast(fragment.getActivity().getApplicationContext(),
                        fragment.getString(R.string.backend_pass_change_message));
                fragment.dialogUtils.logout(
                        ((MainActivity) fragment.getActivity()).pendingTask,
                        fragment.getActivity(),
                        fragment.getActivity().getApplicationContext());
            }
        } else {
            ErrorResponse errorResponse=(ErrorResponse) androidx.activity.result.d.b(response,new Gson());
            // When the call above returns null, the generic message is shown instead of one taken
            // from the reply.
            if(errorResponse!=null) {
                fragment.dialogUtils.showToast(
                        fragment.getActivity(),
                        errorResponse.message
                );
            }else{
                fragment.dialogUtils.showToast(fragment.getActivity(),
                        fragment.getString(R.string.something_went_wrong));
            }
        }
    }
}
