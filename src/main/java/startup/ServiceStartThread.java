package startup;

import android.os.Handler;
import android.os.Looper;

import com.ralnorix.hoduphone.service.HoduphoneService;

/**
 * Waits for HoduphoneService to be ready, then calls the listener's proceedToMain() on the main
 * thread.
 */
public final class ServiceStartThread extends Thread {

    public final ServiceStartListener listener;

    public ServiceStartThread(ServiceStartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        while (!HoduphoneService.isReady()) {
            try {
                sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(listener::proceedToMain);
    }
}
