package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import app.telephony.CoreManager;

/**
 * Audio state of the phone: echo tester and echo canceller calibration flags, and the audio route
 * (earpiece, speaker, wired headset, Bluetooth) set through Android's AudioManager.
 */
public final class CalibrationState {

    private static boolean inEcCalibration;

    public final AudioManager audioManager;
    public boolean echoTesterRunning;

    public CalibrationState(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void setIsInEcCalibration(boolean inCalibration) {
        inEcCalibration = inCalibration;
    }

    /**
     * Routes the sound to the phone itself: the loudspeaker when enabled, else the earpiece (or a
     * plugged headset). Bluetooth is left.
     */
    public static void setSpeakerEnabled(boolean enabled) {
        CalibrationState state = CoreManager.getCalibrationState();
        if (state == null) return;
        state.stopBluetooth();
        state.audioManager.setSpeakerphoneOn(enabled);
    }

    public boolean isSpeakerEnabled() {
        return audioManager.isSpeakerphoneOn();
    }

    public boolean isBluetoothAvailable() {
        return hasOutput(AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
    }

    public boolean isHeadsetAvailable() {
        return hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADSET)
                || hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
                || hasOutput(AudioDeviceInfo.TYPE_USB_HEADSET);
    }

    public boolean isAudioRoutedToBluetooth() {
        return isBluetoothAvailable() && audioManager.isBluetoothScoOn();
    }

    public boolean isAudioRoutedToHeadset() {
        return isHeadsetAvailable() && !audioManager.isSpeakerphoneOn() && !audioManager.isBluetoothScoOn();
    }

    public void routeAudioToBluetooth() {
        if (!isBluetoothAvailable()) return;
        audioManager.setSpeakerphoneOn(false);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    /**
     * A plugged headset takes the sound as soon as the speaker and Bluetooth are off.
     */
    public void routeAudioToHeadset() {
        stopBluetooth();
        audioManager.setSpeakerphoneOn(false);
    }

    private void stopBluetooth() {
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    private boolean hasOutput(int type) {
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == type) return true;
        }
        return false;
    }
}
