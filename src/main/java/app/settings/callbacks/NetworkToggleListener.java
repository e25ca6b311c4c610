/*
 * Forwards the toggle to setNetworkToggle on the fragment's coreManager, so that manager must be
 * set before the switch is used.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.preferences.SettingListener;

public final class NetworkToggleListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public NetworkToggleListener(NetworkSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        fragment.coreManager.setNetworkToggle(value);
    }
}
