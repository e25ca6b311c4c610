/*
 * Click handler for the end-call dialog button: it marks the call state inactive, then dismisses
 * and clears the dialog.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;

public final class CallEndDialogClickListener implements View.OnClickListener {
	public final CallActivity activity;

	public CallEndDialogClickListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.updateCallState(false);
		// Requires endCallDialog to be set when clicked; it is nulled so the countdown's onFinish
		// skips the dismissal.
		activity.endCallDialog.dismiss();
		activity.endCallDialog = null;
	}
}
