package listeners;

import app.model.FilterItem;

/**
 * Told which filter was picked in a {@code RecentTypeSelectionAdapter}.
 */
public interface ToolbarTitleSetter {
    void onFilterSelected(FilterItem item);
}
