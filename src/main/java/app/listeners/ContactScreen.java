package app.listeners;

/**
 * The contact screen that switches between remote and local contacts; the click handlers cast
 * it back to the activity.
 */
public interface ContactScreen {
    void onEmptyStateChanged(String message, boolean isEmpty);
}
