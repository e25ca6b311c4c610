package callbacks;

import android.Manifest;
import android.media.AudioManager;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import org.linphone.core.Core;

import app.preferences.SettingListener;
import app.telephony.CoreManager;
import audio.CalibrationState;

/**
 * Echo tester row: a click starts the tester (the microphone played back on the loudspeaker) and
 * the next click stops it through the page's stopEchoTester. The microphone permission is asked
 * for first when it is missing.
 */
public final class EchoTesterListener extends SettingListener {

    public final AudioSettingFragment fragment;

    public EchoTesterListener(AudioSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        SettingActivity activity = (SettingActivity) fragment.getActivity();
        Core core = CoreManager.getCore();
        CalibrationState calibrationState = CoreManager.getCalibrationState();
        if (activity == null || core == null || calibrationState == null) return;
        if (calibrationState.echoTesterRunning) {
            fragment.stopEchoTester();
            return;
        }
        if (!activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            activity.requestPermissionIfNeeded(Manifest.permission.RECORD_AUDIO);
            return;
        }
        // The tester runs at the device's output sample rate, 44100 Hz when it is unknown.
        int rate = 44100;
        String outputRate = calibrationState.audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (outputRate != null) {
            try {
                rate = Integer.parseInt(outputRate);
            } catch (NumberFormatException ignored) {
            }
        }
        calibrationState.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        CalibrationState.setSpeakerEnabled(true);
        core.startEchoTester(rate);
        calibrationState.echoTesterRunning = true;
        fragment.bsPrefEchoTester.setSubtitle("Is running");
    }
}
