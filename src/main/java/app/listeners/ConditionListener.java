package app.listeners;

/**
 * The time condition mapping screen behind a {@code TimeConditionAdapter}; the handlers cast it
 * back to the activity.
 */
public interface ConditionListener {
}
