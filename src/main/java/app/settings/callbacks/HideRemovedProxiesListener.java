package app.settings.callbacks;

import app.session.SessionManager;

import app.settings.SettingListenerBase;

public final class HideRemovedProxiesListener extends SettingListenerBase {

    public HideRemovedProxiesListener() {
        super(0);
    }

    @Override
    public final void onBoolValueChanged(boolean z) {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.getConfig() != null) {
            sessionManager.getConfig().setBool("misc", "hide_chat_rooms_from_removed_proxies", z);
        }
    }
}
