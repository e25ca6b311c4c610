// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Listener of a chat room; every event has an empty default. */
public interface ChatRoomListener {
    /**
     * Every method here has an empty default, so an implementer may override only some; in the
     * real SDK these methods are abstract, and ChatRoomListenerStub is what supplies the empty
     * bodies.
     */
    default void onChatMessageSending(ChatRoom r, EventLog eventLog) {
    }

    default void onIsComposingReceived(ChatRoom r, Address remoteAddr, boolean isComposing) {
    }

    default void onMessageReceived(ChatRoom r, ChatMessage msg) {
    }

    default void onChatMessageShouldBeStored(ChatRoom r, ChatMessage msg) {
    }

    default void onChatMessageSent(ChatRoom r, EventLog eventLog) {
    }

    default void onChatMessageReceived(ChatRoom r, EventLog eventLog) {
    }

    default void onChatMessagesReceived(ChatRoom r, EventLog[] eventLogs) {
    }

    default void onChatMessageParticipantImdnStateChanged(ChatRoom r, ChatMessage msg, ParticipantImdnState state) {
    }

    default void onMessagesReceived(ChatRoom chatRoom, ChatMessage[] messages) {
    }

    default void onParticipantAdded(ChatRoom r, EventLog eventLog) {
    }

    default void onParticipantRemoved(ChatRoom r, EventLog eventLog) {
    }

    default void onParticipantAdminStatusChanged(ChatRoom r, EventLog eventLog) {
    }

    default void onStateChanged(ChatRoom r, ChatRoom.State newState) {
    }

    default void onParticipantRegistrationSubscriptionRequested(ChatRoom r, Address participantAddr) {
    }

    default void onParticipantRegistrationUnsubscriptionRequested(ChatRoom chatRoom, Address address) {
    }

    default void onConferenceJoined(ChatRoom r, EventLog eventLog) {
    }

    default void onConferenceLeft(ChatRoom r, EventLog eventLog) {
    }

    default void onSubjectChanged(ChatRoom r, EventLog eventLog) {
    }

    default void onUndecryptableMessageReceived(ChatRoom chatRoom, ChatMessage chatMessage) {
    }

    default void onEphemeralEvent(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onEphemeralMessageDeleted(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onSecurityEvent(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onParticipantDeviceStateChanged(ChatRoom chatRoom, EventLog eventLog, ParticipantDeviceState participantDeviceState) {
    }

    default void onParticipantDeviceAdded(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onParticipantDeviceRemoved(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onConferenceAddressGeneration(ChatRoom chatRoom) {
    }

    default void onParticipantDeviceMediaAvailabilityChanged(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onEphemeralMessageTimerStarted(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onNewEvent(ChatRoom chatRoom, EventLog eventLog) {
    }

    default void onNewEvents(ChatRoom chatRoom, EventLog[] eventLogs) {
    }
}
