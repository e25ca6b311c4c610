/*
 * Supplies a setting listener whose click handler does nothing at all.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

public final class NoOpListener extends SettingListener {

    public NoOpListener() {
        super(0);
    }

    @Override
    public final void onSettingClicked() {
    }
}
