package app.listeners;

/**
 * Marks a screen that binds the toolbar's title view.
 */
public interface TitleViewBinder {
}
