// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Listens to a friend list; the stand-in has no presence server, so no event is ever sent. */
public interface FriendListListener {
}
