package app.ui;

import java.util.Locale;

public final class CommonUtils {
    /**
     * The device's country code (e.g. "US"), the region phone numbers are read in.
     */
    public static String getDefaultRegion() {
        return Locale.getDefault().getCountry();
    }
}
