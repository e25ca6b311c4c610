// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

public enum MediaEncryption {
    None, SRTP, ZRTP, DTLS;

    public int toInt() {
        return ordinal();
    }

    public static MediaEncryption fromInt(int value) {
        for (MediaEncryption v : values()) {
            if (v.ordinal() == value) return v;
        }
        throw new IllegalArgumentException("Unhandled enum value " + value + " for MediaEncryption");
    }
}
