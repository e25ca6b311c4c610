package app.listeners;

/**
 * The chat list screen behind a {@code ChatListAdapter}; the row click handler casts it back to
 * the activity.
 */
public interface ChatItemListener {
}
