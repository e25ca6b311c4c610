package callbacks;

/**
 * The screen a {@code SmsConversationListAdapter} reports to; the click handlers cast it back to
 * the activity.
 */
public interface SmsListingCallback {
}
