package app.logging;

import android.util.Log;

/**
 * Writes one "key: value" line of the application log header (name, version, extension, tenant).
 */
public final class AppLogger {

    public static final String TAG = "AppLogger";

    public static void log(String key, String value) {
        Log.i(TAG, key + ": " + value);
    }
}
