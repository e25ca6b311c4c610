package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.session.SessionManager;

import app.settings.SettingListenerBase;

public final class NetworkSettingToggleListener extends SettingListenerBase {

    public final NetworkSettingFragment fragment;

    public NetworkSettingToggleListener(NetworkSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBoolValueChanged(boolean value) {
        SessionManager.setNetworkEnabled(value);
    }
}
