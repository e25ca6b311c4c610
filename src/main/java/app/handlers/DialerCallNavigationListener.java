/*
 * Handles dialer clicks by mode. Mode 1 returns to the screen that matches the current call. It
 * scans the core's calls for incoming or outgoing states and opens the incoming, outgoing or
 * in-call screen in that order of priority. Other modes forward the click to a row child.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.telephony.CoreManager;
import app.ui.AppState;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.CallIncomingActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.OutgoingCallActivity;

import org.linphone.core.Call;

public class DialerCallNavigationListener implements View.OnClickListener {
	public final DialerActivity activity;
	public final int mode;

	public DialerCallNavigationListener(DialerActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;

	}

	@Override
	public void onClick(View v) {
		switch (mode) {
			case 0 -> activity.rowLayout12.getChildAt(0).performClick();
			case 1 -> {
				Context context = activity;
				// Both flags are reset before navigating: showCallScreen is cleared and
				// ignoreIncoming is set to false.
				CoreManager.getInstance().showCallScreen = false;
				org.linphone.core.Core core = CoreManager.getCore();
				Call[] calls = core.getCalls();

				boolean hasIncoming = false;
				boolean hasOutgoing = false;
				// States other than the listed incoming and outgoing ones leave both flags
				// unchanged, so an empty call list ends up on CallActivity.
				for (Call call : calls) {
					switch (call.getState()) {
						case IncomingReceived, IncomingEarlyMedia -> hasIncoming = true;
						case OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia -> hasOutgoing = true;
					}
				}
				AppState.ignoreIncoming = false;

				// Incoming wins over outgoing: with one call ringing in and one ringing out,
				// CallIncomingActivity opens.
				if (hasIncoming) {
					Intent intent = new Intent(context, CallIncomingActivity.class);
					context.startActivity(intent);
				} else if (hasOutgoing) {
					Intent outgoingIntent = new Intent(context, OutgoingCallActivity.class);
					context.startActivity(outgoingIntent);
				} else {
					Intent callIntent = new Intent(context, CallActivity.class);
					context.startActivity(callIntent);
				}
			}
			default -> activity.rowLayout5.getChildAt(0).performClick();
		}
	}
}
