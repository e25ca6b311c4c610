package app.listener;

/**
 * The contact edit screen behind the remote/local contact type sheet: told when the local choice
 * is confirmed and when the remote choice is selected.
 */
public interface ContactEditView {
    void onConfirmed();

    void onSelected();
}
