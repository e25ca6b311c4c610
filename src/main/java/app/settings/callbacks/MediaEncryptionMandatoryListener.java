/*
 * Makes media encryption mandatory or optional on the session core, following the toggle. Nothing
 * happens when SessionManager has no core.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.session.SessionManager;

public final class MediaEncryptionMandatoryListener extends SettingListener {

    public final CallSettingFragment fragment;

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setMediaEncryptionMandatory(isChecked);
        }
    }

    public MediaEncryptionMandatoryListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
