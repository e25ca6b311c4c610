/*
 * Click listener for CallIncomingActivity that closes its hangup dialog, if one exists, and
 * returns the given MotionLayout to its start.
 */
package app.handlers;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.ralnorix.hoduphone.activity.CallIncomingActivity;

public final class CallIncomingClickListener implements View.OnClickListener {
    public final CallIncomingActivity activity;
    public final MotionLayout progressLayout;

    /**
     * Progress 0 is the motion's start state; it is reset even when no dialog was open.
     */
    @Override
        public final void onClick(View v) {
            // Dismiss the popup if it's visible
            if (activity.hangupDialog != null) {
                activity.hangupDialog.dismiss();
            }

            // Reset the progress layout
            progressLayout.setProgress(0.0f);
        }

    public CallIncomingClickListener(CallIncomingActivity activity, MotionLayout progressLayout) {
        this.activity = activity;
        this.progressLayout = progressLayout;
    }
}
