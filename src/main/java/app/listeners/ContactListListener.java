package app.listeners;

/**
 * Told by the contact adapters whether their (filtered) list is empty, with the text to show.
 */
public interface ContactListListener {
    void showEmptyState(String message, boolean isEmpty);
}
