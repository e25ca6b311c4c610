package callbacks;

/**
 * The screen a {@code VoiceMailAdapter} reports to; the click handlers cast it back to the
 * activity.
 */
public interface VoiceMailCallback {
}
