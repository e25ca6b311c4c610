package settings;

import com.ralnorix.hoduphone.fragments.ContactSettingFragment;

import app.preferences.SettingListener;

/**
 * Saves whether the contacts show their organization, in the "app" section; with no config,
 * nothing is saved.
 */
public final class ContactOrganizationListener extends SettingListener {

    public final ContactSettingFragment fragment;

    public ContactOrganizationListener(ContactSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (fragment.configManager.getConfig() != null) {
            fragment.configManager.getConfig().setBool("app", "display_contact_organization", isChecked);
        }
    }
}
