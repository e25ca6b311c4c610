/*
 * Handles another set of CallActivity buttons, with the branch chosen by an action code fixed at
 * construction. The branches toggle the keypad with the DTMF label shown, toggle the current call
 * or conference, start video after a camera permission check, route audio to Bluetooth, forward
 * keyFour taps, and turn the speaker off. It shares the keypad views and key containers that
 * CallControlClickListener2's case 0 sets up.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.jrcpabx.R;

import app.ui.PrefsManager;

public final class CallOptionClickListener implements View.OnClickListener {

    private final int action;
    private final CallActivity activity;

    @Override
    public final void onClick(View v) {

        switch (action) {

            case 0:
                activity.dtmfLabel.setVisibility(View.VISIBLE);
                activity.dtmfText.setVisibility(View.GONE);

                // Unlike case 0 of CallControlClickListener2, this path shows dtmfLabel and hides
                // dtmfText before toggling; e.g. a visible keypad becomes GONE, the call info
                // returns, and rows C and D plus dtmfControls hide.
                View keypad = activity.findViewById(R.id.numpad);
                boolean isVisible = keypad.getVisibility() == View.VISIBLE;

                keypad.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                activity.dialpadButton.setSelected(!isVisible);

                activity.callInfoLayout
                        .setVisibility(isVisible ? View.VISIBLE : View.GONE);

                activity.buttonRowD
                        .setVisibility(isVisible ? View.GONE : View.VISIBLE);

                activity.buttonRowC
                        .setVisibility(isVisible ? View.GONE : View.VISIBLE);

                activity.dtmfControls
                        .setVisibility(isVisible ? View.GONE : View.VISIBLE);

                // Clears any entered digits on each toggle and keeps the field non-focusable and
                // non-clickable.
                if (activity.dtmfText != null) {
                    activity.dtmfText.setText("");
                    activity.dtmfText.setFocusable(false);
                    activity.dtmfText.setClickable(false);
                }
                break;

            case 1:
                // During an active conference the conference call is toggled. Otherwise the call
                // shown is (a paused call is no longer the core's current call).
                if (activity.core.getConference() != null &&
                        activity.core.getConference().isIn()) {
                    activity.toggleCall(activity.conferenceCall);
                } else {
                    activity.toggleCall(activity.activeCall);
                }
                break;

            case 2: {
                int requestCode = CallActivity.REQUEST_CODE;
                // startVideo runs only when requestPermission returns true for the camera
                // permission with request code 0; a false return leaves the call unchanged.
                if (activity.requestPermission(
                        0, "android.permission.CAMERA")) {
                    activity.startVideo();
                }
                break;
            }

            case 3:
                activity.calibrationState.routeAudioToBluetooth();
                activity.speakerButton
                        .setSelected(activity.calibrationState.isAudioRoutedToBluetooth());

                activity.speakerIcon
                        .setSelected(!activity.calibrationState.isAudioRoutedToHeadset()
                                && !activity.calibrationState.isAudioRoutedToBluetooth());
                break;

            case 4:
                // keyFour is assigned in case 0 of CallControlClickListener2, which binds it to
                // this class with code 4, so that keypad must have been opened first.
                activity.keyFour.getChildAt(0).performClick();
                break;

            default:
                // Turns the speaker off, restores the volume icon, clears selection on both
                // speaker buttons and stores 1 under PREF_SPEAKER.
                activity.calibrationState.setSpeakerEnabled(false);
                activity.speakerIcon.setImageResource(R.drawable.ic_volume_selection);
                activity.speakerButton.setSelected(false);
                activity.speakerButtonAlt.setSelected(false);

                PrefsManager.getInstance(activity)
                        .putInt(1, "PREF_SPEAKER");
                break;
        }
    }

    public CallOptionClickListener(CallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
