package settings;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;

import app.preferences.SettingListener;

/**
 * Saves whether contact shortcuts are created, in the "app" section; with no config, nothing is
 * saved.
 */
public final class ContactShortcutsListener extends SettingListener {

    public final ContactSettingFragment fragment;

    public ContactShortcutsListener(ContactSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (fragment.configManager.getConfig() != null) {
            fragment.configManager.getConfig().setBool("app", "shortcuts", isChecked);
        }
    }
}
