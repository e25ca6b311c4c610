/*
 * Cancels the countdown timer held by a CallStateAdapter once a call ends or fails. The listener
 * reads the adapter's public countDownTimer field on every state change, so the adapter must set
 * that field before the call ends or the timer keeps running.
 */
package com.ralnorix.hoduphone.adapter;

import org.linphone.core.Call;
import org.linphone.core.CallListenerStub;
import org.linphone.core.tools.Log;

public final class CallEndListener extends CallListenerStub {
    public final CallStateAdapter callStateAdapter;

    public CallEndListener(CallStateAdapter callStateAdapter) {
        this.callStateAdapter = callStateAdapter;
    }

    @Override
    public final void onStateChanged(final Call call, final Call.State state, final String message) {
        // End and Error are both terminal states. Other states leave the timer alone, and a null
        // timer is skipped without logging.
        if (state == Call.State.End || state == Call.State.Error) {
            if (this.callStateAdapter.countDownTimer != null) {
                Log.i("[Call Stats] Call is terminated, stopping mCountDownTimer in charge of stats refreshing.");
                this.callStateAdapter.countDownTimer.cancel();
            }
        }
    }
}
