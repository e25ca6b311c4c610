// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core.tools.compatibility;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/** What the device says about background work and battery saving for this app. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when the user has restricted the app's background work (Android 9+). */
    public static boolean isAppUserRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }

    /** The app's standby bucket (Android 9+), 0 when unknown. */
    public static int getAppStandbyBucket(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0;
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usm == null ? 0 : usm.getAppStandbyBucket();
    }

    /** The battery optimisation settings screen, or null when the device has none. */
    public static Intent getPowerSaverIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
