/*
 * Click callback on the settings menu that asks SettingActivity to open the account settings page
 * at a fixed index.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;

import app.preferences.SettingListener;

public final class SettingsPageOpener extends SettingListener {
    public final MenuSettingsFragment fragment;
    /**
     * The index is chosen when the listener is built, so each menu row can pass its own.
     */
    public final int pageIndex;

    /**
     * Opens the settings page with the given index.
     */
    public SettingsPageOpener(MenuSettingsFragment fragment, int pageIndex) {
        super(0);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    /**
     * Unlike the chat opener, there is no null check on the activity here, so the fragment must be
     * attached when it is clicked.
     */
    @Override
    public void onSettingClicked() {
        ((SettingActivity) fragment.getActivity()).openAccountSettings(pageIndex, true);
    }
}
