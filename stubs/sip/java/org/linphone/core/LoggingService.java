// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where log lines go: to the listeners when there are some, else to System.out (System.err for
 * warnings and errors). Debug lines are written only in debug mode.
 */
public class LoggingService {
    private static final LoggingService INSTANCE = new LoggingService();
    private final List<LoggingServiceListener> listeners = new CopyOnWriteArrayList<>();
    volatile String domain = "SipEngine";
    volatile boolean debug;

    private LoggingService() {
    }

    static LoggingService get() {
        return INSTANCE;
    }

    public void addListener(LoggingServiceListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(LoggingServiceListener listener) {
        listeners.remove(listener);
    }

    /** Writes one line at the given level. */
    public void write(LogLevel level, String message) {
        if (level == LogLevel.Debug && !debug) return;
        if (listeners.isEmpty()) {
            (level.ordinal() >= LogLevel.Warning.ordinal() ? System.err : System.out)
                    .println(level + " [" + domain + "] " + message);
            return;
        }
        for (LoggingServiceListener l : listeners) l.onLogMessageWritten(this, domain, level, message);
    }
}
