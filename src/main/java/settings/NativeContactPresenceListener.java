package settings;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;

import app.preferences.SettingListener;

/**
 * Saves whether presence is stored in the native contacts, in the "app" section; with no config,
 * nothing is saved.
 */
public final class NativeContactPresenceListener extends SettingListener {

    public final ContactSettingFragment fragment;

    public NativeContactPresenceListener(ContactSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (fragment.configManager.getConfig() != null) {
            fragment.configManager.getConfig().setBool("app", "store_presence_in_native_contact", isChecked);
        }
    }
}
