package callbacks;

import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import org.linphone.core.tools.Log;

import app.preferences.SettingListener;

/**
 * Stores the picked codec bitrate limit (kbit/s) under "audio"/"codec_bitrate_limit", the key the
 * page reads back; with no config, nothing is stored.
 */
public final class CodecBitrateLimitListener extends SettingListener {

    public final AudioSettingFragment fragment;

    public CodecBitrateLimitListener(AudioSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onListValueChanged(String value) {
        try {
            int bitrate = Integer.parseInt(value);
            if (fragment.coreManager.getConfig() != null) {
                fragment.coreManager.getConfig().setInt("audio", "codec_bitrate_limit", bitrate);
            }
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
    }
}
