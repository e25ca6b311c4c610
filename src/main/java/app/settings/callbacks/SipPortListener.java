package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

import org.linphone.core.tools.Log;

/**
 * Stores the typed SIP port for UDP and TCP. Text that is not a number is logged and ignored.
 */
public final class SipPortListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public SipPortListener(NetworkSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        try {
            int port = Integer.parseInt(value);
            SessionManager.setSipPort(port);
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
    }
}
