/*
 * Appends the bound TextView's text to the outgoing-call DTMF field; mode 0 and every other mode
 * behave identically.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.OutgoingCallActivity;

public class OutgoingCallTextClickListener implements View.OnClickListener {

	public final OutgoingCallActivity activity;
	public final TextView textView;
	public final int mode;

	public OutgoingCallTextClickListener(OutgoingCallActivity activity, TextView textView, int mode) {
		this.activity = activity;
		this.textView = textView;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
			// The text is read at click time, so later changes to the TextView affect what gets
			// appended.
			case 0 -> activity.appendDtmf(activity.dtmfText, textView.getText().toString());
			default -> activity.appendDtmf(activity.dtmfText, textView.getText().toString());
		}
	}
}
