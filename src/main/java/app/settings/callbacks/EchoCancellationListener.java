/*
 * Enables or disables echo cancellation on the core from a toggle; when no core exists the change
 * is dropped without any record.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class EchoCancellationListener extends SettingListener {

    public final AudioSettingFragment fragment;

    public EchoCancellationListener(AudioSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setEchoCancellationEnabled(value);
        }
    }
}
