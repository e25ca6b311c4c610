package app.listeners;

/**
 * The contact picker: told to open an SMS conversation with a number, a name and the sending
 * number.
 */
public interface SearchListener {
    void onSmsSelected(String number, String name, String fromNumber);
}
