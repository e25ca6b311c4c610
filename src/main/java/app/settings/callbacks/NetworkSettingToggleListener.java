/*
 * Forwards the toggle to the static SessionManager.setNetworkEnabled, with no core check first,
 * unlike the listeners that call getCore.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class NetworkSettingToggleListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public NetworkSettingToggleListener(NetworkSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        SessionManager.setNetworkEnabled(value);
    }
}
