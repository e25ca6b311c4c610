/*
 * Builds the JSON bodies for login, the API version check and password recovery with org.json, and
 * posts each through Retrofit with the hoduAuth string resource as the first argument. Login uses
 * createApiService, while the version check and password recovery use createLegacyApiService and
 * clear the shared RetrofitClient.retrofit on every outcome. The version check stores
 * PREF_API_VERSION before it calls login, so the login client is built after the version is known.
 * progressDialog holds the loader for the current request, and the two anonymous callbacks here
 * dismiss it on success and on failure.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.callbacks.ActivityCallbacks;
import app.callbacks.LoginRequester;
import app.handlers.AssistantActivity;
import app.handlers.LoginResponseCallback;
import app.handlers.PrivacyPolicyCheckListener;
import app.network.RetrofitClient;
import app.ui.ActionClickListener;
import app.ui.ContactDialogs;
import app.ui.NetworkUtils;
import app.ui.PrefsManager;
import app.ui.SessionManager;

import butterknife.ButterKnife;

import common.ErrorResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import version.AppVersionResponse;

/**
 * The login screen. The form is bound by LoginActivity_ViewBinding; the login button goes through
 * ActionClickListener (mode 0), which validates and then calls checkApiVersion or login. A
 * successful login ends in LoginTask, which leaves this screen through launchNextScreen.
 */
public class LoginActivity extends AssistantActivity implements LoginRequester {

    public static final String TAG = "LoginActivity";
    public static String applicationId = "com.ralnorix.jrcpabx";
    public static String appPackage = "com.ralnorix.jrcpabx";

    /**
     * These views are set by ButterKnife.bind in onCreate and stay null until then.
     */
    public EditText etUserName;
    public EditText etPassword;
    public EditText etTanent;
    public EditText etDomain;
    public ImageView ivQRLogin;
    public LinearLayout llPolicy;
    public CheckBox cbCheckPolicy;
    public TextView tvPolicy;

    /**
     * checkApiVersion reads these when its reply arrives and passes them to login, so they must
     * hold the user and tenant before it is called with validateOnly false.
     */
    public String username;
    public String tenantCode;
    public String domain;

    /**
     * Both fields refer to the same SessionManager instance, which onCreate sets.
     */
    public SessionManager appHelper;
    public SessionManager uiUtils;
    /**
     * This is the loader on screen now. login reuses it while it is still showing, and
     * forgotPassword and checkApiVersion (when showProgress is set) replace it.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before the checkbox setup below, which dereferences cbCheckPolicy.
        ButterKnife.bind(this);
        appHelper = SessionManager.getInstance();
        uiUtils = appHelper;

        // The box starts from the stored acceptance, or false if nothing is stored. The listener
        // is attached afterwards, so setting this initial state does not fire it.
        cbCheckPolicy.setChecked(PrefsManager.getInstance(this).getBoolean("PREF_IS_PRIVACY_POLICY_ACCEPT", false));
        cbCheckPolicy.setOnCheckedChangeListener(new PrivacyPolicyCheckListener(this));

        // The push token is stored under "firebase_token" for the push subscription after login.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ActivityCallbacks(0, this));
    }

    /**
     * The login button, the QR row and the forgot-password text all land here.
     */
    public void itemClick(View view) {
        // Clicks on any other view id are ignored.
        int id = view.getId();
        if (id == R.id.btnLogin) {
            new ActionClickListener(this, etUserName, etTanent, etPassword, null).onClick(view);
        } else if (id == R.id.llQRLogin) {
            startActivity(new Intent(this, QrCodeConfigurationActivity.class));
        } else if (id == R.id.tvForgotPassword) {
            // The values are trimmed, so a field holding only spaces counts as empty in
            // forgotPassword.
            forgotPassword(etUserName.getText().toString().trim(), etTanent.getText().toString().trim());
        }
    }

