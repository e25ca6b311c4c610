package callbacks;

import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import org.linphone.core.tools.Log;

import app.preferences.SettingListener;
import app.session.SessionManager;

/**
 * Microphone gain row of the audio settings: the typed value, in dB, becomes the core's mic gain.
 */
public final class ChatRoomStateListener extends SettingListener {

    public final AudioSettingFragment fragment;

    public ChatRoomStateListener(AudioSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        try {
            // Text that is not a number is logged and nothing changes; without a core, nothing
            // changes either.
            float gain = Float.parseFloat(value);
            if (SessionManager.getCore() != null) {
                SessionManager.getCore().setMicGainDb(gain);
            }
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
    }
}
