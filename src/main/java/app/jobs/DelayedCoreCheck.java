package app.jobs;

import app.session.SessionManager;
import app.telephony.AppContext;

import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * Runs a second after the core came up. With the app in the background and no user logged in,
 * SIP registration is turned off, as MainActivity.initCore does.
 */
public final class DelayedCoreCheck implements Runnable {
    public final int kind;
    public final CoreListenerStub listener;
    public final Core core;

    public DelayedCoreCheck(int kind, CoreListenerStub listener, Core core) {
        this.kind = kind;
        this.listener = listener;
        this.core = core;
    }

    @Override
    public void run() {
        AppContext context = AppContext.instance;
        if (context != null && !AppContext.isAppInForeground(context, context.context)
                && !SessionManager.getInstance().isLoggedIn()) {
            app.ui.SessionManager.setRegisterEnabled(core, false);
        }
    }
}
