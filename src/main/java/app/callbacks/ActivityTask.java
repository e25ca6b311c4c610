package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.network.RetrofitClient;
import app.session.SessionManager;
import app.ui.NetworkUtils;

import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.SplashActivity;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import common.ErrorResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A delayed step; {@code kind} selects which. Kind 6 (SplashActivity) leaves the splash screen:
 * logged out it opens the login screen; logged in it checks the auth token (validate/auth_token)
 * and opens the home screen, unless the server refuses the token with 403, which logs out.
 */
public final class ActivityTask implements Runnable, Callback<ErrorResponse> {
    public final int kind;
    public final Object target;

    public ActivityTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default: { // 6: SplashActivity
                SplashActivity splash = (SplashActivity) target;
                SessionManager session = SessionManager.getInstance();
                if (!session.isLoggedIn()) {
                    openScreen(splash, LoginActivity.class);
                } else if (NetworkUtils.isNetworkAllowed(splash)) {
                    RequestBody body = null;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("extension_number", session.getExtension());
                        json.put("tenant_id", session.getTenantId());
                        json.put("auth_token", session.getAuthToken());
                        body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ApiInterface service = RetrofitClient.createApiService();
                    service.validateAuthToken(splash.getString(R.string.hoduAuth), body).enqueue(this);
                } else {
                    // Without network the stored session is used as it is.
                    openScreen(splash, DialerActivity.class);
                }
                break;
            }
        }
    }

    /**
     * A 403 ends the session through logout, which ends on the login screen. Any other answer
     * keeps the session.
     */
    @Override
    public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        SplashActivity splash = (SplashActivity) target;
        if (response.code() == 403) {
            app.ui.SessionManager helper = app.ui.SessionManager.getInstance();
            helper.showToast(splash.getApplicationContext(), splash.getString(R.string.backend_pass_change_message));
            helper.logout(null, splash, splash.getApplicationContext());
        } else {
            openScreen(splash, DialerActivity.class);
        }
    }

    @Override
    public void onFailure(Call<ErrorResponse> call, Throwable t) {
        openScreen((SplashActivity) target, DialerActivity.class);
    }

    /**
     * Starts the screen with the launch intent's action, data and extras (a call or a
     * notification's target), then closes the splash screen.
     */
    private static void openScreen(Activity splash, Class<?> screen) {
        Intent launch = splash.getIntent();
        Intent intent = new Intent(splash, screen);
        if (launch != null) {
            intent.setAction(launch.getAction());
            intent.setDataAndType(launch.getData(), launch.getType());
            if (launch.getExtras() != null) {
                intent.putExtras(launch.getExtras());
            }
        }
        splash.startActivity(intent);
        splash.finish();
    }
}
