/*
 * Routes DialerActivity clicks by kind. Kind 0 clicks the first child of rowLayout1, kind 1 opens
 * ChatActivityNew, and any other kind clicks the first child of rowLayout6.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.DialerActivity;

public final class DialerClickListener implements View.OnClickListener {
    public final int kind;
    public final DialerActivity activity;

    public DialerClickListener(DialerActivity dialerActivity, int kind) {
        this.kind = kind;
        this.activity = dialerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // performClick() runs the child's own listener, so the outer row container acts
                // exactly like the key inside it.
                this.activity.rowLayout1.getChildAt(0).performClick();
                return;
            case 1:
                Context context = this.activity;
                DialerActivity dialerActivity = DialerActivity.current;
                context.getClass();
                Intent intent = new Intent(context, ChatActivityNew.class);
                // REORDER_TO_FRONT reuses a chat screen that is already running instead of adding
                // a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                return;
            default:
                this.activity.rowLayout6.getChildAt(0).performClick();
                return;
        }
    }
}
