package app.callbacks;

/**
 * Holds the SMS listing screen for the new-conversation sheet; the click handler casts it back to
 * its implementation.
 */
public interface SmsHolder {
}
