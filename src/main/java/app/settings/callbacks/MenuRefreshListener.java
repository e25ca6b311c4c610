/*
 * Forwards a click on its setting to the menu fragment's openAudioSettings.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;

import app.preferences.SettingListener;

public final class MenuRefreshListener extends SettingListener {

    public final MenuSettingsFragment fragment;

    @Override
    public void onSettingClicked() {
        fragment.openAudioSettings();
    }

    public MenuRefreshListener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
