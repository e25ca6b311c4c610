package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

import org.linphone.core.NatPolicy;

/**
 * Sets the STUN server of the core's NAT policy. ICE and TURN need a STUN server, so their
 * switches are usable only while the value is not empty.
 */
public final class StunServerListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public StunServerListener(NetworkSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        // Nothing is saved without a core or a NAT policy.
        if (SessionManager.getCore() != null) {
            NatPolicy natPolicy = SessionManager.getNatPolicy();
            if (natPolicy != null) {
                natPolicy.setStunServer(value);
                SessionManager.getCore().setNatPolicy(natPolicy);
            }
        }
        boolean hasStunServer = value != null && !value.isEmpty();
        fragment.swPrefIceEnable.setEnabled(hasStunServer);
        fragment.swPrefTurnEnable.setEnabled(hasStunServer);
    }
}
