/*
 * Ends a call from the call screen. Mode 0 removes the call's remote party from its conference,
 * and any other mode terminates the call through the activity. Both paths then refresh the
 * activity's call state and put the screen into the same layout: calling and actions panels
 * visible, buttons and hold panels hidden, and the mute, speaker and record buttons enabled.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;

import app.telephony.CoreManager;
import org.linphone.core.Call;

public final class CallEndClickListener implements View.OnClickListener{
    public final int mode;
    public final CallActivity activity;
    public final Call call;

    public CallEndClickListener(CallActivity activity, Call call, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.call = call;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CoreManager.getInstance();
                // Remove this call's participant from its conference
                if (call != null && call.getConference() != null) {
                    // The participant is found by the call's remote address. The null checks on
                    // call and its conference guard both getConference calls on this line.
                    call.getConference().removeParticipant(call.getConference().findParticipant(call.getRemoteAddress()));
                }
                activity.refreshCallState();

                // These settings run after refreshCallState, so they are the final panel state
                // this handler leaves.
                activity.buttonsLayout.setVisibility(View.GONE);
                activity.holdLayout.setVisibility(View.GONE);
                activity.callingLayout.setVisibility(View.VISIBLE);
                activity.muteButton.setEnabled(true);
                activity.speakerButton.setEnabled(true);
                activity.recordButton.setEnabled(activity.muteButton.isEnabled());
                activity.actionsLayout.setVisibility(View.VISIBLE);
                break;
            default:
                activity.terminateCall(call);
                activity.refreshCallState();

                activity.buttonsLayout.setVisibility(View.GONE);
                activity.holdLayout.setVisibility(View.GONE);
                activity.callingLayout.setVisibility(View.VISIBLE);
                activity.muteButton.setEnabled(true);
                activity.speakerButton.setEnabled(true);
                activity.recordButton.setEnabled(activity.muteButton.isEnabled());
                activity.actionsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
