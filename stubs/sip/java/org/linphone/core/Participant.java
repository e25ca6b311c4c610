// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** A member of a conference: the remote end of one of its calls. */
public class Participant {
    final Call call;

    Participant(Call call) {
        this.call = call;
    }

    public Address getAddress() {
        return call.getRemoteAddress();
    }
}
