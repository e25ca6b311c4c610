package callbacks;

/**
 * The screen a {@code SmsListNumberAdapter} reports to; the click handlers cast it back to the
 * activity.
 */
public interface SmsNumberCallback {
}
