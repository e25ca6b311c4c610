// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** The media of a call: asked for (params) or agreed on (current params). */
public class CallParams {
    private boolean videoEnabled;
    PayloadType usedAudioPayloadType;

    CallParams(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public PayloadType getUsedAudioPayloadType() {
        return usedAudioPayloadType;
    }

    /** No camera, so no video stream is ever set up. */
    public PayloadType getUsedVideoPayloadType() {
        return null;
    }

    /** No camera, so no video is sent or received. */
    public VideoDefinition getSentVideoDefinition() {
        return null;
    }

    public VideoDefinition getReceivedVideoDefinition() {
        return null;
    }

    public float getSentFramerate() {
        return 0f;
    }

    public float getReceivedFramerate() {
        return 0f;
    }

    CallParams copy() {
        CallParams p = new CallParams(videoEnabled);
        p.usedAudioPayloadType = usedAudioPayloadType;
        return p;
    }
}
