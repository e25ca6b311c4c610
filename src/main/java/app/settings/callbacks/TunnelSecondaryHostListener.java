/*
 * Sets the second tunnel host from the typed text and applies the changes through CoreManager.
 * When there is no tunnel config, both steps are skipped.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import app.telephony.CoreManager;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;

import org.linphone.core.TunnelConfig;

public final class TunnelSecondaryHostListener extends SettingListener {

    public final TunnelSettingFragment fragment;

    @Override
    public void onTextChanged(String value) {
        TunnelConfig config = fragment.manager.getTunnelConfig();
        if (config != null) {
            // The text is passed through unchecked, so an empty host is stored as typed.
            config.setHost2(value);
            CoreManager.getInstance().applyChanges();
        }
    }

    public TunnelSecondaryHostListener(TunnelSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
