/*
 * Passes the IPv6 toggle straight to the core's setIpv6Enabled; without a core the change is lost
 * and nothing is retried.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class Ipv6EnabledListener extends SettingListener {

    public final NetworkSettingFragment fragment;

    public Ipv6EnabledListener(NetworkSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setIpv6Enabled(value);
        }
    }
}
