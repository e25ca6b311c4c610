/*
 * Sets the second port of the tunnel config from the typed text, then applies the changes through
 * CoreManager.
 */
package app.settings.callbacks;

import android.util.Log;

import app.preferences.SettingListener;

import app.telephony.CoreManager;
import com.ralnorix.hoduphone.fragments.TunnelSettingFragment;

import org.linphone.core.TunnelConfig;

public final class SecondaryTunnelPortListener extends SettingListener {

    public final TunnelSettingFragment fragment;

    @Override
    public void onTextChanged(String value) {
        try {
            // Any text that parses as an int is used, with no range check. "443" sets port2 and
            // applies it, while "" or "abc" is only logged and nothing changes.
            int port = Integer.parseInt(value);
            TunnelConfig config = fragment.manager.getTunnelConfig();
            // With no tunnel config, the port is dropped and no changes are applied.
            if (config != null) {
                config.setPort2(port);
                CoreManager.getInstance().applyChanges();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("TunnelSettingFragment", "onTextValueChanged: " + e.getMessage());
        }
    }

    public SecondaryTunnelPortListener(TunnelSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
