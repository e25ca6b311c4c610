/*
 * A click callback that, through the menu fragment's host activity, pushes a new contact settings
 * page whose title comes from the pref_contact_title string.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.ContactSettingFragment;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;

/**
 * Opens the contact settings from the menu (the page ContactSettingFragment, whose back arrow returns here).
 */
public final class ContactSettingsOpener extends SettingListener {
    public final MenuSettingsFragment fragment;

    public ContactSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        // getActivity() is null once the fragment is detached, and the click then does nothing;
        // otherwise the host is cast to SettingActivity.
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).addFragment(new ContactSettingFragment(), fragment.getString(R.string.pref_contact_title), true);
        }
    }
}
