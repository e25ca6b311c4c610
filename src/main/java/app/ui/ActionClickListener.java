/*
 * Handles a click in one of two bottom-sheet flows, chosen by which constructor built the
 * listener. The LoginRequester constructor sets mode 0, and onClick then runs the login flow: it
 * reads the username and tenant, validates them, validates the domain, saves the domain and then
 * starts either an API version check or a login. The SmsListingActivity constructor sets mode 1,
 * and onClick then validates a typed phone number through NetworkUtils and may open a
 * conversation. Both modes share the same Object fields, which onClick casts back according to the
 * mode.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.callbacks.LoginRequester;
import app.callbacks.SmsHolder;
import app.handlers.SmsListingCallback;

import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.jrcpabx.R;

import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors. onClick runs the login flow for 0 and the SMS flow for any
     * other value.
     */
    public final int mode;
    public final EditText inputField;
    /**
     * owner, secondArg and thirdArg are typed Object so that both constructors can fill them.
     * Login mode stores the requester and the tenant and password fields in them, and SMS mode
     * stores the activity, SessionManager and SmsListingCallback. Storing any other type makes the
     * casts in onClick throw ClassCastException.
     */
    public final Object owner;
    public final Object secondArg;
    public final Object thirdArg;
    public final BottomSheetDialog dialog;


    public ActionClickListener(LoginRequester holder, EditText etUsername, EditText etTenant, EditText etPassword, BottomSheetDialog dialog) {
        mode = 0;
        this.owner = holder;
        this.inputField = etUsername;
        this.secondArg = etTenant;
        this.thirdArg = etPassword;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The requester is cast again to LoginActivity, so in login mode it must be a
                // LoginActivity.
                LoginRequester loginRequester = (LoginRequester) owner;
                EditText etUsername = inputField;
                EditText etTenant = (EditText) secondArg;
                String userName = android.support.v4.media.a_2.b(etUsername);
                String tenantCode = android.support.v4.media.a_2.b(etTenant);
                LoginActivity activity = ((LoginActivity) loginRequester);
                //======= Check & Validate login credential =======//
                activity.username = userName.trim();
                activity.tenantCode = tenantCode.trim();
                activity.domain = "sip.voiceapp.example";

                // Checks run in the order username, tenant, domain, and only the first failure
                // shows a toast for that click. The com.example.mobilephone app id gets hard-coded
                // messages, while other ids use string resources.
                if (TextUtils.isEmpty(userName.trim())) {
                    if (LoginActivity.applicationId.equals("com.example.mobilephone")) {
                        activity.appHelper.getClass();
                        SessionManager.showToast(activity, "Lütfen kullanıcı adı girin");
                    } else {
                        activity.appHelper.getClass();
                        SessionManager.showToast(activity, activity.getString(R.string.error_login_username));
                    }
                } else if (TextUtils.isEmpty(tenantCode.trim())) {
                    if (LoginActivity.applicationId.equals("com.example.mobilephone")) {
                        activity.appHelper.getClass();
                        SessionManager.showToast(activity, "Lütfen santral kodunu girin");
                    } else {
                        activity.appHelper.getClass();
                        SessionManager.showToast(activity, activity.getString(R.string.error_login_tenant));
                    }
                } else {
                    // The domain is checked only while its field is visible. The value checked is
                    // the fixed domain string, not the text in the field.
                    if (activity.etDomain.getVisibility() == View.VISIBLE) {

                        if (TextUtils.isEmpty("sip.voiceapp.example")) {
                            activity.etDomain.requestFocus();
                            activity.appHelper.getClass();
                            SessionManager.showToast(activity, activity.getString(R.string.error_login_domain));
                            if (LoginActivity.applicationId.equals("com.example.mobilephone")) {
                                activity.appHelper.getClass();
                                SessionManager.showToast(activity, "Lütfen alan adı girin");
                            } else {
                                activity.appHelper.getClass();
                                SessionManager.showToast(activity, activity.getString(R.string.error_login_domain));
                            }
                            return;
                        } else {
                            // Scans at most 20 characters. For the fixed domain, 's' at i = 0 is
                            // not a digit, so the loop breaks, isAllDigits becomes false and the
                            // numeric pattern check is skipped.
                            boolean isAllDigits = true;
                            for (int i = 0; i < "sip.voiceapp.example".length() && i < 20; i++) {
                                char c = "sip.voiceapp.example".charAt(i);
                                if (!Character.isDigit(c)) {
                                    isAllDigits = false;
                                    break;
                                }
                            }
                            // An all-digit domain fails here unless it matches
                            // Domain.numericDomainPattern. Every domain that is not stopped here
                            // still has to match WEB_URL.
                            if (isAllDigits && !"sip.voiceapp.example".matches(String.valueOf(Domain.numericDomainPattern))) {
                                if (LoginActivity.applicationId.equals("com.example.mobilephone")) {
                                    activity.appHelper.getClass();
                                    SessionManager.showToast(activity, "Lütfen geçerli alan adını girin");
                                } else {
                                    activity.appHelper.getClass();
                                    SessionManager.showToast(activity, activity.getString(R.string.error_valid_login_domain));
                                }
                                return;
                            } else {

                                Pattern pattern = Patterns.WEB_URL;
                                if (!pattern.matcher("sip.voiceapp.example").matches()) {
                                    if (LoginActivity.applicationId.equals("com.example.mobilephone")) {
                                        activity.appHelper.getClass();
                                        SessionManager.showToast(activity, "Lütfen geçerli alan adını girin");
                                    } else {
                                        activity.appHelper.getClass();
                                        SessionManager.showToast(activity, activity.getString(R.string.error_valid_login_domain));
                                    }
                                    return;
                                }
                            }

                        }
                    }
                    // The domain is saved before either login path starts.
                    PrefsManager.getInstance(activity).putString("PREF_DOMAIN_NAME", "sip.voiceapp.example");

                    PrefsManager.getInstance(activity).getClass();
                    // An empty stored API version sends the click through checkApiVersion with the
                    // current app version. Any stored value goes straight to login.
                    String apiVersion = PrefsManager.getString("PREF_API_VERSION", "");

                    if (TextUtils.isEmpty(apiVersion)) {
                        activity.appHelper.getClass();
                        activity.checkApiVersion(activity, SessionManager.getAppVersion(activity, true), false, dialog, false);
                    } else {
                        activity.login(userName.trim(), tenantCode.trim(), dialog);
                    }
                }
                return;
            }
            default: {
                Activity activity = (Activity) owner;
                SessionManager appHelper = (SessionManager) secondArg;
                SmsHolder holder = (SmsHolder) thirdArg;
                // A null result means the input failed validation, and only a non-null number
                // opens a conversation. The dialog is dismissed in both cases.
                String phoneNumber = NetworkUtils.validatePhoneNumber(activity, inputField.getText().toString(), appHelper);
                if (phoneNumber != null) {
                    ((SmsListingCallback) holder).activity.openConversation(phoneNumber, "", "");
                }
                dialog.dismiss();
                return;
            }
        }
    }

    public ActionClickListener(EditText inputField, SmsListingActivity activity, SessionManager appHelper, SmsListingCallback holder, BottomSheetDialog dialog) {
        mode = 1;
        this.inputField = inputField;
        this.owner = activity;
        this.secondArg = appHelper;
        this.thirdArg = holder;
        this.dialog = dialog;
    }
}
