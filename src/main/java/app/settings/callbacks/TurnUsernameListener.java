package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

import org.linphone.core.AuthInfo;
import org.linphone.core.Factory;
import org.linphone.core.NatPolicy;

/**
 * Sets the TURN (STUN server) username of the core's NAT policy. The auth info that holds the
 * TURN password is kept under the username: an existing one is replaced by a copy with the new
 * name, otherwise a new one without password is added.
 */
public final class TurnUsernameListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public TurnUsernameListener(NetworkSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        // Nothing is saved without a core or a NAT policy.
        if (SessionManager.getCore() != null) {
            NatPolicy natPolicy = SessionManager.getNatPolicy();
            if (natPolicy != null) {
                // Looked up by the old username only, with null realm and domain.
                AuthInfo findAuthInfo = SessionManager.getCore().findAuthInfo(null, natPolicy.getStunServerUsername(), null);
                if (findAuthInfo != null) {
                    AuthInfo authInfo = findAuthInfo.clone();
                    SessionManager.getCore().removeAuthInfo(findAuthInfo);
                    authInfo.setUsername(value);
                    authInfo.setUserid(value);
                    SessionManager.getCore().addAuthInfo(authInfo);
                } else {
                    AuthInfo authInfo = Factory.instance().createAuthInfo(value, value, null, null, null, null);
                    SessionManager.getCore().addAuthInfo(authInfo);
                }
                natPolicy.setStunServerUsername(value);
                SessionManager.getCore().setNatPolicy(natPolicy);
            }
        }
    }
}
