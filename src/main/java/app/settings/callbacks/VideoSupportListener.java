/*
 * Switch callback that passes the video-supported switch state to SessionManager.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

public final class VideoSupportListener extends SettingListener {
    public final VideoSettingFragment fragment;

    public VideoSupportListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // No UI is updated here, unlike the video enable callbacks.
        SessionManager.setVideoSupported(isChecked);
    }
}
