/*
 * Attaches one throwable to another as a suppressed exception. It calls Throwable.addSuppressed
 * directly unless the Android SDK level is known to be below 19, and in that case it falls back to
 * the parent implementation. The SDK level is read once by reflection, in the nested holder's
 * static initializer, which runs the first time addSuppressed reads it.
 */
package app.errors;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends PlatformImplementations {
    public static final class SdkVersion {
        // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive
        public static final Integer sdkVersion;

        static {
            Integer version;
            Integer result = null;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable ignored) {
                version = null;
            }
            if (version != null && version.intValue() > 0) {
                result = version;
            }
            sdkVersion = result;
        }
    }

    @Override // kotlin.internal.PlatformImplementations
    public final void addSuppressed(Throwable cause, Throwable exception) {
        boolean canSuppress;
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer sdkVersion = SdkVersion.sdkVersion;
        // Only a known level under 19 takes the fallback, since Throwable.addSuppressed is absent
        // before that API. A null level counts as supported. For example, 18 uses super, while 19
        // or null calls the method directly.
        if (sdkVersion != null && sdkVersion.intValue() < 19) {
            canSuppress = false;
        } else {
            canSuppress = true;
        }
        if (canSuppress) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
