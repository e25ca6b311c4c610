package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.hoduphone.activity.DialerActivity;

import org.linphone.core.tools.Log;

import app.session.SessionManager;

/**
 * The program's own merged-lambda Runnable that was compiled into this package (not emoji2 code).
 * Kind 5: a second refresh of the call controls, once a call action has settled. Kind 7: a new
 * push token, which is sent to the PBX again while a user is logged in.
 */
public final class l_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                CallActivity activity = (CallActivity) target;
                if (!activity.isFinishing()) {
                    activity.updateCallControls();
                }
                return;
            }
            case 7: {
                String token = (String) target;
                SessionManager session = SessionManager.getInstance();
                // The token is already stored; the subscription needs a screen, so without one the
                // stored token goes with the next subscription.
                Activity activity = DialerActivity.current;
                if (!session.isLoggedIn() || activity == null || activity.isFinishing()) {
                    Log.i("[Push Notification] New token stored, not subscribed now");
                    return;
                }
                Context appContext = activity.getApplicationContext();
                app.ui.SessionManager.getInstance().subscribePush(activity, session.getExtensionNumber(),
                        session.getTenantId(), session.getAuthToken(), appContext, token, true);
                return;
            }
            default:
                return;
        }
    }
}
