// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A one-to-one text conversation between a local address of this core and one peer. */
public class ChatRoom {
    public enum State {
        None, Instantiated, CreationPending, Created, CreationFailed, Terminated, Deleted
    }

    private final Core core;
    private final Address localAddress;
    private final Address peerAddress;
    private final List<ChatRoomListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ChatMessage> history = new CopyOnWriteArrayList<>();
    State state;
    private int unread;

    ChatRoom(Core core, Address local, Address peer, State state) {
        this.core = core;
        this.localAddress = local;
        this.peerAddress = peer;
        this.state = state;
    }

    public Core getCore() {
        return core;
    }

    public Address getLocalAddress() {
        return localAddress;
    }

    public Address getPeerAddress() {
        return peerAddress;
    }

    public State getState() {
        return state;
    }

    /**
     * The capabilities are fixed at Basic and OneToOne whatever the room was created with, while
     * the real SDK derives them from the room's parameters, so any other mask gives false here.
     */
    public boolean hasCapability(int mask) {
        return ((ChatRoomCapabilities.Basic.toInt() | ChatRoomCapabilities.OneToOne.toInt()) & mask) != 0;
    }

    public void addListener(ChatRoomListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChatRoomListener listener) {
        listeners.remove(listener);
    }

    List<ChatRoomListener> listeners() {
        return listeners;
    }

    public ChatMessage createEmptyMessage() {
        return new ChatMessage(this, true, localAddress, peerAddress, null);
    }

    public int getUnreadMessagesCount() {
        return unread;
    }

    public int getHistorySize() {
        return history.size();
    }

    /** The last messages, oldest first; 0 gives them all. */
    public ChatMessage[] getHistory(int count) {
        List<ChatMessage> all = new ArrayList<>(history);
        int from = count <= 0 ? 0 : Math.max(0, all.size() - count);
        return all.subList(from, all.size()).toArray(new ChatMessage[0]);
    }

    public void markAsRead() {
        unread = 0;
        for (ChatMessage m : history) {
            if (!m.isOutgoing() && m.state != ChatMessage.State.Displayed) m.setState(ChatMessage.State.Displayed, null);
        }
        core.chatRoomRead(this);
    }

    void send(ChatMessage message) {
        if (message.state != ChatMessage.State.Idle) return;
        history.add(message);
        EventLog event = new EventLog(message);
        message.setState(ChatMessage.State.InProgress, null);
        for (ChatRoomListener l : listeners) l.onChatMessageSending(this, event);
        core.messageSent(this, message);
        // Delivery goes through the in-process Registrar and the peer core's event queue rather
        // than over SIP, so the peer must be registered in this same JVM or the message ends
        // NotDelivered.
        Account target = Registrar.lookup(peerAddress);
        if (target == null) {
            core.post(() -> message.setState(ChatMessage.State.NotDelivered, new ErrorInfo(Reason.NotFound, "Not Found")));
            return;
        }
        Registrar.passed(localAddress, peerAddress, message.getUtf8Text());
        Core to = target.core;
        to.post(() -> {
            ChatRoom room = to.findChatRoom(target.getParams().getIdentityAddress(), localAddress, true);
            ChatMessage received = new ChatMessage(room, false, localAddress, room.localAddress, message.messageId);
            received.contents.addAll(message.contents);
            received.state = ChatMessage.State.Delivered;
            room.receive(received);
            core.post(() -> {
                message.setState(ChatMessage.State.Delivered, null);
                for (ChatRoomListener l : listeners) l.onChatMessageSent(this, event);
            });
        });
    }

    private void receive(ChatMessage message) {
        history.add(message);
        unread++;
        EventLog event = new EventLog(message);
        for (ChatRoomListener l : listeners) l.onChatMessageReceived(this, event);
        core.messageReceived(this, message);
    }
}
