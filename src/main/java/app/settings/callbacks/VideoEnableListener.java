package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

public final class VideoEnableListener extends SettingListener {
    public final VideoSettingFragment fragment;

    /**
     * Enables or disables video. When disabled, the preview, auto accept and
     * initiate-with-video options are unchecked as well; the video options are
     * then shown or hidden via setVideoOptionsVisible.
     */
    public VideoEnableListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // The core flag is set before dependent switches are cleared.
        SessionManager.setVideoEnabled(isChecked);
        if (!isChecked) { // If video is disabled, disable preview & autoaccept also not initiate with video call
            fragment.swPrefVideoPreview.setChecked(false);
            fragment.swPrefVideoAutomaticallyAcceptVideo.setChecked(false);
            fragment.swPrefVideoInitiateCallWithVideo.setChecked(false);
        }
        // Called for both states, so re-enabling shows the options again with their switches still
        // unchecked.
        fragment.setVideoOptionsVisible(isChecked);
    }
}
