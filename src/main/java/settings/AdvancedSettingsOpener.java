/*
 * Opens the advanced settings page when its menu row is tapped. It pushes an
 * AdvanceSettingFragment, titled from a string resource, onto the fragment's host activity.
 */
package settings;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;

/**
 * Opens the advanced settings page from the menu; nothing happens once the fragment has no
 * activity.
 */
public final class AdvancedSettingsOpener extends SettingListener {

    public final MenuSettingsFragment fragment;

    public AdvancedSettingsOpener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        // getActivity() returns null once the fragment is detached, and this check stops a late
        // tap from failing. The cast assumes the host is a SettingActivity.
        if (fragment.getActivity() != null) {
            ((SettingActivity) fragment.getActivity()).addFragment(new AdvanceSettingFragment(),
                    fragment.getString(R.string.pref_advanced_title), true);
        }
    }
}
