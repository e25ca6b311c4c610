package app.sorting;

import app.model.FilterItem;

import java.util.Comparator;

/**
 * Orders filter choices by their shown label, ignoring case.
 */
public final class FilterItemComparator implements Comparator<FilterItem> {
    public final int sortMode;

    public FilterItemComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(FilterItem o1, FilterItem o2) {
        return o1.label.compareToIgnoreCase(o2.label);
    }
}
