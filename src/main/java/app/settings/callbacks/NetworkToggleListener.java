package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.settings.SettingListenerBase;

public final class NetworkToggleListener extends SettingListenerBase {

    public final NetworkSettingFragment fragment;

    public NetworkToggleListener(NetworkSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBoolValueChanged(boolean value) {
        fragment.coreManager.setNetworkToggle(value);
    }
}
