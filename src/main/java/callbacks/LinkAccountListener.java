package callbacks;

import app.preferences.SettingListener;

/**
 * Click listener of the "link account" row. The app has no screen that links an account to a
 * phone number, so a click has no effect.
 */
public final class LinkAccountListener extends SettingListener {

    public LinkAccountListener() {
        super(0);
    }

    @Override
    public void onSettingClicked() {
    }
}
