// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** The presence of a friend. */
public class PresenceModel {
    private final String contact;

    PresenceModel(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }
}
