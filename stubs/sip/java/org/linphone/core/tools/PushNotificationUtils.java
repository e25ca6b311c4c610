// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core.tools;

import android.content.Context;

/** Push notifications work when the Firebase messaging library is in the app. */
public final class PushNotificationUtils {
    private PushNotificationUtils() {
    }

    public static boolean isAvailable(Context context) {
        try {
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
