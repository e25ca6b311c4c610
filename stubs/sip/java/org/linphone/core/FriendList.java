// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list of friends of the core. */
public class FriendList {
    private final List<FriendListListener> listeners = new CopyOnWriteArrayList<>();

    FriendList() {
    }

    public void addListener(FriendListListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FriendListListener listener) {
        listeners.remove(listener);
    }
}
