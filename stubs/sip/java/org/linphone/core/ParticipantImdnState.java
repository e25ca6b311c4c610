// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** The delivery state of a message for one participant of a chat room. */
public class ParticipantImdnState {
    private final ChatMessage.State state;

    ParticipantImdnState(ChatMessage.State state) {
        this.state = state;
    }

    public ChatMessage.State getState() {
        return state;
    }
}
