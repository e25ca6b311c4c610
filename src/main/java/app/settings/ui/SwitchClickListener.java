/*
 * Makes a click on the row toggle its switch, but only while the switch is enabled. toggle goes
 * through setChecked, so checked-change listeners on the switch are notified.
 */
package app.settings.ui;

import android.view.View;

import com.ralnorix.hoduphone.utils.views.SwitchSetting;

public final class SwitchClickListener implements View.OnClickListener {
    public final SwitchSetting setting;

    @Override
    public final void onClick(View view) {
        if (this.setting.switchView.isEnabled()) {
            this.setting.switchView.toggle();
        }
    }

    public SwitchClickListener(SwitchSetting setting) {
        this.setting = setting;
    }
}
