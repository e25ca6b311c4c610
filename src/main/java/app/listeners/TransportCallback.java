package app.listeners;

import app.models.TransportItem;

/**
 * Told which item was picked in a {@code TransportAdapter} sheet.
 */
public interface TransportCallback {
    void onTransportSelected(TransportItem item);
}
