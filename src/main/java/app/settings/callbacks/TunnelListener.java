/*
 * Stores the chosen tunnel mode string under section "app", key "tunnel", in the fragment
 * manager's config, then applies the changes through CoreManager.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import app.telephony.CoreManager;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;

public final class TunnelListener extends SettingListener {

    public final TunnelSettingFragment fragment;

    @Override
    public void onListValueChanged(String value) {
        fragment.manager.getConfig().setString("app", "tunnel", value);
        CoreManager.getInstance().applyChanges();
    }

    public TunnelListener(TunnelSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
