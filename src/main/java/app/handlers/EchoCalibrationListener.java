package app.handlers;

import android.content.Context;
import android.media.AudioManager;

import app.telephony.CoreManager;

import com.ralnorix.hoduphone.activity.EchoCancellerCalibrationAssistantActivity;

import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.EcCalibratorStatus;

/**
 * Core listener for the echo-canceller calibration result.
 * <p>
 * Intermediate {@code InProgress} results are ignored; a final result unregisters this
 * listener, clears the calibration state, notifies the activity and resets the audio mode.
 */
public final class EchoCalibrationListener extends CoreListenerStub {

    public final EchoCancellerCalibrationAssistantActivity activity;

    public EchoCalibrationListener(EchoCancellerCalibrationAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEcCalibrationResult(Core core, EcCalibratorStatus status, int rate) {
        // InProgress is an intermediate result. Any other status is final, and the cleanup runs
        // once because the listener removes itself.
        if (status != EcCalibratorStatus.InProgress) {
            // Removed first so later results from the core cannot repeat the cleanup.
            core.removeListener(this);
            CoreManager.getCalibrationState().setIsInEcCalibration(false);
            // The audio mode is reset to normal after the activity has been notified.
            activity.onCalibrationDone();
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        }
    }
}
