/*
 * Stores the chosen FPS mode and shows the preferred-FPS list and the bandwidth limit field only
 * for "custom"; 0 is VISIBLE and 8 is GONE.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import app.preferences.SettingListener;

public final class VideoFpsModeListener extends SettingListener {

    public final VideoSettingFragment fragment;

    public VideoFpsModeListener(VideoSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onListValueChanged(String value) {
        fragment.manager.setFpsMode(value);
        fragment.lsPrefPreferredFps.setVisibility(value.equals("custom") ? 0 : 8);
        fragment.tsPrefBandwidthLimit.setVisibility(!value.equals("custom") ? 8 : 0);
    }
}
