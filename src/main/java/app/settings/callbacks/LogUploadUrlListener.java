/*
 * Text callback that sets the session core's log-collection upload URL to whatever was typed.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

public final class LogUploadUrlListener extends SettingListener {
    public final AdvanceSettingFragment fragment;

    /**
     * Sets the server URL that collected logs are uploaded to.
     */
    public LogUploadUrlListener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        // The URL is not validated here, and a null core skips the update without any log.
        if (SessionManager.getCore() != null)
            SessionManager.getCore().setLogCollectionUploadServerUrl(value);
    }
}
