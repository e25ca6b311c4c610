package listeners;

/**
 * The conversation screen behind a {@code SmsConversationAdapter}; the adapter casts it back to
 * the activity.
 */
public interface ConversationHost {
}
