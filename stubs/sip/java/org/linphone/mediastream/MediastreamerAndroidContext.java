// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.mediastream;

import android.content.Context;

/** The Android context the engine was made with (set when a core is created). */
public final class MediastreamerAndroidContext {
    private static Context context;

    private MediastreamerAndroidContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
