/*
 * Forwards each message written by the Linphone logging service to Android logcat, using the
 * domain as the tag.
 */
package app.telephony;

import android.util.Log;

import org.linphone.core.LogLevel;
import org.linphone.core.LoggingService;
import org.linphone.core.LoggingServiceListener;

/**
 * A bridge that passes the logs directly into the system logcat.
 */
public final class LogBridge implements LoggingServiceListener {

    @Override
    public final void onLogMessageWritten(LoggingService logService, String domain, LogLevel level, String message) {
        // Debug, Message, Warning and Error map to d, i, w and e; any other level goes to Log.wtf.
        switch (level) {
            case Debug:
                Log.d(domain, message);
                break;
            case Message:
                Log.i(domain, message);
                break;
            case Warning:
                Log.w(domain, message);
                break;
            case Error:
                Log.e(domain, message);
                break;
            default:
                Log.wtf(domain, message);
                break;
        }
    }

}
