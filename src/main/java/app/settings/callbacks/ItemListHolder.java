package app.settings.callbacks;

import java.util.List;

import app.data.LocalizationItem;
import app.reflection.GenericTypeHolder;

/**
 * Type holder for a {@code List<LocalizationItem>}.
 */
public final class ItemListHolder extends GenericTypeHolder<List<LocalizationItem>> {
}
