package app.settings.callbacks;

import app.session.SessionManager;

import app.settings.SettingListenerBase;

public final class HideEmptyChatRoomsListener extends SettingListenerBase {

    public HideEmptyChatRoomsListener() {
        super(0);
    }

    @Override
    public final void onBoolValueChanged(boolean z) {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.getConfig() != null) {
            sessionManager.getConfig().setBool("misc", "hide_empty_chat_rooms", z);
        }
    }
}
