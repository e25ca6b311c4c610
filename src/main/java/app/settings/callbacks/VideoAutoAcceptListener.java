/*
 * Sets whether incoming video is accepted automatically by changing the core's video activation
 * policy from a toggle.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import org.linphone.core.VideoActivationPolicy;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class VideoAutoAcceptListener extends SettingListener {

    public final VideoSettingFragment fragment;

    public VideoAutoAcceptListener(VideoSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        if (SessionManager.getCore() != null) {
            // The policy is fetched, changed and set back on the core, so its other settings keep
            // their current values.
            VideoActivationPolicy videoActivationPolicy = SessionManager.getCore().getVideoActivationPolicy();
            videoActivationPolicy.setAutomaticallyAccept(isChecked);
            SessionManager.getCore().setVideoActivationPolicy(videoActivationPolicy);
        }
    }
}
