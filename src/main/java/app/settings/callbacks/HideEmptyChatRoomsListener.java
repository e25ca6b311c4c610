/*
 * Writes the toggle to the hide_empty_chat_rooms key in the misc section of the session config;
 * with no config the value is not saved.
 */
package app.settings.callbacks;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class HideEmptyChatRoomsListener extends SettingListener {

    public HideEmptyChatRoomsListener() {
        super(0);
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.getConfig() != null) {
            sessionManager.getConfig().setBool("misc", "hide_empty_chat_rooms", isChecked);
        }
    }
}
