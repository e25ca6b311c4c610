package app.settings.callbacks;

import java.util.List;

import app.models.LocalizationItem;
import com.google.gson.reflect.TypeToken;

/**
 * Type holder for a {@code List<LocalizationItem>}.
 */
public final class ItemListHolder extends TypeToken<List<LocalizationItem>> {
}
