package app.model;

/**
 * One filter choice (call direction, fax type): the text shown, the value it stands for, and
 * whether it is the current choice.
 */
public class FilterItem {
    public String label;
    public String value;
    public boolean selected;

    public FilterItem(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }
}
