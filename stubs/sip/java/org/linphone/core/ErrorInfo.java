// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Why a call or a message failed. */
public class ErrorInfo {
    private final Reason reason;
    private final String phrase;

    ErrorInfo(Reason reason, String phrase) {
        this.reason = reason;
        this.phrase = phrase;
    }

    public Reason getReason() {
        return reason;
    }

    public String getPhrase() {
        return phrase;
    }
}
