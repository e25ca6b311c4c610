/*
 * On click, sends the text currently in the given TextView as DTMF on the activity's activeCall.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.CallActivity;

/**
 * Both action ids do the same thing: send the view's current text as DTMF on the active
 * call.
 */
public final class CallActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final CallActivity activity;
    public final TextView textView;

    public CallActivityClickListener(CallActivity activity, TextView textView, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (this.actionId == 0) {
            CallActivity callActivity = this.activity;
            // The text is read when the click happens, not when the listener is built, so any
            // later edits to the view are what gets sent.
            callActivity.sendDtmf(callActivity.activeCall, this.textView.getText().toString());
        } else {
            CallActivity callActivity = this.activity;
            callActivity.sendDtmf(callActivity.activeCall, this.textView.getText().toString());
        }
    }
}
