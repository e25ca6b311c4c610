/*
 * Applies the video device picked from a list setting straight to the core; unlike most listeners
 * here it does not check that a core exists.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class VideoDeviceListener extends SettingListener {

    public final VideoSettingFragment fragment;

    public VideoDeviceListener(VideoSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onListValueChanged(String device) {
        SessionManager.getCore().setVideoDevice(device);
    }
}
