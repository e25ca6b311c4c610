// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** A message of a chat room, sent to or received from the peer's core. */
public class ChatMessage {
    public enum State {
        Idle, InProgress, Delivered, NotDelivered, Displayed
    }

    private final ChatRoom room;
    private final boolean outgoing;
    private final Address fromAddress;
    private final Address toAddress;
    final List<Content> contents = new ArrayList<>();
    private final List<ChatMessageListenerStub> listeners = new CopyOnWriteArrayList<>();
    final String messageId;
    final long time = System.currentTimeMillis() / 1000;
    State state = State.Idle;
    private ErrorInfo errorInfo;
    private Object userData;

    ChatMessage(ChatRoom room, boolean outgoing, Address from, Address to, String messageId) {
        this.room = room;
        this.outgoing = outgoing;
        this.fromAddress = from.clone();
        this.toAddress = to.clone();
        this.messageId = messageId != null ? messageId : UUID.randomUUID().toString();
    }

    public ChatRoom getChatRoom() {
        return room;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public Address getFromAddress() {
        return fromAddress;
    }

    public Address getToAddress() {
        return toAddress;
    }

    public String getMessageId() {
        return messageId;
    }

    /** Seconds since the epoch. */
    public long getTime() {
        return time;
    }

    public State getState() {
        return state;
    }

    public void addUtf8TextContent(String text) {
        contents.add(new Content(text));
    }

    public Content[] getContents() {
        return contents.toArray(new Content[0]);
    }

    public boolean hasTextContent() {
        for (Content c : contents) if (!c.isFile()) return true;
        return false;
    }

    /** The text of the message, or null when it has none. */
    public String getUtf8Text() {
        StringBuilder sb = null;
        for (Content c : contents) {
            if (c.isFile()) continue;
            if (sb == null) sb = new StringBuilder();
            sb.append(c.getUtf8Text());
        }
        return sb == null ? null : sb.toString();
    }

    public String getTextContent() {
        return getUtf8Text();
    }

    /** The file part of the message; there is no file transfer here, so null. */
    public Content getFileTransferInformation() {
        for (Content c : contents) if (c.isFile()) return c;
        return null;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        userData = data;
    }

    public void addListener(ChatMessageListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(ChatMessageListenerStub listener) {
        listeners.remove(listener);
    }

    /** Sends the message to the room's peer. */
    public void send() {
        room.send(this);
    }

    void setState(State newState, ErrorInfo error) {
        state = newState;
        if (error != null) errorInfo = error;
        for (ChatMessageListenerStub l : listeners) l.onMsgStateChanged(this, newState);
    }
}
