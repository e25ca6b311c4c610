// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Listener of one call; override what is needed. */
public class CallListenerStub {
    public void onStateChanged(Call call, Call.State state, String message) {
    }
}
