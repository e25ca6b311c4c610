package callbacks;

import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import org.linphone.core.tools.Log;

import app.preferences.SettingListener;
import app.session.SessionManager;

/**
 * Preferred frame rate list of the video settings: the picked value ("0" for none) becomes the
 * core's preferred frame rate; without a core, nothing changes.
 */
public final class VideoFpsListener extends SettingListener {

    public final VideoSettingFragment fragment;

    public VideoFpsListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onListValueChanged(String value) {
        try {
            int fps = Integer.parseInt(value);
            if (SessionManager.getCore() != null) {
                SessionManager.getCore().setPreferredFramerate(fps);
            }
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
    }
}
