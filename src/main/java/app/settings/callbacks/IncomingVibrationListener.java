/*
 * Stores the incoming-call vibration toggle under section "app", key "incoming_call_vibration", in
 * the fragment's settings config. Nothing is written when there is no config.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

public final class IncomingVibrationListener extends SettingListener {

    public final CallSettingFragment fragment;

    @Override
    public void onBooleanChanged(boolean isChecked) {
        boolean value = isChecked;
        if (fragment.settings.getConfig() != null) {
            fragment.settings.getConfig().setBool("app", "incoming_call_vibration", value);
        }
    }

    public IncomingVibrationListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
