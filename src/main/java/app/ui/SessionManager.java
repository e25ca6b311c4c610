/*
 * Session-wide helpers for a linphone-based SIP client: dialogs and toasts, locale switching, and
 * backend calls for push registration, push subscription and SIP registration details. Each
 * network call is enqueued through RetrofitClient.createApiService, and its callback writes
 * preferences, app.session.SessionManager fields or the Core's default account. Logout runs in
 * order: logout saves the values to keep, starts subscribePush with action logout if a user is
 * logged in, clears and restores preferences, and strips the account from the Core. The subscribe
 * response then starts ClearDataTask and a delayed redirectToLogin. The dialog field is shared:
 * logout shows the loader in it, and redirectToLogin and ClearDataTask dismiss it.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.handlers.MainActivity;
import app.network.RetrofitClient;
import app.telephony.AppContext;
import app.telephony.CoreManager;
import app.ui.setup.ScreenSetupListener;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ralnorix.hoduphone.activity.CallIncomingActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.call.callcustomviews.CallButton;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.fragments.SideMenuFragment;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Locale;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Core;
import org.linphone.core.TransportType;
import org.linphone.mediastream.MediastreamerAndroidContext;

import registration.RegistrationDetails;
import registration.RegistrationDetailsResponse;
import common.ErrorResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A lazily created singleton reached through getInstance, including from the static methods. Its
 * instance fields carry dialog and flag state from one call or callback to the next.
 */
public final class SessionManager {
    public static volatile SessionManager instance;
    /**
     * Built by showProgress and handed back on later calls for as long as it is showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by showProgress before the dialog is built. While it is true and progressDialog is not
     * showing, showProgress returns null instead of building a second dialog.
     */
    public boolean progressShowing;
    /**
     * The loader dialog that logout shows. redirectToLogin and ClearDataTask.onPostExecute close
     * it, so the loader stays up across the whole asynchronous logout.
     */
    public Dialog dialog;
    /**
     * Set only in fetchRegistrationDetails, after registration has been re-enabled on the Core.
     */
    public boolean refreshed = false;
    /**
     * Cleared by registerPush's callback on a successful response or on a network failure. A
     * non-2xx response leaves it as it was.
     */
    public boolean pushInProgress = false;

    /**
     * Sets the JVM default locale and the activity's resource configuration. It then finishes
     * every activity in the task and starts DialerActivity, so the screens are rebuilt with
     * strings for the new locale.
     */
    public static void changeLanguage(FragmentActivity activity, String toLanguage) {
        Locale locale = new Locale(toLanguage);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        activity.finishAffinity();
        // The intent is built from the media-stream context rather than the activity that
        // finishAffinity has just marked as finishing.
        activity.startActivity(new Intent(MediastreamerAndroidContext.getContext(), DialerActivity.class));
    }

    public static void copyToClipboard(Activity activity, String label, String text) {
        ClipboardManager clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        clipBoard.setPrimaryClip(clipData);
    }

    /**
     * Does nothing for a null dialog or one that is not showing, so it can be called on any of the
     * dialog fields without checks.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Returns the first two digits of versionName once its dots are removed. For example, "3.4.1"
     * becomes "341" and then "34". It returns "" when the package is not found.
     */
    public static String getAppVersion(Context context, boolean storeToPrefs) {
        String mAppVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A versionName with fewer than two characters after removing dots, such as "5", makes
            // substring throw StringIndexOutOfBoundsException, which the catch below does not
            // handle.
            mAppVersion = packageInfo.versionName.replace(".", "").substring(0, 2);
            Log.e("Common Method", "getCurrentAppVersion: " + mAppVersion);
            // With storeToPrefs set, the result is also written to PREF_APP_VERSION. logout relies
            // on this to rewrite the key after clearing preferences.
            if (storeToPrefs)
                PrefsManager.getInstance(context).putString("PREF_APP_VERSION", mAppVersion);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return mAppVersion;
    }

