/*
 * Switch callback that sets the session core's Wi-Fi-only mode from the switch.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

public final class WifiOnlyListener extends SettingListener {
    public final NetworkSettingFragment fragment;

    /**
     * Sets whether the core only uses Wi-Fi.
     */
    public WifiOnlyListener(NetworkSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // With no core the change is ignored, and nothing keeps it for later.
        if (SessionManager.getCore() != null)
            SessionManager.getCore().setWifiOnlyEnabled(isChecked);
    }
}
