// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

public enum ChatRoomCapabilities {
    None(0), Basic(1), RealTimeText(2), Proxy(4), Conference(8), Encrypted(16), OneToOne(32), Ephemeral(64);

    private final int mask;

    ChatRoomCapabilities(int mask) {
        this.mask = mask;
    }

    public int toInt() {
        return mask;
    }
}
