package callbacks;

import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

/**
 * Adaptive rate control switch of the audio settings; without a core the toggle changes nothing.
 */
public final class SmsNumbersCallback extends SettingListener {

    public final AudioSettingFragment fragment;

    public SmsNumbersCallback(AudioSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (SessionManager.getCore() != null) {
            SessionManager.getCore().setAdaptiveRateControlEnabled(isChecked);
        }
    }
}
