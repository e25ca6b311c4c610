package callbacks;

/**
 * The screen an {@code AddPDfFaxFileAdapter} reports to; the click handlers cast it back to the
 * activity.
 */
public interface AddFaxCallback {
}
