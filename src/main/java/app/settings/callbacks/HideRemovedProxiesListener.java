/*
 * Stores the toggle under misc/hide_chat_rooms_from_removed_proxies in the session config, writing
 * nothing when the config is unavailable.
 */
package app.settings.callbacks;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class HideRemovedProxiesListener extends SettingListener {

    public HideRemovedProxiesListener() {
        super(0);
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.getConfig() != null) {
            sessionManager.getConfig().setBool("misc", "hide_chat_rooms_from_removed_proxies", isChecked);
        }
    }
}
