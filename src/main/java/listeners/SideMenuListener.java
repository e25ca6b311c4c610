package listeners;

/**
 * The side menu's owner: the fragment behind a {@code SideMenuAdapter}, whose row click handler
 * casts it back, and the activity that hosts the fragment.
 */
public interface SideMenuListener {
}
