/*
 * Switch callback that passes the advanced-mode switch state straight to the fragment's core
 * manager.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

import app.preferences.SettingListener;

public final class AdvanceToggleListener extends SettingListener {
    public final AdvanceSettingFragment fragment;

    public AdvanceToggleListener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // Both checked and unchecked states are forwarded unchanged, with no null check on the
        // core manager.
        fragment.coreManager.setAdvancedMode(isChecked);
    }
}
