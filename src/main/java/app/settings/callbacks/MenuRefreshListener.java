package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;

import app.widgets.BaseListener;

/**
 * A click opens the audio settings through the owning fragment.
 */
public final class MenuRefreshListener extends BaseListener {

    public final MenuSettingsFragment fragment;

    @Override
    public void onClick() {
        fragment.openAudioSettings();
    }

    public MenuRefreshListener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
