/*
 * Switches random SIP port use on or off: saves the flag, sets the port to -1 or to 5060, and
 * shows the port field only when random ports are off.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class RandomPortListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public RandomPortListener(NetworkSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        if (fragment.coreManager.getConfig() != null) {
            fragment.coreManager.getConfig().setBool("app", "random_port", isChecked);
            if (isChecked) {
                SessionManager.setSipPort(-1);
            } else {
                SessionManager.setSipPort(5060);
            }
        }
        // Visibility reads isRandomPortEnabled after the write: 8 (GONE) hides the field when
        // random, 0 (VISIBLE) shows it.
        fragment.tsPrefSipPort.setVisibility(fragment.coreManager.isRandomPortEnabled() ? 8 : 0);
    }
}
