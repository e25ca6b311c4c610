package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import app.session.SessionManager;

import app.settings.SettingListenerBase;

public final class EchoCancellationListener extends SettingListenerBase {

    public final AudioSettingFragment fragment;

    public EchoCancellationListener(AudioSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBoolValueChanged(boolean value) {
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setEchoCancellationEnabled(value);
        }
    }
}
