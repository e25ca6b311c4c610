package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device helpers of the settings pages.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The system screen where the user exempts apps from battery optimization, so that calls keep
     * arriving in the background; null when the device has no such screen.
     */
    public static Intent getPowerSaverIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (context == null || context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return null;
        }
        return intent;
    }
}
