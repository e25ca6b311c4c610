/*
 * Handles conference clicks on the call screen, choosing the action by the mode given at
 * construction. Merge and leave act on the telephony core and then refresh CallActivity's controls
 * so they match the new conference state. The remaining modes reuse CallController, the activity's
 * call action, or keypad digit views.
 */
package app.handlers;

import android.os.Handler;
import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;

import org.linphone.core.Core;
import org.linphone.core.tools.Log;

import androidx.emoji2.text.l_2;
import app.calls.CallController;
import app.telephony.CoreManager;

/**
 * 0 merges all calls into a conference, 1 runs the CallController action, 2 leaves the conference
 * and 3 calls onCallAction. 4, 5 and any other mode click the first child (the digit)
 * of the keypad keys 2, 7 and 0.
 */
public final class ConferenceClickListener implements View.OnClickListener {
    public final int mode;
    public final CallActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CallActivity activity = this.activity;
                activity.getClass();
                // conferenceActive on the call manager is cleared before every call is added to
                // the conference.
                CoreManager.getCallManager().conferenceActive = false;
                activity.core.addAllToConference();
                activity.updateCallControls();
                return;
            case 1:
                CallActivity activity2 = this.activity;
                activity2.getClass();
                CoreManager.getInstance().getClass();
                CallController.performAction();
                activity2.updateCallControls();
                // Unlike the matching branch in CallActivityClickListener2, the timer view is left
                // visible here; the same l_2 task still runs one second later.
                new Handler().postDelayed(new l_2(5, activity2), 1000);
                return;
            case 2:
                CallActivity activity3 = this.activity;
                activity3.getClass();
                CoreManager.getInstance().getClass();
                Core core = CoreManager.getCore();
                // With no core nothing is left, yet the controls are still refreshed. If the core
                // is not in a conference, only a warning is logged.
                if (core != null) {
                    if (core.getConference().isIn()) {
                        Log.i("[Call Manager] Pausing conference");
                        core.getConference().leave();
                    } else {
                        Log.w("[Call Manager] Core isn't in a conference, can't pause it");
                    }
                }
                activity3.updateCallControls();
                return;
            case 3:
                CallActivity activity4 = this.activity;
                activity4.onCallAction();
                return;
            case 4:
                // Clicks the digit child of key 2, just as modes 5 and the default do for keys 7
                // and 0.
                this.activity.keyTwo.getChildAt(0).performClick();
                return;
            case 5:
                this.activity.keySeven.getChildAt(0).performClick();
                return;
            default:
                this.activity.keyZero.getChildAt(0).performClick();
                return;
        }
    }

    public ConferenceClickListener(CallActivity callActivity, int i) {
        this.mode = i;
        this.activity = callActivity;
    }
}
