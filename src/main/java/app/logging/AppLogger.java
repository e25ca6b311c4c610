package app.logging;

import filelog.FileLog;

/**
 * Writes one "key: value" line of the application log header (name, version, extension, tenant)
 * to the app's log file (FileLog), while writing logs is on.
 */
public final class AppLogger {

    public static final String TAG = "AppLogger";

    public static void log(String key, String value) {
        FileLog.i(key + ": " + value);
    }
}
