package app.handlers;

import app.contacts.ContactManager;

public final class ReleaseRunnable implements Runnable {
    @Override
    public final void run() {
        // getInstance() may return null. release() is called only when an instance exists.
        if (ContactManager.getInstance() != null) {
            ContactManager.getInstance().release();
        }
    }
}
