// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/** A local conference joining several calls of one core; the local user is in it or has left it. */
public class Conference {
    final List<Call> calls = new ArrayList<>();
    private boolean in = true;

    Conference() {
    }

    public boolean isIn() {
        return in;
    }

    public int enter() {
        in = true;
        return 0;
    }

    public int leave() {
        in = false;
        return 0;
    }

    public int getParticipantCount() {
        return calls.size();
    }

    public Participant findParticipant(Address address) {
        for (Call c : calls) {
            if (address != null && c.getRemoteAddress().weakEqual(address)) return new Participant(c);
        }
        return null;
    }

    public int removeParticipant(Participant participant) {
        if (participant == null || !calls.remove(participant.call)) return -1;
        return 0;
    }
}
