/*
 * Appends the current label of a tapped dial-pad key to the outgoing call's DTMF display text.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.OutgoingCallActivity;

public final class OutgoingCallDigitClickListener implements View.OnClickListener {
    public final OutgoingCallActivity activity;
    public final TextView view;
    public final int type;

    public OutgoingCallDigitClickListener(OutgoingCallActivity activity, TextView view, int type) {
        this.type = type;
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        // All three branches make the same appendDtmf call, so the value of type never changes
        // what a tap does; 0, 1 and any other value behave identically.
        switch (type) {
            case 0:
                // The label is read at click time, so a key whose text changes later sends its new
                // text.
                activity.appendDtmf(activity.dtmfText, view.getText().toString());
                return;
            case 1:
                activity.appendDtmf(activity.dtmfText, view.getText().toString());
                return;
            default:
                activity.appendDtmf(activity.dtmfText, view.getText().toString());
        }
    }
}
