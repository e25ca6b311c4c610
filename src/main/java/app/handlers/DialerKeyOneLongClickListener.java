/*
 * Redirects a long press to the first child of the dialer's first key row, so the pressed view
 * reuses that key's long-press behaviour.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.DialerActivity;

public final class DialerKeyOneLongClickListener implements View.OnLongClickListener{

    public final DialerActivity dialer;

    public DialerKeyOneLongClickListener(DialerActivity dialer) {
        this.dialer = dialer;
    }

    @Override public boolean onLongClick(View view) {
        dialer.rowLayout1.getChildAt(0).performLongClick();
        // Returning false reports the long press as not consumed by this listener.
        return false;
    }
}
