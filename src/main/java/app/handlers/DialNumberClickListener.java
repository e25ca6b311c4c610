package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.OutgoingCallActivity;

/**
 * Click handler that passes the {@link TextView}'s current text (a key's label) to the
 * {@link OutgoingCallActivity}'s DTMF handling.
 */
public final class DialNumberClickListener implements View.OnClickListener {

    public final int kind;
    public final OutgoingCallActivity activity;
    public final TextView view;

    public DialNumberClickListener(OutgoingCallActivity activity, TextView view, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The label comes from the captured view, not from v. It is read at click time, so the
        // current text is sent.
        activity.appendDtmf(activity.dtmfText, view.getText().toString());
    }
}
