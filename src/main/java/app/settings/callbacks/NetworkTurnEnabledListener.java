/*
 * Turns TURN on or off in the core's NAT policy and then enables or disables the TURN username and
 * password fields.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;
import com.ralnorix.hoduphone.utils.views.TextSetting;

import org.linphone.core.NatPolicy;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class NetworkTurnEnabledListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public NetworkTurnEnabledListener(NetworkSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        if (SessionManager.getCore() != null) {
            // The policy is changed and set back on the core; if the session has no NAT policy
            // nothing is written.
            NatPolicy natPolicy = SessionManager.getNatPolicy();
            if (natPolicy != null) {
                natPolicy.setTurnEnabled(isChecked);
                SessionManager.getCore().setNatPolicy(natPolicy);
            }
        }
        // The username and password fields follow SessionManager.isTurnEnabled() rather than isChecked, so
        // they show the state the session reports even when nothing was written.
        TextSetting textSetting = fragment.tsPrefTurnUsername;
        // Without a core this part still runs, so the fields are refreshed even when the toggle
        // had no effect.
        boolean isTurnEnabled = SessionManager.isTurnEnabled();
        textSetting.setEnabled(isTurnEnabled);
        textSetting = fragment.tsPrefTurnPasswd;
        isTurnEnabled = SessionManager.isTurnEnabled();
        textSetting.setEnabled(isTurnEnabled);
    }
}
