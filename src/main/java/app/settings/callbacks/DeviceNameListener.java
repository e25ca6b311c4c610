/*
 * Stores the typed device name under section "app", key "device_name", in the core manager's
 * config, and writes nothing when there is no config.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

public final class DeviceNameListener extends SettingListener {

    public final AdvanceSettingFragment fragment;

    @Override
    public void onTextChanged(String value) {
        if (fragment.coreManager.getConfig() != null) {
            fragment.coreManager.getConfig().setString("app", "device_name", value);
        }
    }

    public DeviceNameListener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
