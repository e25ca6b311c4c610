/*
 * Sets on the session core whether DTMF tones are sent as RFC 2833 events, following the toggle.
 * Nothing happens when SessionManager has no core.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.session.SessionManager;

public final class Rfc2833DtmfListener extends SettingListener {

    public final CallSettingFragment fragment;

    @Override
    public void onBooleanChanged(boolean isChecked) {
        boolean value = isChecked;
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setUseRfc2833ForDtmf(value);
        }
    }

    public Rfc2833DtmfListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
