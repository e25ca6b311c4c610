/*
 * A lazily created singleton around the private "user_data" SharedPreferences. The static getters
 * read a static prefs field that only the constructor sets, so getInstance must have run at least
 * once before any getter is called. Writes go through the instance's editor and commit
 * synchronously.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {
    public static PrefsManager instance;
    public static SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        editor = prefs.edit();
        context.getSharedPreferences("app_hint_data", Context.MODE_PRIVATE).edit();
    }

    /**
     * Synchronized so that concurrent first calls create one instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized PrefsManager getInstance(Context c) {
        if (PrefsManager.instance == null) {
            PrefsManager.instance = new PrefsManager(c);
        }
        return PrefsManager.instance;
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * The value comes before the key here and in getInt, the reverse of putString and putBoolean.
     */
    public final void putInt(int value, String key) {
        editor.putInt(key, value).commit();
    }

    public final void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public static int getInt(int defValue, String key) {
        return prefs.getInt(key, defValue);
    }
}
