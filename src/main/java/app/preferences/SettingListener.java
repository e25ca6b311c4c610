package app.preferences;

/**
 * Base of the listeners that the settings rows (BasicSetting and its subclasses) call. A row
 * calls onSettingClicked when it is tapped, onTextChanged when its text is committed, onBooleanChanged
 * when its switch changes and onListValueChanged with the value of the picked list item. Each
 * subclass overrides the hooks of the row it is set on; the others do nothing.
 */
public class SettingListener {
    /** The kind passed by the subclass constructor. */
    public final int type;

    public SettingListener(int type) {
        this.type = type;
    }

    public void onSettingClicked() {
    }

    public void onTextChanged(String value) {
    }

    public void onBooleanChanged(boolean value) {
    }

    public void onListValueChanged(String value) {
    }
}
