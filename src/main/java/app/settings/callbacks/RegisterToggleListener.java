/*
 * Switch callback that sets whether the fragment's account registers, by writing a cloned
 * parameter set back to the account.
 */
package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import app.preferences.SettingListener;

import org.linphone.core.AccountParams;

public final class RegisterToggleListener extends SettingListener {
    public final AccountSettingFragment fragment;

    /**
     * Toggles the SIP account REGISTER registration activation state.
     */
    public RegisterToggleListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // Without an account nothing is changed; only an error is logged.
        if (fragment.account != null) {
            AccountParams params = fragment.account.getParams().clone();
            // This is inverted: a checked switch disables registration, and an unchecked switch
            // enables it.
            params.setRegisterEnabled(!isChecked);
            fragment.account.setParams(params);
        } else
            Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
    }
}
