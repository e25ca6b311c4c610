/*
 * Restores the in-call screen when a control is clicked. The muted and onHold flags are fixed at
 * construction and decide which panels of the given CallActivity are shown. When muted is true,
 * onHold is ignored for the info and button panels.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;

public final class CallControlsClickListener implements View.OnClickListener{
    public final boolean muted;
    public final boolean onHold;
    public final CallActivity activity;


    public CallControlsClickListener(CallActivity activity, boolean muted, boolean onHold) {
        this.activity = activity;
        this.muted = muted;
        this.onHold = onHold;
    }

    @Override
    public final void onClick(View v) {
        if (muted) {
            // Inside this branch muted is true, so both panels always go GONE.
            activity.infoLayout.setVisibility(muted ? View.GONE : View.VISIBLE);
            activity.buttonsLayout.setVisibility(muted ? View.GONE : View.VISIBLE);
        } else {
            activity.infoLayout.setVisibility(onHold ? View.GONE : View.VISIBLE);
            activity.buttonsLayout.setVisibility(onHold ? View.GONE : View.VISIBLE);
        }
        // The actions panel is the reverse of the panels above: it shows when either flag is set
        // and hides when neither is.
        activity.actionsLayout.setVisibility(muted || onHold ? View.VISIBLE : View.GONE);
        activity.holdLayout.setVisibility(View.GONE);
        activity.callingLayout.setVisibility(View.VISIBLE);
        activity.muteButton.setEnabled(true);
        activity.speakerButton.setEnabled(true);
        // muteButton was enabled two lines above, so the record button always ends up enabled
        // here.
        activity.recordButton.setEnabled(activity.muteButton.isEnabled());
    }
}
