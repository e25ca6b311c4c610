/*
 * Drives the voicemail delete confirmation. Mode 0 shows a non-cancelable sheet whose cancel and
 * delete buttons get listeners in that order: mode 1 of this class cancels, and
 * VoiceMailActionClickListener mode 1 deletes. Cancel refreshes the list, closes the sheet and
 * clears the selection.
 */
package app.handlers;

import android.view.View;

import app.ui.ContactDialogs;

import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.jrcpabx.R;

public class VoiceMailClickListener implements View.OnClickListener {

	public final int mode;
	public final VoiceMailActivity activity;

	public VoiceMailClickListener(VoiceMailActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
			case 0 -> {
				// The sheet is kept in activity.bottomSheet so the cancel and delete handlers can
				// dismiss it.
				activity.bottomSheet = ContactDialogs.showCommonDialog(activity,
						activity.getString(R.string.delete_voice_mail),
						activity.getString(R.string.delete_voice_text_multiple),
						activity.getString(R.string.cancel),
						activity.getString(R.string.delete),
						false,
						new VoiceMailClickListener(activity, 1),
						new VoiceMailActionClickListener(activity, 1));
			}
			default -> {
				// Does nothing when no sheet is stored, so a stray cancel click leaves the
				// selection intact.
				if (activity.bottomSheet != null) {
					activity.voiceMailAdapter.updateList(activity.voiceMails);
					activity.bottomSheet.dismiss();
					activity.clearSelection();
				}
			}
		}
	}
}
