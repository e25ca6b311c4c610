package listeners;

/**
 * The screen a {@code FaxAdapter} reports to; the click handlers cast it back to the activity.
 */
public interface FaxCallback {
}
