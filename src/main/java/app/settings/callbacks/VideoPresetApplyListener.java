/*
 * Passes the chosen video preset value straight to the fragment manager's applyVideoPreset when
 * the list value changes.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

public final class VideoPresetApplyListener extends SettingListener {

    public final VideoSettingFragment fragment;

    @Override
    public void onListValueChanged(String value) {
        fragment.manager.applyVideoPreset(value);
    }

    public VideoPresetApplyListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
