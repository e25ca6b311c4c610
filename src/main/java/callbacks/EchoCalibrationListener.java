package callbacks;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.AudioSettingFragment;

import org.linphone.core.Core;

import app.preferences.SettingListener;
import app.settings.callbacks.EcCalibrationListener;
import app.telephony.CoreManager;
import audio.CalibrationState;

/**
 * Echo canceller calibration row: starts a calibration on the core. EcCalibrationListener shows
 * the result on the same row and puts the audio mode back to normal. The microphone permission is
 * asked for first when it is missing.
 */
public final class EchoCalibrationListener extends SettingListener {

    public final AudioSettingFragment fragment;

    public EchoCalibrationListener(AudioSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        SettingActivity activity = (SettingActivity) fragment.getActivity();
        Core core = CoreManager.getCore();
        if (activity == null || core == null) return;
        if (!activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            activity.requestPermissionIfNeeded(Manifest.permission.RECORD_AUDIO);
            return;
        }
        // The echo tester holds the microphone, so it is stopped before calibrating.
        CalibrationState calibrationState = CoreManager.getCalibrationState();
        if (calibrationState != null && calibrationState.echoTesterRunning) {
            fragment.stopEchoTester();
        }
        fragment.bsPrefEchoCancellerCalibration.setSubtitle("Is calibrating");
        CalibrationState.setIsInEcCalibration(true);
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_COMMUNICATION);
        core.addListener(new EcCalibrationListener(fragment));
        core.startEchoCancellerCalibration();
    }
}
