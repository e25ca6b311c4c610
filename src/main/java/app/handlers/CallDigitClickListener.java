/*
 * When the bound view is clicked, the TextView's current text is sent as DTMF tones on the call
 * activity's active call. Modes 0, 1 and 2 and any other mode value all make the identical
 * sendDtmf call.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.CallActivity;

public final class CallDigitClickListener implements View.OnClickListener {

    public final CallActivity activity;
    public final TextView textView;
    /**
     * This value only picks a switch branch, and every branch behaves the same, so any int is
     * accepted.
     */
    public final int mode;

    public CallDigitClickListener(CallActivity activity, TextView textView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // activeCall is read from the activity on each click, so a call that became active
                // after this listener was made still gets the tones.
                activity.sendDtmf(activity.activeCall, textView.getText().toString());
                break;
            case 1:
                activity.sendDtmf(activity.activeCall, textView.getText().toString());
                break;
            case 2:
                activity.sendDtmf(activity.activeCall, textView.getText().toString());
                break;
            default:
                activity.sendDtmf(activity.activeCall, textView.getText().toString());
                break;
        }
    }

}
