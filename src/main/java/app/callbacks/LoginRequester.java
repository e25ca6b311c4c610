package app.callbacks;

/**
 * The login screen behind the login form's click handler, which casts it back to the activity.
 */
public interface LoginRequester {
}
