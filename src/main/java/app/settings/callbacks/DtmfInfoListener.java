/*
 * Sets on the session core whether DTMF tones are sent as SIP INFO messages, following the toggle.
 * Nothing happens when SessionManager has no core.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.session.SessionManager;

public final class DtmfInfoListener extends SettingListener {

    public final CallSettingFragment fragment;

    @Override
    public void onBooleanChanged(boolean isChecked) {
        boolean value = isChecked;
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setUseInfoForDtmf(value);
        }
    }

    public DtmfInfoListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
