package app.listeners;

import java.util.List;

import app.models.LocalizationItem;

/**
 * Told which language was picked in a {@code LocalizationAdapter}, with the adapter's whole list.
 */
public interface ItemSelectionCallback {
    void onItemSelected(LocalizationItem item, List<LocalizationItem> items);
}
