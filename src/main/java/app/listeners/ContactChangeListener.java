package app.listeners;

/**
 * The dialer behind a {@code ContactSuggestionAdapter}; the adapter casts it back to the activity.
 */
public interface ContactChangeListener {
}
