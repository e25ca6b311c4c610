// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Statistics of one stream of a call; no media flows here, so every rate is 0. */
public class CallStats {
    private final StreamType type;

    CallStats(StreamType type) {
        this.type = type;
    }

    public StreamType getType() {
        return type;
    }

    public float getDownloadBandwidth() {
        return 0f;
    }

    public float getUploadBandwidth() {
        return 0f;
    }

    public float getEstimatedDownloadBandwidth() {
        return 0f;
    }

    /** No ICE session is ever run here. */
    public String getIceState() {
        return "NotActivated";
    }

    /** The peers of this JVM talk over IPv4 loopback. */
    public String getIpFamilyOfRemote() {
        return "Inet";
    }

    public float getSenderLossRate() {
        return 0f;
    }

    public float getReceiverLossRate() {
        return 0f;
    }

    public float getJitterBufferSizeMs() {
        return 0f;
    }
}
