/*
 * Switches the account's AVPF mode between Enabled and Disabled from a toggle and enables the RR
 * interval field to match.
 */
package app.settings.callbacks;

import android.util.Log;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;

import org.linphone.core.AVPFMode;
import org.linphone.core.AccountParams;

import app.preferences.SettingListener;

public final class AvpfModeListener extends SettingListener {

    public final AccountSettingFragment fragment;

    public AvpfModeListener(AccountSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        AccountParams params;
        if (fragment.account != null) {
            params = fragment.account.getParams();
            // Changes go onto a clone of the params and take effect through setParams.
            params = params.clone();
            params.setAvpfMode(isChecked ? AVPFMode.Enabled : AVPFMode.Disabled);
            fragment.account.setParams(params);
            // The field follows the account's reported AVPF state after the update, not the raw
            // toggle value.
            fragment.tsPrefAvpfRrInterval.setEnabled(fragment.account.isAvpfEnabled());
            return;
        }
        Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
    }
}
