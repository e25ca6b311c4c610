/*
 * Closes the end-call dialog automatically once a fixed wait has elapsed and marks the call state
 * inactive.
 */
package app.handlers;

import android.os.CountDownTimer;

import com.ralnorix.hoduphone.activity.CallActivity;

public class CallCountdownTimer extends CountDownTimer {
	public final CallActivity activity;

	public CallCountdownTimer(CallActivity activity) {
		// A total of 30000 ms with 1000 ms ticks gives 30 one-second ticks; only onFinish acts.
		super(30000, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// The dialog may already be gone, so it is dismissed only if set, and the field is cleared
		// to null.
		if (activity.endCallDialog != null) {
			activity.endCallDialog.dismiss();
			activity.endCallDialog = null;
		}
		activity.updateCallState(false);
	}
}
