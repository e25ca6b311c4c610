package menu;

/**
 * One row of the side menu: the text shown ({@code name}), the fixed key the menu matches on
 * ({@code title}), its icon, and its switch state.
 */
public class SideMenuItem {
    public String name;
    public String title;
    public int iconRes;
    public boolean checked;
    public boolean showSwitch;
    public boolean visible = true;

    public SideMenuItem(String name, String title, int iconRes, boolean checked, boolean showSwitch) {
        this.name = name;
        this.title = title;
        this.iconRes = iconRes;
        this.checked = checked;
        this.showSwitch = showSwitch;
    }
}
