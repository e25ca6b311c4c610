package callbacks;

import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import org.linphone.core.tools.Log;

import app.preferences.SettingListener;
import app.session.SessionManager;

/**
 * Playback gain row of the audio settings: the typed value, in dB, becomes the core's playback
 * gain.
 */
public final class PlaybackGainListener extends SettingListener {

    public final AudioSettingFragment fragment;

    public PlaybackGainListener(AudioSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        try {
            float gain = Float.parseFloat(value);
            if (SessionManager.getCore() != null) {
                SessionManager.getCore().setPlaybackGainDb(gain);
            }
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
    }
}
