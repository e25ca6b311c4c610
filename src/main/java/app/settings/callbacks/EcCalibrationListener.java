/*
 * Receives echo-canceller calibration results from the core and shows the outcome on the audio
 * settings screen. Once calibration ends it unregisters itself, clears the in-calibration flag,
 * updates the subtitle and the echo-cancellation switch, and puts the audio mode back to normal.
 */
package app.settings.callbacks;

import android.media.AudioManager;

import com.ralnorix.hoduphone.fragments.AudioSettingFragment;
import com.ralnorix.jrcpabx.R;

import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.EcCalibratorStatus;

import audio.CalibrationState;
import app.telephony.CoreManager;
import android.content.Context;

public final class EcCalibrationListener extends CoreListenerStub {

    public final AudioSettingFragment fragment;

    public EcCalibrationListener(AudioSettingFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public final void onEcCalibrationResult(Core core, EcCalibratorStatus status, int delayMs) {
        // Progress reports return early so the listener stays registered until a final status
        // arrives.
        if (status == EcCalibratorStatus.InProgress) {
            return;
        }
        core.removeListener(this);
        CoreManager.getInstance();
        CalibrationState.setIsInEcCalibration(false);
        if (status == EcCalibratorStatus.DoneNoEcho) {
            fragment.bsPrefEchoCancellerCalibration.setSubtitle(fragment.getString(R.string.no_echo));
        } else if (status == EcCalibratorStatus.Done) {
            // delayMs is passed as a string argument, so a delay of 120 fills the format with
            // "120".
            fragment.bsPrefEchoCancellerCalibration.setSubtitle(String.format(fragment.getString(R.string.ec_calibrated), new Object[]{String.valueOf(delayMs)}));
        } else if (status == EcCalibratorStatus.Failed) {
            fragment.bsPrefEchoCancellerCalibration.setSubtitle(fragment.getString(R.string.failed));
        }
        // Echo cancellation is switched on for Done and Failed alike; only DoneNoEcho turns it
        // off.
        fragment.swPrefEchoCancellation.setChecked(status != EcCalibratorStatus.DoneNoEcho);
        ((AudioManager) fragment.getActivity().getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
    }
}
