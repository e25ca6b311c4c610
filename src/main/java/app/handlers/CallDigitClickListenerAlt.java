/*
 * When the bound view is clicked, the TextView's current text is sent as DTMF tones on the call
 * activity's active call. Modes 0 and 1 and every other mode value reach the same sendDtmf call.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.CallActivity;

public final class CallDigitClickListenerAlt implements View.OnClickListener {

    public final CallActivity activity;
    public final TextView textView;
    public final int mode;

    public CallDigitClickListenerAlt(CallActivity activity, TextView textView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Both the call and the digits are read when the click happens, so the listener
                // never holds a stale call or stale text.
                activity.sendDtmf(activity.activeCall, textView.getText().toString());
                break;
            case 1:
                activity.sendDtmf(activity.activeCall, textView.getText().toString());
                break;
            default:
                activity.sendDtmf(activity.activeCall, textView.getText().toString());
                break;
        }
    }

}
