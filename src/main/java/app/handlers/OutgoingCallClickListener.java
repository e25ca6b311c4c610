/*
 * Handles outgoing-call screen clicks by mode. Mode 0 turns the speaker on and syncs the speaker
 * icons, selection states and stored preference. Other modes forward the click to the first child
 * of the zero, two or seven key layout.
 */
package app.handlers;

import android.view.View;

import audio.CalibrationState;
import app.ui.PrefsManager;

import com.ralnorix.hoduphone.activity.OutgoingCallActivity;
import com.ralnorix.jrcpabx.R;

public class OutgoingCallClickListener implements View.OnClickListener {
	public final OutgoingCallActivity activity;
	public final int mode;

	public OutgoingCallClickListener(OutgoingCallActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0 -> {
				// The icons always switch to the selected image, but the selected state comes from
				// audioRouter.isSpeakerEnabled(), so it follows whatever state the router reports.
				CalibrationState.setSpeakerEnabled(true);
				activity.speakerButton.setImageResource(R.drawable.ic_volume_selection);
				activity.speakerIcon.setImageResource(R.drawable.ic_volume_selection);
				activity.speakerLayout.setSelected(activity.audioRouter.isSpeakerEnabled());
				activity.dtmfSpeakerLayout.setSelected(activity.audioRouter.isSpeakerEnabled());
				// Stores the value 2 under the PREF_SPEAKER key so the speaker choice persists.
				PrefsManager.getInstance(activity).putInt(2, "PREF_SPEAKER");
			}
			case 1 -> activity.keyZeroLayout.getChildAt(0).performClick();
			case 2 -> activity.keyTwoLayout.getChildAt(0).performClick();
			default -> activity.keySevenLayout.getChildAt(0).performClick();
		}
	}
}
