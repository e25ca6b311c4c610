package callbacks;

/**
 * The screen a {@code CallHistoryAdapter} reports to; the click handlers cast it back to the
 * activity.
 */
public interface CallHistoryCallback {
}
