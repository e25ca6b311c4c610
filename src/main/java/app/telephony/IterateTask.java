package app.telephony;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Scheduled every 20 ms on the manager's timer thread; hands the iteration to the main thread.
 */
public final class IterateTask extends TimerTask {

    public final CoreManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IterateTask(CoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Runnable iterate = manager.iterateRunnable;
        if (iterate != null) {
            handler.post(iterate);
        }
    }

}
