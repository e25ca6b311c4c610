// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** A codec of the core; its enable flag is kept in the core's config. */
public class PayloadType {
    private final Config config;
    private final String mimeType;
    private final int clockRate;

    PayloadType(Config config, String mimeType, int clockRate) {
        this.config = config;
        this.mimeType = mimeType;
        this.clockRate = clockRate;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getClockRate() {
        return clockRate;
    }

    public boolean enabled() {
        return config.getBool("codecs", mimeType + "/" + clockRate, true);
    }

    public int enable(boolean enabled) {
        config.setBool("codecs", mimeType + "/" + clockRate, enabled);
        return 0;
    }

    public String getEncoderDescription() {
        return mimeType + " encoder";
    }

    public String getDescription() {
        return mimeType + " decoder";
    }

    @Override
    public String toString() {
        return mimeType + "/" + clockRate;
    }
}
