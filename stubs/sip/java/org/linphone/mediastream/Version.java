// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.mediastream;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Android version the app runs on, and the CPU ABIs of the device. */
public final class Version {
    public static final int API23_MARSHMALLOW_60 = 23;
    public static final int API24_NOUGAT_70 = 24;
    public static final int API25_NOUGAT_71 = 25;
    public static final int API26_O_80 = 26;
    public static final int API28_PIE_90 = 28;

    private Version() {
    }

    public static boolean sdkAboveOrEqual(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean sdkStrictlyBelow(int version) {
        return Build.VERSION.SDK_INT < version;
    }

    public static List<String> getCpuAbis() {
        return Build.SUPPORTED_ABIS == null ? new ArrayList<>() : Arrays.asList(Build.SUPPORTED_ABIS);
    }
}
