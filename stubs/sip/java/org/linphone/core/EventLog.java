// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** An event of a chat room's history. */
public class EventLog {
    private final ChatMessage message;

    EventLog(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getChatMessage() {
        return message;
    }
}
