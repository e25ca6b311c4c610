package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

import org.linphone.core.AuthInfo;
import org.linphone.core.Factory;
import org.linphone.core.NatPolicy;

public final class StunPasswordListener extends SettingListener {
    public final NetworkSettingFragment fragment;

    /**
     * Saves the STUN server password in the core's auth info store.
     * If an auth info for the STUN user exists, it is replaced by a copy with the new password;
     * otherwise a new one is created and added.
     */
    public StunPasswordListener(NetworkSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        // Nothing is saved without a core or a NAT policy.
        if (SessionManager.getCore() != null) {
            NatPolicy natPolicy = SessionManager.getNatPolicy();
            if (natPolicy != null) {
                // Looked up by STUN username only, with null realm and domain.
                AuthInfo findAuthInfo = SessionManager.getCore().findAuthInfo(null, natPolicy.getStunServerUsername(), null);
                if (findAuthInfo != null) {
                    // The found entry is removed and a changed copy added in its place.
                    AuthInfo authInfo = findAuthInfo.clone();
                    SessionManager.getCore().removeAuthInfo(findAuthInfo);
                    authInfo.setPassword(value);
                    SessionManager.getCore().addAuthInfo(authInfo);
                } else {
                    // The STUN username serves as both username and user id.
                    AuthInfo authInfo = Factory.instance().createAuthInfo(natPolicy.getStunServerUsername(),
                            natPolicy.getStunServerUsername(), value, null, null, null);
                    SessionManager.getCore().addAuthInfo(authInfo);
                }
            }
        }
    }
}
