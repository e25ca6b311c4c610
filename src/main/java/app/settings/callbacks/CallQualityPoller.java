package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.CallStatusBarFragment;

import app.telephony.CoreManager;
import app.ui.NetworkUtils;

import org.linphone.core.Call;

/**
 * Reads the quality of the call that was current when this poller was created, once per second.
 * If there was no current call, the fragment's poller is cleared instead.
 */
public final class CallQualityPoller implements Runnable {
    /**
     * The call is fixed when the poller is built; CoreManager.getCore() must not be null then.
     */
    public final CallStatusBarFragment fragment;
    public final Call call = CoreManager.getCore().getCurrentCall();

    public CallQualityPoller(CallStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (call == null) {
            fragment.qualityPoller = null;
        } else {
            call.getCurrentQuality();
            // A non-null call keeps this rescheduling every 1000 ms.
            NetworkUtils.mainHandler.postDelayed(this, 1000);
        }
    }
}
