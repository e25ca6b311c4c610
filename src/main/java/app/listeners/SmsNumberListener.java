package app.listeners;

/**
 * Told which sending number was picked in a {@code DefaultSMSAdapter}, with the sheet's title and
 * subtitle.
 */
public interface SmsNumberListener {
    void onNumberSelected(String title, String subtitle, String number);
}
