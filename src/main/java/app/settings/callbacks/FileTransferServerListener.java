/*
 * Text callback that passes the typed chat file-transfer server straight to the session core.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.ChatSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

public final class FileTransferServerListener extends SettingListener {
    public final ChatSettingFragment fragment;

    /**
     * Sets the core's file transfer server used in chat.
     */
    public FileTransferServerListener(ChatSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        // The value is neither checked nor trimmed, so an empty field is passed as is; when the
        // core is null, nothing happens.
        if (SessionManager.getCore() != null)
            SessionManager.getCore().setFileTransferServer(value);
    }
}
