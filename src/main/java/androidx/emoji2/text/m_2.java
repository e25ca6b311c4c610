package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;

import com.ralnorix.hoduphone.service.HoduphoneService;

import org.linphone.core.Core;
import org.linphone.core.tools.Log;

import app.telephony.CoreManager;

/**
 * The program's own merged-lambda Runnable that was compiled into this package (not emoji2 code).
 * Kind 2: an incoming-call push arrived. The core must run and register, so that the PBX can hand
 * it the call; once registered, the push id stored with the push is sent back (registerPush).
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                Context context = (Context) target;
                app.ui.SessionManager helper = app.ui.SessionManager.getInstance();
                helper.pushInProgress = true;
                helper.refreshed = true;
                Core core = CoreManager.getCore();
                if (HoduphoneService.isReady() && core != null) {
                    Log.i("[Push Notification] Core is running, refreshing its registration");
                    core.refreshRegisters();
                } else {
                    Log.i("[Push Notification] Starting the service for the incoming call");
                    Intent intent = new Intent(context, HoduphoneService.class);
                    intent.putExtra(HoduphoneService.EXTRA_PUSH_RECEIVED, true);
                    context.startService(intent);
                }
                return;
            }
            default:
                return;
        }
    }
}
