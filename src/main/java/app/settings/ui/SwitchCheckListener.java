/*
 * Passes a switch's checked-state changes to the owning SwitchSetting's listener as
 * onBooleanChanged. The listener is looked up on each event, so one set later is still reached,
 * and a null listener drops the change.
 */
package app.settings.ui;

import android.widget.CompoundButton;

import com.ralnorix.hoduphone.utils.views.SwitchSetting;

import app.preferences.SettingListener;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchSetting setting;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingListener listener = this.setting.listener;
        if (listener != null) {
            listener.onBooleanChanged(isChecked);
        }
    }

    public SwitchCheckListener(SwitchSetting setting) {
        this.setting = setting;
    }
}
