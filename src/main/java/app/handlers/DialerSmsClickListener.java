/*
 * Click handler for the dialer screen that picks its action by actionId. Ids 0 and 2 forward the
 * click to the first child of rowLayout10 and rowLayout2, 1 opens SmsListNumberActivity, and any
 * other value forwards to rowLayout7's first child.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.activity.SmsListNumberActivity;

public final class DialerSmsClickListener implements View.OnClickListener {
    public final int actionId;
    public final DialerActivity activity;

    public DialerSmsClickListener(DialerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int n = this.actionId;
        if (n == 0) {
            // performClick runs the child's own listener, so this view acts exactly like tapping
            // that row.
            this.activity.rowLayout10.getChildAt(0).performClick();
        } else if (n == 1) {
            Intent intent = new Intent(this.activity, SmsListNumberActivity.class);
            // REORDER_TO_FRONT brings an existing SMS list activity forward instead of stacking a
            // new one, and NO_ANIMATION skips the transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.activity.startActivity(intent);
        } else {
            if (n == 2)
                this.activity.rowLayout2.getChildAt(0).performClick();
            else
                this.activity.rowLayout7.getChildAt(0).performClick();
        }
    }
}
