// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Listener of a chat room; override what is needed. */
public class ChatRoomListenerStub implements ChatRoomListener {
}
