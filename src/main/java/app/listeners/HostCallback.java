package app.listeners;

/**
 * The activity hosting a {@code StatusBarFragment}; the fragment casts it back to the activity.
 */
public interface HostCallback {
}
