package com.ralnorix.hoduphone.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.handlers.AssistantActivity;
import app.handlers.EchoCalibrationListener;
import app.session.SessionManager;
import app.telephony.CoreManager;

import audio.CalibrationState;

import com.ralnorix.jrcpabx.R;

import org.linphone.core.Config;
import org.linphone.core.Core;

/**
 * First-run echo canceller calibration. It asks for the microphone, lets the core measure the echo,
 * records the calibration as done and goes on to the screen AssistantActivity picks.
 */
public class EchoCancellerCalibrationAssistantActivity extends AssistantActivity {
    public boolean calibrationStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_echo_canceller_calibration);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startCalibration();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    /**
     * Without the microphone the core reports a failed calibration, which still ends this step.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startCalibration();
    }

    private void startCalibration() {
        if (calibrationStarted) {
            return;
        }
        Core core = CoreManager.getCore();
        if (core == null) {
            finish();
            return;
        }
        calibrationStarted = true;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_COMMUNICATION);
        CalibrationState.setIsInEcCalibration(true);
        // The listener reports the final result through onCalibrationDone().
        core.addListener(new EchoCalibrationListener(this));
        core.startEchoCancellerCalibration();
    }

    public final void onCalibrationDone() {
        Config config = SessionManager.getInstance().getConfig();
        if (config != null) {
            config.setBool("app", "echo_cancellation_calibration_done", true);
        }
        launchNextScreen();
        finish();
    }
}
