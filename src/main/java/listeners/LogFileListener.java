package listeners;

/**
 * The screen a {@code LogFileAdapter} reports to; the click handler casts it back to the activity.
 */
public interface LogFileListener {
}
