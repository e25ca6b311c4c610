/*
 * Switch callback that saves the auto-start switch as the boolean app/auto_start in the core
 * manager's config.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

import app.preferences.SettingListener;

public final class AutoStartListener extends SettingListener {
    public final AdvanceSettingFragment fragment;

    /**
     * Saves the auto start option.
     */
    public AutoStartListener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // When the config is null, the change is not saved at all and nothing is logged.
        if (fragment.coreManager.getConfig() != null)
            fragment.coreManager.getConfig().setBool("app", "auto_start", isChecked);
    }
}
