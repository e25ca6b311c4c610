/*
 * Click listener that reveals the call controls layout for a CallActivity, showing the video and
 * audio controls according to the two flags fixed at construction.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;

public final class CallControlsVisibilityListener implements View.OnClickListener {
    public final CallActivity activity;
    public final boolean videoEnabled;
    public final boolean audioEnabled;

    @Override
            public final void onClick(View v) {
                    // When video is off both controls follow audioEnabled; when video is on both
                    // are shown. Example: video false, audio true gives both visible and
                    // noControlsView hidden; both false hides both controls and shows
                    // noControlsView.
                    if (!videoEnabled) {
                        activity.videoControl.setVisibility(audioEnabled ? View.VISIBLE : View.GONE);
                        activity.audioControl.setVisibility(audioEnabled ? View.VISIBLE : View.GONE);

                    } else {
                        activity.videoControl.setVisibility(videoEnabled ? View.VISIBLE : View.GONE);
                        activity.audioControl.setVisibility(videoEnabled ? View.VISIBLE : View.GONE);

                    }
                    activity.noControlsView.setVisibility(videoEnabled || audioEnabled ? View.GONE : View.VISIBLE);

                    activity.callControlsLayout.setVisibility(View.VISIBLE);
                    activity.overlayView.setVisibility(View.GONE);
                    // Both call buttons are disabled, so linkedButton, which copies hangupButton's
                    // state, ends up disabled too.
                    activity.hangupButton.setEnabled(false);
                    activity.endCallButton.setEnabled(false);
                    activity.linkedButton.setEnabled(activity.hangupButton.isEnabled());
            }

    public CallControlsVisibilityListener(CallActivity activity, boolean videoEnabled, boolean audioEnabled) {
        this.activity = activity;
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
    }
}
