// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Whether calls start with video and whether video offered by the peer is accepted. */
public class VideoActivationPolicy {
    private boolean automaticallyInitiate;
    private boolean automaticallyAccept;

    VideoActivationPolicy(boolean automaticallyInitiate, boolean automaticallyAccept) {
        this.automaticallyInitiate = automaticallyInitiate;
        this.automaticallyAccept = automaticallyAccept;
    }

    public boolean getAutomaticallyInitiate() {
        return automaticallyInitiate;
    }

    public void setAutomaticallyInitiate(boolean value) {
        automaticallyInitiate = value;
    }

    public boolean getAutomaticallyAccept() {
        return automaticallyAccept;
    }

    public void setAutomaticallyAccept(boolean value) {
        automaticallyAccept = value;
    }
}
