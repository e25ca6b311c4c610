// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

public enum TransportType {
    Udp, Tcp, Tls, Dtls;

    public int toInt() {
        return ordinal();
    }

    public static TransportType fromInt(int value) {
        for (TransportType v : values()) {
            if (v.ordinal() == value) return v;
        }
        throw new IllegalArgumentException("Unhandled enum value " + value + " for TransportType");
    }
}