    /**
     * Collects the brand, model, OS release and SDK level. If put throws, the exception is only
     * printed and the keys added so far are returned.
     */
    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("Brand", Build.BRAND);
            deviceInfo.put("DeviceName", Build.MODEL);
            deviceInfo.put("OS Version", Build.VERSION.RELEASE);
            deviceInfo.put("SDK Version", Build.VERSION.SDK_INT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Sends the extension, tenant, auth token and stored Pref_Push_id to the push endpoint, but
     * only when NetworkUtils allows network use; otherwise nothing is sent and no flag changes.
     */
    public static void registerPush(Context applicationContext, Core currentCore) {
        if (NetworkUtils.isNetworkAllowed(applicationContext)) {

            // The hoduAuth resource string is the first argument to callPush. The other requests
            // in this class pass it the same way.
            String appVersion = applicationContext.getString(R.string.hoduAuth);
            JSONObject jsonObject = new JSONObject();
            try {
                // These come from app.session.SessionManager, a different class with the same
                // simple name, not from this singleton.
                jsonObject.put("extension_number", app.session.SessionManager.getInstance().getExtension());
                jsonObject.put("tenant_id", app.session.SessionManager.getInstance().getTenantId());
                jsonObject.put("auth_token", app.session.SessionManager.getInstance().getAuthToken());
                jsonObject.put("id", PrefsManager.getInstance(applicationContext).getString("Pref_Push_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json; charset=utf-8"));

            ApiInterface service = RetrofitClient.createApiService();
            Call<ResponseBody> commonApi = service.callPush(appVersion, body);

            commonApi.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    // The method is static, so it reaches the flag through getInstance.
                    if (response.isSuccessful()) {
                        getInstance().pushInProgress = false;
                    } else {
                        // A rejected push request ends the current call, if there is one.
                        // pushInProgress is left set in this branch.
                        if (currentCore != null && currentCore.getCurrentCall() != null)
                            currentCore.getCurrentCall().terminate();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    getInstance().pushInProgress = false;
                }
            });
        }
    }

    /**
     * Clones the default account's params, flips the register flag and applies the copy with
     * setParams, since the change takes effect through setParams. It does nothing when the core or
     * its default account is null.
     */
    public static void setRegisterEnabled(Core mCore, boolean isEnable) {
        if (mCore != null && mCore.getDefaultAccount() != null) {

            AccountParams params = mCore.getDefaultAccount().getParams();
            AccountParams newParams = params.clone();
            newParams.setRegisterEnabled(isEnable);
            mCore.getDefaultAccount().setParams(newParams);
        }
    }

    public static void setupCallButton(CallButton callButton, Activity activity, String screenName) {
        callButton.setActivity(activity);
        callButton.setCurrentScreenName(screenName);
    }

