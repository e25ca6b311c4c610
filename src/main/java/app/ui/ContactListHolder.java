/*
 * Captures the generic type List<LocalizationItem> so Gson can deserialize such lists.
 */
package app.ui;

import java.util.List;

public final class ContactListHolder extends com.google.gson.reflect.TypeToken<List<app.models.LocalizationItem>> {
}
