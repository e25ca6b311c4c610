package app.ui;

/**
 * Process-wide UI flags that screens hand to each other.
 */
public final class AppState {
    /**
     * True while the dialer is open to pick the target of a call transfer.
     */
    public static boolean transferring;
    public static boolean ignoreIncoming;
    public static boolean isShowPush;
    /**
     * Set when an SMS list has to be reloaded the next time it is shown.
     */
    public static boolean refreshNeeded;
    public static boolean refreshRequired;
    public static boolean shouldRefreshSmsList;
}
