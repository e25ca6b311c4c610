package app.settings.callbacks;

import app.widgets.BaseListener;

import app.telephony.CoreManager;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;

import app.preferences.SessionManager;

/**
 * Sets dual mode directly on the core's tunnel object, not through the stored tunnel config.
 */
public final class TunnelDualModeListener extends BaseListener {
    public final TunnelSettingFragment fragment;
    @Override
    public void onCheckedChanged(boolean isChecked) {
        boolean value = isChecked;
        CoreManager.getInstance().applyChanges();
        SessionManager.getCore().getTunnel().setDualModeEnabled(value);
    }

    public TunnelDualModeListener(TunnelSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
