package app.telephony;

import android.os.CountDownTimer;

/**
 * Keeps the call toast visible by showing it again every second, and cancels it when finished.
 */
public final class HideToastTimer extends CountDownTimer {

    public final AppContext owner;

    public HideToastTimer(AppContext owner, long duration) {
        // Ticks every 1000 ms, showing the toast again until the duration elapses.
        super(duration , 1000);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Reads owner.callToast on every tick, so a newer toast stored there is the one kept on
        // screen.
        owner.callToast.show();
    }

    @Override
    public final void onFinish() {
        owner.callToast.cancel();
    }

}
