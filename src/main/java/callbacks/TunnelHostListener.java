package callbacks;

import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;

import org.linphone.core.TunnelConfig;

import app.preferences.SettingListener;
import app.telephony.CoreManager;

/**
 * Writes the primary tunnel host, then applies changes. Without a tunnel config, nothing is
 * stored.
 */
public final class TunnelHostListener extends SettingListener {

    public final TunnelSettingFragment fragment;

    public TunnelHostListener(TunnelSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        TunnelConfig config = fragment.manager.getTunnelConfig();
        if (config != null) {
            config.setHost(value);
            CoreManager.getInstance().applyChanges();
        }
    }
}
