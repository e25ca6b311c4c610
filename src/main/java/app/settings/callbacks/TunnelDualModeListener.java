/*
 * Sets dual mode on the session core's tunnel from the toggle. It calls CoreManager.applyChanges
 * first, so that call runs before the flag changes.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import app.telephony.CoreManager;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;

import app.session.SessionManager;

public final class TunnelDualModeListener extends SettingListener {
    public final TunnelSettingFragment fragment;
    @Override
    public void onBooleanChanged(boolean isChecked) {
        boolean value = isChecked;
        // The core and its tunnel are used without null checks.
        CoreManager.getInstance().applyChanges();
        SessionManager.getCore().getTunnel().setDualModeEnabled(value);
    }

    public TunnelDualModeListener(TunnelSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
