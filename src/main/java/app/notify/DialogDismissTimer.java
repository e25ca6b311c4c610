/*
 * Keeps the receiver's toast visible for a set time by showing it again on every one-second tick,
 * then cancels it when the countdown ends.
 */
package app.notify;

import android.os.CountDownTimer;

import com.ralnorix.hoduphone.notification.NotificationBroadcastReceiver;

public final class DialogDismissTimer extends CountDownTimer {
    public final NotificationBroadcastReceiver receiver;

    public DialogDismissTimer(NotificationBroadcastReceiver receiver, long totalTime) {
        // totalTime is in milliseconds, with a tick roughly every 1000 ms.
        super(totalTime, 1000);
        this.receiver = receiver;
    }

    @Override
    public void onTick(long l) {
        receiver.toast.show();
    }

    @Override
    public void onFinish() {
        receiver.toast.cancel();
    }
}
