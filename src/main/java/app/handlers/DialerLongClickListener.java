/*
 * Forwards a long press on a dialer view to the first child of rowLayout11.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.DialerActivity;

public class DialerLongClickListener implements View.OnLongClickListener {

	public final DialerActivity activity;

	public DialerLongClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.rowLayout11.getChildAt(0).performLongClick();
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
