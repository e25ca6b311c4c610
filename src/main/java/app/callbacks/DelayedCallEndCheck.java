package app.callbacks;

import android.content.Context;

import app.session.SessionManager;
import app.telephony.AppContext;

import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * Runs a second after a call ended. With no call left, the app in the background and no user
 * logged in, SIP registration is turned off, as MainActivity.initCore does.
 */
public final class DelayedCallEndCheck implements Runnable {
    public final int kind;
    public final CoreListenerStub listener;
    public final Context context;
    public final Core core;

    public DelayedCallEndCheck(int kind, CoreListenerStub listener, Context context, Core core) {
        this.kind = kind;
        this.listener = listener;
        this.context = context;
        this.core = core;
    }

    @Override
    public void run() {
        if (core.getCallsNb() == 0 && !AppContext.isAppInForeground(AppContext.instance, context)
                && !SessionManager.getInstance().isLoggedIn()) {
            app.ui.SessionManager.setRegisterEnabled(core, false);
        }
    }
}
