package app.settings.callbacks;

import app.widgets.BaseListener;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

/**
 * Hands the chosen preset name to the manager, which applies it.
 */
public final class VideoPresetApplyListener extends BaseListener {

    public final VideoSettingFragment fragment;

    @Override
    public void onValueChanged(String value) {
        fragment.manager.applyVideoPreset(value);
    }

    public VideoPresetApplyListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
