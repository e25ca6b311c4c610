/*
 * Handles voicemail bulk actions. Mode 0 toggles between selecting every voicemail and clearing
 * the selection, tracked by isAllSelected. Any other mode deletes the selected voicemails, clears
 * the selection and closes the confirmation sheet.
 */
package app.handlers;

import android.view.View;

import app.session.SessionManager;
import app.voicemail.VoiceMail;

import com.ralnorix.hoduphone.activity.VoiceMailActivity;

public class VoiceMailActionClickListener implements View.OnClickListener {

	public final int mode;
	public final VoiceMailActivity activity;

	public VoiceMailActionClickListener(VoiceMailActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
			case 0 -> {
				if (!activity.isAllSelected) {
					// selectedCount is reset to 0 before each voicemail is marked and passed to
					// onItemSelectionChanged, then the adapter redraws the full list.
					activity.selectedCount = 0;
					for (VoiceMail vm : activity.voiceMails) {
						vm.selected = true;
						activity.onItemSelectionChanged(vm);
					}
					activity.isAllSelected = true;
					activity.voiceMailAdapter.updateList(activity.voiceMails);
				} else {
					activity.clearSelection();
					activity.isAllSelected = false;
				}
			}
			default -> {
				// getSelectedIds is evaluated as an argument before clearSelection runs, so the
				// delete request still carries the ids.
				activity.deleteSelectedVoiceMails(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), activity.getSelectedIds());
				activity.clearSelection();
				// bottomSheet must be set here, as VoiceMailClickListener mode 0 does when it
				// shows the confirmation.
				activity.bottomSheet.dismiss();
			}
		}
	}
}
