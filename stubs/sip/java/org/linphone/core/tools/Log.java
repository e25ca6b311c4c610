// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core.tools;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.linphone.core.Factory;
import org.linphone.core.LogLevel;

/** Writes log lines made of the given objects (a Throwable adds its stack trace) to the logging service. */
public final class Log {
    private Log() {
    }

    public static void d(Object... objects) {
        write(LogLevel.Debug, objects);
    }

    public static void i(Object... objects) {
        write(LogLevel.Message, objects);
    }

    public static void w(Object... objects) {
        write(LogLevel.Warning, objects);
    }

    public static void e(Object... objects) {
        write(LogLevel.Error, objects);
    }

    private static void write(LogLevel level, Object... objects) {
        StringBuilder sb = new StringBuilder();
        Throwable thrown = null;
        for (Object o : objects) {
            if (o instanceof Throwable) thrown = (Throwable) o;
            else sb.append(o);
        }
        if (thrown != null) {
            StringWriter trace = new StringWriter();
            thrown.printStackTrace(new PrintWriter(trace));
            sb.append('\n').append(trace);
        }
        Factory.instance().getLoggingService().write(level, sb.toString());
    }
}