    /**
     * Posts a login or logout subscription for this device. The callback shows errors as toasts
     * and, for logout, drives the rest of the sign-out: it clears the tables and redirects to the
     * login screen.
     */
    public final void subscribePush(final Activity activity, final String extensionNumber, final String tenentId, final String authToken, final Context appContext, final String firebaseToken, final boolean isLogin) {
        if (NetworkUtils.isNetworkAllowed(appContext)) {
            ApiInterface service = RetrofitClient.createApiService();
            String appVersion = appContext.getString(R.string.hoduAuth);
            JSONObject jsonObject = new JSONObject();
            RequestBody body = null;
            try {
                jsonObject.put("extension_number", extensionNumber);
                jsonObject.put("tenant_id", tenentId);
                jsonObject.put("auth_token", authToken);
                jsonObject.put("device_type", "android");
                jsonObject.put("device_id", firebaseToken);
                jsonObject.put("device_info", getDeviceInfo());
                // Passing true also stores the shortened version in PREF_APP_VERSION as a side
                // effect.
                jsonObject.put("app_version_number", SessionManager.getAppVersion(activity.getBaseContext(), true));
                // Joins the ANDROID_ID and the package name with a dot. For example, ID "a1b2" and
                // package "p.q" give "a1b2.p.q".
                jsonObject.put("device_uuid", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID).concat(".").concat(activity.getPackageName()));
                jsonObject.put("action", isLogin ? "login" : "logout");
                jsonObject.put("white_label", "1");

                // If building the JSON throws, the exception is only printed and body stays null
                // when the request is enqueued.
                body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            service.pushSubscribe(appVersion, body).enqueue(new retrofit2.Callback<ErrorResponse>() {
                @Override
                public void onResponse(Call<ErrorResponse> call, retrofit2.Response<ErrorResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ErrorResponse subscription = response.body();
                        getDeviceInfo();
                    } else if (response.code() != 403) {
                        ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                        if (errorResponse != null)
                            showToast(appContext, errorResponse.message);
                        else showToast(appContext, appContext.getString(R.string.something_went_wrong));
                    }
                    // For logout, this runs on every HTTP outcome, success or error. onFailure
                    // only shows a toast, so a network failure leaves the tables and the current
                    // screen as they are.
                    if (!isLogin) {
                        new ClearDataTask(activity).execute();

                        // A Handler created with no arguments binds to the looper of the thread
                        // running this callback.
                        Handler h = new Handler();
                        // The redirect is timed rather than chained to ClearDataTask, so it can
                        // happen before or after the task's onPostExecute.
                        h.postDelayed(() -> redirectToLogin(activity), 1000);
                    }
                }

                @Override
                public void onFailure(Call<ErrorResponse> call, Throwable t) {
                    showToast(appContext, appContext.getString(R.string.something_went_wrong));
                }
            });
        } else {
            showToast(appContext, appContext.getString(R.string.error_no_internet_found));
        }
    }

    /**
     * Requests the SIP settings for an extension and applies them to preferences and the Core's
     * default account. It then refreshes the side-menu balance and, if isEnable is set, switches
     * registration back on.
     */
    public final void fetchRegistrationDetails(final Context appContext, String exten, String authToken, SideMenuFragment fragment, final boolean isEnable) {
        if (NetworkUtils.isNetworkAllowed(appContext)) {
            ApiInterface service = RetrofitClient.createApiService();
            String appVersion = appContext.getString(R.string.hoduAuth);
            JSONObject jsonObject = new JSONObject();
            RequestBody body = null;
            try {
                jsonObject.put("username", exten);
                jsonObject.put("auth_token", authToken);
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            service.getRegistrationDetails(appVersion, body).enqueue(new retrofit2.Callback<RegistrationDetailsResponse>() {
                @Override
                public void onResponse(Call<RegistrationDetailsResponse> call, retrofit2.Response<RegistrationDetailsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        RegistrationDetailsResponse registration = response.body();
                        // A successful response with null details changes nothing and shows no
                        // message.
                        if (registration.getDetails() != null) {

                            storeMySipSettings(appContext, registration.getDetails());
                            if (fragment != null) {
                                changeBalanceView(fragment);
                            }

                            // refreshed is set only when registration was actually re-enabled on
                            // an existing core.
                            if (isEnable && CoreManager.getCore() != null) {
                                setRegisterEnabled(CoreManager.getCore(), true);
                                refreshed = true;
                            }
                        }

                    } else if (response.code() == 403) {
                        // The server rejected the credentials: log out if a user is signed in, else go to login.
                        final PasswordChangeDialog passwordChangeDialog = new PasswordChangeDialog();
                        // The logout path needs both a non-null MainActivity.syncTask and the
                        // logged-in flag. If either is missing, the app only redirects to login,
                        // without clearing data or unsubscribing push.
                        if (MainActivity.syncTask != null && PrefsManager.getInstance(appContext).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                            showToast(appContext, appContext.getString(R.string.backend_pass_change_message));
                            logout(MainActivity.syncTask != null ? MainActivity.syncTask : null, passwordChangeDialog.getInstance(), appContext);
                        } else redirectToLogin(passwordChangeDialog.getInstance());

                    } else {
                        ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                        if (errorResponse != null)
                            showToast(appContext, errorResponse.message);
                        else showToast(appContext, appContext.getString(R.string.something_went_wrong));
                    }


                }

                @Override
                public void onFailure(Call<RegistrationDetailsResponse> call, Throwable t) {
                    // A network failure only shows a toast. Preferences, the Core and refreshed
                    // are left unchanged.
                    showToast(appContext, appContext.getString(R.string.something_went_wrong));
                }
            });
        } else {
            showToast(appContext, appContext.getString(R.string.error_no_internet_found));
        }
    }

    /**
     * Shows a full-screen wait overlay, or returns the one already showing. It returns null when
     * progressShowing is already set but the dialog is not showing, so callers must handle null.
     */
    public final ProgressDialog showProgress(final MainActivity context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return progressDialog;
        }
        if (progressShowing) {
            return null;
        }
        // The flag is set before the dialog is built, so a second call arriving during
        // construction returns null rather than stacking a second dialog.
        progressShowing = true;
        progressDialog = ProgressDialog.show(context, null, null);
        final int colorLightGrey = ContextCompat.getColor(context, R.color.light_grey_color);
        ColorDrawable colorDrawable = new ColorDrawable(colorLightGrey);
        // An alpha of 200 out of 255 makes the grey background about 78% opaque, so the screen
        // behind stays faintly visible.
        colorDrawable.setAlpha(200);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setBackgroundDrawable(colorDrawable);
        // Replaces the default progress content with wait_layout after the window has been resized
        // to fill the screen.
        progressDialog.setContentView(R.layout.wait_layout);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Signs the user out, unless a contact sync is running. In that case it only shows a toast and
     * returns, with no loader dialog and nothing cleared.
     */
    public final void logout(AsyncTask mSyncTask, Activity activity, Context applicationContext) {
        boolean flag;
        if (mSyncTask != null) {
            Log.e("TAG", "logout: " + mSyncTask.getStatus());
            if (mSyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                showToast(applicationContext, applicationContext.getString(R.string.contact_sync_message));
                flag = false;
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }

        if (flag) {
            if (dialog == null || !dialog.isShowing()) {
                // The loader is reused if one is already showing. ClearDataTask or redirectToLogin
                // dismisses it later.
                dialog = ContactDialogs.showLoaderDialog(activity);
            }

            String extension = app.session.SessionManager.getInstance().getExtension();
            String tenantId = app.session.SessionManager.getInstance().getTenantId();
            String authToken = app.session.SessionManager.getInstance().getAuthToken();
            // This reads PREF_DOMAIN_NAME and is written back to that same key below.
            String password = PrefsManager.getInstance(applicationContext).getString("PREF_DOMAIN_NAME", "");
            String mCachePwd = PrefsManager.getInstance(applicationContext).getString("PREF_CACHE_PASSWORD", "");
            boolean faxInfoReadStatus = PrefsManager.getInstance(applicationContext).getBoolean("PREF_IS_FAX_INFO_READ_STATUS", false);
            boolean voiceMailReadStatus = PrefsManager.getInstance(applicationContext).getBoolean("PREF_IS_VOICEMAIL_READ_STATUS", false);
            boolean smsListReadStatus = PrefsManager.getInstance(applicationContext).getBoolean("PREF_IS_SMS_LIST_READ_STATUS", false);
            boolean timeConditionMappingReadStatus = PrefsManager.getInstance(applicationContext).getBoolean("PREF_IS_TIME_CONDITION_MAPPING_READ_STATUS", false);
            boolean isPrivacyPolicyAccepted = PrefsManager.getInstance(applicationContext).getBoolean("PREF_IS_PRIVACY_POLICY_ACCEPT", false);
            // The defaults of true match the values a fresh install would read, so they are
            // preserved as such.
            boolean isSystemDefaultMode = PrefsManager.getInstance(applicationContext).getBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", true);
            boolean prefSyncContact = PrefsManager.getInstance(applicationContext).getBoolean("PREF_SYNC_CONTACT", true);
            // This reads pref_write_logs and restores it to that key.
            boolean userSyncContact = PrefsManager.getInstance(applicationContext).getBoolean("pref_write_logs", false);
            boolean IS_USER_LOGGED_IN = PrefsManager.getInstance(applicationContext).getBoolean("PREF_IS_USER_LOGGED_IN", false);

            if (IS_USER_LOGGED_IN) {
                // The request body and Firebase token are built from values read before the clear
                // below, so the backend still receives this session's credentials. The callback
                // runs later, after the account has been removed.
                subscribePush(activity, extension, tenantId, authToken, activity.getBaseContext(), PrefsManager.getInstance(activity).getString("firebase_token", ""), false);
            }

            // commit writes synchronously, so the cleared state is on disk before the keys below
            // are restored.
            PrefsManager.getInstance(applicationContext).editor.clear().commit();
            AppContext.instance.notifier.reset();
            Account account = app.session.SessionManager.getDefaultAccount();
            AuthInfo authInfo = app.session.SessionManager.getAuthInfo(0);

            // The account and auth info were fetched before this check. Each is removed only if
            // present, and refreshRegisters then applies the change to registration.
            if (app.session.SessionManager.getCore() != null) {
                if (account != null) {
                    app.session.SessionManager.getCore().removeAccount(account);
                }
                if (authInfo != null) {
                    app.session.SessionManager.getCore().removeAuthInfo(authInfo);
                }
                app.session.SessionManager.getCore().refreshRegisters();
            }

            // Restore the values that must survive the logout.
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putString("PREF_USERNAME", extension);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putString("TENANT_ID", tenantId);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putString("PREF_CACHE_PASSWORD", mCachePwd);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putString("PREF_DOMAIN_NAME", password);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("PREF_IS_FAX_INFO_READ_STATUS", faxInfoReadStatus);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("PREF_IS_VOICEMAIL_READ_STATUS", voiceMailReadStatus);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("PREF_IS_SMS_LIST_READ_STATUS", smsListReadStatus);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("PREF_IS_TIME_CONDITION_MAPPING_READ_STATUS", timeConditionMappingReadStatus);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("PREF_IS_PRIVACY_POLICY_ACCEPT", isPrivacyPolicyAccepted);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", isSystemDefaultMode);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("PREF_SYNC_CONTACT", prefSyncContact);
            PrefsManager.getInstance(applicationContext.getApplicationContext()).putBoolean("pref_write_logs", userSyncContact);
            // The clear removed PREF_APP_VERSION, and this call writes it again from the package
            // info.
            getAppVersion(applicationContext, true);

            // Drops the cached Retrofit instance held in RetrofitClient.retrofit.
            RetrofitClient.retrofit = null;
        }
    }

    /**
     * For a null activity, nothing happens, not even closing the loader dialog.
     */
    public final void redirectToLogin(Activity activity) {
        if (activity != null) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            Intent intent = new Intent(activity, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and removes
            // the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Tells the user the credentials were changed on the server and offers the way back to login:
     * the dialog's button logs out, which ends on the login screen. The previous dialog, if any,
     * is closed first.
     */
    public final void showReLoginDialog(Dialog previous, final Activity activity, final Context context) {
        // The previous dialog is dismissed even when the method then returns without showing a new
        // one.
        dismissDialog(previous);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The one-element array lets the click lambda reach the dialog that this same call
        // creates. The slot is filled as soon as showSingleButtonDialog returns, before any click
        // can happen.
        final Dialog[] shown = new Dialog[1];
        shown[0] = ContactDialogs.showSingleButtonDialog(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.backend_pass_change_message), (DialogListener) () -> {
                    dismissDialog(shown[0]);
                    // The application context is passed, so logout's preference work does not
                    // depend on the dialog's activity.
                    logout(MainActivity.syncTask, activity, context.getApplicationContext());
                });
    }

    /**
     * A dialog's single button. It is a click listener, so it can be handed to
     * ContactDialogs.showSingleButtonDialog as is.
     */
    public interface DialogListener extends View.OnClickListener {
        void onDialogOnlyBtnClicked();

        @Override
        default void onClick(View view) {
            onDialogOnlyBtnClicked();
        }
    }

    /**
     * Returns false for null, destroyed or finishing activities, so callers can test liveness
     * before touching the UI.
     */
    public static boolean isActivityAlive(CallIncomingActivity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Toast.makeText needs a thread that has a Looper, so callers must be on such a thread,
     * normally the main thread.
     */
    public static void showToast(final Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies each non-empty field of the registration details into app.session.SessionManager and
     * a matching preference key, leaving earlier values in place for empty ones. It then rewrites
     * the Core's default account and auth info to match.
     */
    private void storeMySipSettings(Context appContext, RegistrationDetails context) {
        // Any exception, such as a null codec list or currency, is only printed. It also skips
        // every later field and the whole Core update, so preferences already written remain.
        try {
            app.session.SessionManager accountSettings = app.session.SessionManager.getInstance();
            if (accountSettings != null) {
                if (!TextUtils.isEmpty(context.getSipName())) {
                    accountSettings.sipName = context.getSipName();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_EXTENSION_SIP_NAME", accountSettings.sipName);
                }
                if (!TextUtils.isEmpty(context.getSipPassword())) {
                    accountSettings.sipPassword = context.getSipPassword();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_EXTENSION_SIP_PASSWORD", accountSettings.sipPassword);
                }
                if (!TextUtils.isEmpty(context.getDisplayName())) {
                    accountSettings.displayName = context.getDisplayName();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_DISPLAY_NAME", accountSettings.displayName);
                }
                if (context.getVideoCall() != null) {
                    accountSettings.videoCall = context.getVideoCall();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putInt(accountSettings.videoCall, "PREF_VIDEO_CALL");
                }
                if (!context.getAudioCodecs().isEmpty()) {
                    accountSettings.audioCodecs = context.getAudioCodecs();
                    // Codecs are stored as a HashSet, so their order is lost and duplicates
                    // collapse. For example, the list [a, b, a] is stored as {a, b}.
                    PrefsManager.getInstance(app.session.SessionManager.appContext).editor.putStringSet("PREF_AUDIO_CODEC", new HashSet<>(accountSettings.audioCodecs)).commit();
                }
                if (!context.getVideoCodecs().isEmpty()) {
                    accountSettings.videoCodecs = context.getVideoCodecs();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).editor.putStringSet("PREF_VIDEO_CODEC", new HashSet<>(accountSettings.videoCodecs)).commit();
                }

                if (!TextUtils.isEmpty(context.getSipPort())) {
                    accountSettings.sipPort = context.getSipPort();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_SIP_PORT", accountSettings.sipPort);
                }
                if (!TextUtils.isEmpty(context.getSipServer())) {
                    accountSettings.sipServer = context.getSipServer();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_SIP_SERVER", accountSettings.sipServer);
                }
                if (!TextUtils.isEmpty(context.getTlsPort())) {
                    accountSettings.tlsPort = context.getTlsPort();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_TLS_PORT", accountSettings.tlsPort);
                }
                if (!TextUtils.isEmpty(context.getProtocol())) {
                    accountSettings.protocol = context.getProtocol();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_PROTOCOL", accountSettings.protocol);
                }
                if (!TextUtils.isEmpty(context.getEnableIce())) {
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_ENABLE_ICE", context.getEnableIce());
                }
                if (!TextUtils.isEmpty(context.getTurnStunServer())) {
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_TURN_STUN_SERVER", context.getTurnStunServer());
                }
                if (!TextUtils.isEmpty(context.getProxyServer())) {
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_PROXY_SERVER", context.getProxyServer());
                }
                if (!TextUtils.isEmpty(context.getExpirySecond())) {
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_EXPIRY_SECOND", context.getExpirySecond());
                }
                if (!TextUtils.isEmpty(context.getCallerIdName())) {
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_CALLER_ID_NAME", context.getCallerIdName());
                }
                if (!TextUtils.isEmpty(context.getUserBalance())) {
                    accountSettings.userBalance = context.getUserBalance();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_USER_BALANCE", accountSettings.userBalance);
                }
                if (!TextUtils.isEmpty(context.getCurrency().getSymbol())) {
                    accountSettings.currency = context.getCurrency().getSymbol();
                    PrefsManager.getInstance(app.session.SessionManager.appContext).putString("PREF_SET_CURRENCY", accountSettings.currency);
                }
                // Only the core is checked for null. A core with no default account throws at
                // getParams, which the outer catch absorbs.
                if (CoreManager.getCore() != null) {
                    Account account = CoreManager.getCore().getDefaultAccount();
                    AccountParams params = account.getParams();

                    AccountParams newParams = params.clone();
                    // This is a working copy of the server address that collects the username,
                    // domain, password, display name and transport.
                    Address address = newParams.getServerAddress().clone();
                    address.setUsername(accountSettings.getSipUsername());
                    address.setDomain(accountSettings.getDomain());
                    // The password comes from PREF_EXTENSION_SIP_PASSWORD, which was written above
                    // when the details carried one; the in-memory value is used only as the
                    // default.
                    address.setPassword(PrefsManager.getInstance(app.session.SessionManager.appContext).getString("PREF_EXTENSION_SIP_PASSWORD", accountSettings.sipPassword));
                    address.setDisplayName(accountSettings.getDomain());

                    // Push contact parameters are set only when the enable_push_id resource is
                    // true, a push token is stored and push is enabled. For example, project P,
                    // type T and token K give "app-id=P;pn-type=T;pn-tok=K".
                    if (appContext.getResources().getBoolean(R.bool.enable_push_id)) {
                        String deviceToken = PrefsManager.getInstance(appContext).getString("Pref_Push_id", "");
                        String mPushProject = appContext.getString(R.string.push_sender_id);

                        if (!TextUtils.isEmpty(deviceToken) && app.session.SessionManager.getInstance().isPushEnabled()) {
                            String contactParams = "app-id=" + mPushProject + ";pn-type=" + appContext.getString(R.string.push_type) + ";pn-tok=" + deviceToken;
                            newParams.setContactParameters(contactParams);
                        }
                    }
                    // The stored protocol is matched without regard to case against the tls, tcp
                    // and udp strings. Any other value leaves the transport that the cloned server
                    // address already had.
                    if (PrefsManager.getInstance(app.session.SessionManager.appContext).getString("PREF_PROTOCOL", accountSettings.protocol).equalsIgnoreCase(appContext.getString(R.string.tls))) {
                        address.setTransport(TransportType.Tls);
                    } else if (PrefsManager.getInstance(app.session.SessionManager.appContext).getString("PREF_PROTOCOL", accountSettings.protocol).equalsIgnoreCase(appContext.getString(R.string.tcp))) {
                        address.setTransport(TransportType.Tcp);
                    } else if (PrefsManager.getInstance(app.session.SessionManager.appContext).getString("PREF_PROTOCOL", accountSettings.protocol).equalsIgnoreCase(appContext.getString(R.string.udp))) {
                        address.setTransport(TransportType.Udp);
                    }
                    // Only the transport reaches the server address; the user, password and
                    // domain set above are not part of the registrar URI.
                    Address serverAddress = newParams.getServerAddress().clone();
                    serverAddress.setTransport(address.getTransport());
                    newParams.setServerAddress(serverAddress);

                    // With no existing auth info, no credentials are added, and only the params
                    // change.
                    AuthInfo authInfo = account.findAuthInfo();

                    if (authInfo != null) {
                        // The auth info is cloned, edited and re-added, following the same
                        // copy-then-apply pattern used for the params.
                        authInfo = authInfo.clone();
                        authInfo.setUsername(accountSettings.getSipUsername());
                        authInfo.setDomain(accountSettings.getDomain());
                        authInfo.setPassword(PrefsManager.getInstance(app.session.SessionManager.appContext).getString("PREF_EXTENSION_SIP_PASSWORD", accountSettings.sipPassword));
                        CoreManager.getCore().addAuthInfo(authInfo);
                    }

                    // The params are applied last, so the contact parameters and server transport
                    // take effect together.
                    account.setParams(newParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the fragment has no view yet. An empty balance hides the row; otherwise the
     * balance is shown with the currency appended, so "12.50" and "$" give "12.50$".
     */
    private void changeBalanceView(SideMenuFragment fragment) {
        View mView = fragment.getView();
        if (mView != null) {
            TextView tvBalance = mView.findViewById(R.id.tvBalance);
            LinearLayout llBalance = mView.findViewById(R.id.llBalance);
            if (TextUtils.isEmpty(app.session.SessionManager.getInstance().getUserBalance()))
                llBalance.setVisibility(View.GONE);
            else {
                llBalance.setVisibility(View.VISIBLE);
                tvBalance.setText(app.session.SessionManager.getInstance().getUserBalance().concat(app.session.SessionManager.getInstance().getCurrency()));
            }
        }
    }

    /**
     * An inner, non-static task, so onPostExecute can dismiss this singleton's loader dialog.
     * doInBackground empties the tables, and onPostExecute, which runs on the main thread, tears
     * down the Core account state.
     */
    public final class ClearDataTask extends AsyncTask<Void, Void, Void> {
        public Activity activity;

        public ClearDataTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // Empties the six tables off the main thread. This runs whether or not the activity is
            // still alive.
            AppDatabase.getDatabase(activity).getUserDataDao().deleteAll();
            AppDatabase.getDatabase(activity).getVoiceMailDao().deleteAll();
            AppDatabase.getDatabase(activity).getFaxDao().deleteAll();
            AppDatabase.getDatabase(activity).getRemoteContactDao().deleteAll();
            AppDatabase.getDatabase(activity).getCallHistoryDao().deleteAll();
            AppDatabase.getDatabase(activity).getImRecordDao().deleteAll();
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When the activity is already finishing, only a log line is written. The loader
            // dialog, the Core account and the call logs are left as they are.
            if (activity != null && !activity.isFinishing()) {
                Log.e("TAG", "onPostExecute: " + "activity is not finished");
                Activity activity = this.activity;
                if (activity != null) {
                    final Core core = CoreManager.getCore();
                    if (core != null) {
                        // This is the outer SessionManager's dialog, the loader that logout
                        // showed.
                        dismissDialog(dialog);
                        AppContext.instance.notifier.reset();

                        core.removeAccount(core.getDefaultAccount());
                        // Beyond removing the default account, all auth info, proxy config and
                        // call logs are cleared, so nothing from the session remains in the Core.
                        core.clearAllAuthInfo();
                        core.clearProxyConfig();
                        core.clearCallLogs();

                        // A fresh Firebase token is requested last. The result is handed to
                        // ScreenSetupListener along with the activity.
                        FirebaseMessaging.getInstance().getToken()
                                .addOnCompleteListener(new ScreenSetupListener(9, activity));
                    }
                }
            } else {
                Log.e("TAG", "onPostExecute: " + "activity is finished");
            }
        }
    }
}
