package listeners;

/**
 * Told that the OK button of a two-button sheet was pressed, after the sheet is dismissed.
 */
public interface ConfirmListener {
    void onDismissed();
}