    /**
     * Posts userLogin with the typed password; LoginResponseCallback handles the answer.
     */
    public void login(String user, String tenant, BottomSheetDialog dialog) {
        // Any bottom sheet passed in is closed first, even when the request then stops because
        // there is no network.
        uiUtils.dismissDialog(dialog);
        if (!NetworkUtils.isNetworkAllowed(this)) {
            uiUtils.showToast(this, getString(R.string.error_no_internet_found));
            return;
        }
        // This avoids stacking a second loader when checkApiVersion already shows one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ContactDialogs.showLoaderDialog(this);
        }
        RequestBody body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("extension_number", user);
            json.put("tenant_id", tenant);
            // The password is sent exactly as typed, without trimming.
            json.put("password", etPassword.getText().toString());
            body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface service = RetrofitClient.createApiService();
        service.getLoginUserData(getString(R.string.hoduAuth), body).enqueue(new LoginResponseCallback(this));
    }

    /**
     * Asks the server for its API version (get_api_version, unversioned path) and stores it under
     * PREF_API_VERSION. Unless validateOnly is set, the login goes on with the entered user and
     * tenant.
     */
    public void checkApiVersion(Activity activity, String appVersion, boolean showProgress, BottomSheetDialog dialog, boolean validateOnly) {
        // Without network nothing is stored, no login follows, and the caller's bottom sheet stays
        // open.
        if (!NetworkUtils.isNetworkAllowed(activity)) {
            uiUtils.showToast(activity, getString(R.string.error_no_internet_found));
            return;
        }
        if (showProgress) {
            progressDialog = ContactDialogs.showLoaderDialog(activity);
        }
        RequestBody body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("app_version", appVersion);
            body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface service = RetrofitClient.createLegacyApiService();
        service.getAppVersion(getString(R.string.hoduAuth), body).enqueue(new Callback<AppVersionResponse>() {
            @Override
            public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
                uiUtils.dismissDialog(progressDialog);
                // The shared client is dropped either way, so the next one is built for the stored
                // version.
                RetrofitClient.retrofit = null;
                // All three checks must pass. A reply that lacks version info is reported the same
                // way as an unreachable or wrong domain.
                if (response.isSuccessful() && response.body() != null && response.body().getVersionInfo() != null) {
                    PrefsManager.getInstance(activity).putString("PREF_API_VERSION", response.body().getVersionInfo().getVersion());
                    // With validateOnly set, only the stored version is refreshed and the caller's
                    // bottom sheet is left as it is.
                    if (!validateOnly) {
                        login(username, tenantCode, dialog);
                    }
                } else {
                    uiUtils.showToast(activity, getString(R.string.error_valid_login_domain));
                }
            }

            @Override
            public void onFailure(Call<AppVersionResponse> call, Throwable t) {
                uiUtils.dismissDialog(progressDialog);
                RetrofitClient.retrofit = null;
                uiUtils.showToast(activity, getString(R.string.error_valid_login_domain));
            }
        });
    }

    /**
     * Posts forgotPassword for the typed user and tenant; the server's message is shown.
     */
    public void forgotPassword(String user, String tenant) {
        // The checks run in this order, so when both fields are empty only the username message
        // appears.
        if (TextUtils.isEmpty(user)) {
            uiUtils.showToast(this, getString(R.string.error_login_username));
            return;
        }
        if (TextUtils.isEmpty(tenant)) {
            uiUtils.showToast(this, getString(R.string.error_login_tenant));
            return;
        }
        if (!NetworkUtils.isNetworkAllowed(this)) {
            uiUtils.showToast(this, getString(R.string.error_no_internet_found));
            return;
        }
        // The domain preference is overwritten before the request is sent, so it changes even when
        // the request later fails.
        PrefsManager.getInstance(this).putString("PREF_DOMAIN_NAME", "sip.voiceapp.example");
        progressDialog = ContactDialogs.showLoaderDialog(this);
        RequestBody body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("extension_number", user);
            json.put("tenant_id", tenant);
            body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface service = RetrofitClient.createLegacyApiService();
        service.forgotPasswordHoduphone(getString(R.string.hoduAuth), body).enqueue(new Callback<ErrorResponse>() {
            @Override
            public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                uiUtils.dismissDialog(progressDialog);
                RetrofitClient.retrofit = null;
                // Success and error replies both end up as one ErrorResponse. A missing body or a
                // null message falls back to the generic error text.
                ErrorResponse answer = response.isSuccessful() ? response.body()
                        : (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                if (answer != null && answer.message != null) {
                    uiUtils.showToast(LoginActivity.this, answer.message);
                } else {
                    uiUtils.showToast(LoginActivity.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ErrorResponse> call, Throwable t) {
                uiUtils.dismissDialog(progressDialog);
                RetrofitClient.retrofit = null;
                uiUtils.showToast(LoginActivity.this, getString(R.string.something_went_wrong));
            }
        });
    }
}
