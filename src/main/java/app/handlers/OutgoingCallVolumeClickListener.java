/*
 * Click handler for the outgoing call screen. actionId 0 turns the speaker off, resets both
 * speaker icons and layouts to unselected and records this in preferences. Ids 1, 2 and any other
 * value forward the click to the first child of keyOneLayout, keySixLayout and keyStarLayout.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.jrcpabx.R;

import app.ui.PrefsManager;

public final class OutgoingCallVolumeClickListener implements View.OnClickListener {
    public final int actionId;
    public final OutgoingCallActivity activity;

    public OutgoingCallVolumeClickListener(OutgoingCallActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int n = this.actionId;
        if (n == 0) {
            OutgoingCallActivity outgoingCallActivity = this.activity;
            outgoingCallActivity.audioRouter.setSpeakerEnabled(false);
            outgoingCallActivity.speakerButton.setImageResource(R.drawable.ic_volume_selection);
            outgoingCallActivity.speakerIcon.setImageResource(R.drawable.ic_volume_selection);
            // Selection is set to false directly here, while the Bluetooth handler reads its state
            // back from audioRouter.
            outgoingCallActivity.speakerLayout.setSelected(false);
            outgoingCallActivity.dtmfSpeakerLayout.setSelected(false);
            // Writes 1 with key PREF_SPEAKER; the Bluetooth handler writes 3 to the same key.
            PrefsManager.getInstance(outgoingCallActivity).putInt(1, "PREF_SPEAKER");
            return;
        } else if (n == 1) {
            this.activity.keyOneLayout.getChildAt(0).performClick();
            return;
        } else if (n == 2) {
            this.activity.keySixLayout.getChildAt(0).performClick();
            return;
        } else {
            this.activity.keyStarLayout.getChildAt(0).performClick();
            return;
        }
    }
}
