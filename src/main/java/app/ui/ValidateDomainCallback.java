/*
 * Handles the app-version reply used to check a login domain. A successful body stores the
 * reported API version under PREF_API_VERSION. A 404 or 424 shows a "valid domain" toast, and a
 * network failure shows the login-domain error string. In each of these cases
 * RetrofitClient.retrofit is set to null. Any other error code shows nothing and leaves it
 * untouched.
 */
package app.ui;

import android.content.Context;

import app.network.RetrofitClient;
import version.AppVersionResponse;

import com.ralnorix.jrcpabx.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ValidateDomainCallback implements Callback<AppVersionResponse> {
    public final SessionManager presenter;
    public final Context context;

    @Override
    public final void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            final AppVersionResponse appVersion = response.body();
            PrefsManager.getInstance(context).putString("PREF_API_VERSION", appVersion.getVersionInfo().getVersion());
            RetrofitClient.retrofit = null;
            return;
        }
        // Only these two codes are treated as a bad domain; a 500, for example, falls through with
        // no toast.
        if (response.code() == 404 || response.code() == 424) {
            SessionManager.showToast(context, "please enter valid domain name");
            RetrofitClient.retrofit = null;
        }
    }

    @Override
    public final void onFailure(Call<AppVersionResponse> call, Throwable t) {
        SessionManager.showToast(context, context.getString(R.string.error_valid_login_domain));
        RetrofitClient.retrofit = null;
    }

    public ValidateDomainCallback(final SessionManager presenter,
                                  final Context context) {
        this.presenter = presenter;
        this.context = context;
    }
}
