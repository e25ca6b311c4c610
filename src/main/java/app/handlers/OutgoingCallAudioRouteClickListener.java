/*
 * Click handler for the outgoing call screen. actionId 0 routes call audio to Bluetooth, sets both
 * speaker icons to the Bluetooth image and records the choice in preferences. 1 forwards the click
 * to the first child of keyFiveLayout, and any other value forwards to keyNineLayout's first
 * child.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.jrcpabx.R;

import app.ui.PrefsManager;

public final class OutgoingCallAudioRouteClickListener implements View.OnClickListener {
    public final int actionId;
    public final OutgoingCallActivity activity;

    public OutgoingCallAudioRouteClickListener(OutgoingCallActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int n = this.actionId;
        if (n == 0) {
            OutgoingCallActivity outgoingCallActivity = this.activity;
            outgoingCallActivity.audioRouter.routeAudioToBluetooth();
            outgoingCallActivity.speakerButton.setImageResource(R.drawable.ic_bluetooth_selection);
            outgoingCallActivity.speakerIcon.setImageResource(R.drawable.ic_bluetooth_selection);
            // Both layouts' selected state is read back from audioRouter instead of being set to
            // true, so they show unselected if the route to Bluetooth did not take.
            outgoingCallActivity.speakerLayout.setSelected(outgoingCallActivity.audioRouter.isAudioRoutedToBluetooth());
            outgoingCallActivity.dtmfSpeakerLayout.setSelected(outgoingCallActivity.audioRouter.isAudioRoutedToBluetooth());
            // Writes 3 with key PREF_SPEAKER; OutgoingCallVolumeClickListener writes 1 to the same
            // key after turning the speaker off.
            PrefsManager.getInstance(outgoingCallActivity).putInt(3, "PREF_SPEAKER");
            return;
        } else if (n == 1) {
            this.activity.keyFiveLayout.getChildAt(0).performClick();
            return;
        } else {
            this.activity.keyNineLayout.getChildAt(0).performClick();
            return;
        }
    }
}
