package app.settings.callbacks;

import app.settings.SettingListenerBase;

/**
 * Click listener whose handler is empty, so a click has no effect.
 */
public final class NoOpListener extends SettingListenerBase {

    public NoOpListener() {
        super(0);
    }

    @Override
    public final void onClicked() {
    }
}
