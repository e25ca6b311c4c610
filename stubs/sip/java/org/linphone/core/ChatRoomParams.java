// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** How a chat room is to be created. */
public class ChatRoomParams {
    private ChatRoomBackend backend = ChatRoomBackend.Basic;
    private boolean encryptionEnabled;
    private boolean groupEnabled;

    ChatRoomParams() {
    }

    public ChatRoomBackend getBackend() {
        return backend;
    }

    public void setBackend(ChatRoomBackend backend) {
        this.backend = backend;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public void setEncryptionEnabled(boolean enabled) {
        encryptionEnabled = enabled;
    }

    public boolean isGroupEnabled() {
        return groupEnabled;
    }

    public void setGroupEnabled(boolean enabled) {
        groupEnabled = enabled;
    }
}
