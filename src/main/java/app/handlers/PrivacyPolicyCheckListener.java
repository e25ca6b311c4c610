/*
 * Keeps the login screen's privacy-policy checkbox and the PREF_IS_PRIVACY_POLICY_ACCEPT
 * preference in step with every check change, so the choice is stored in preferences.
 */
package app.handlers;

import android.widget.CompoundButton;

import com.ralnorix.hoduphone.activity.LoginActivity;

import app.ui.PrefsManager;

public final class PrivacyPolicyCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    private final LoginActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.cbCheckPolicy.setChecked(isChecked);
        PrefsManager.getInstance(activity).putBoolean("PREF_IS_PRIVACY_POLICY_ACCEPT", isChecked);
    }

    public PrivacyPolicyCheckListener(LoginActivity activity) {
        this.activity = activity;
    }
}
