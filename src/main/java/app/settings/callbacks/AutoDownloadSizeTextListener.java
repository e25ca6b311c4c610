/*
 * Applies a typed auto-download size to the core; unlike the list variant it does not record the
 * value on the fragment.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.ChatSettingFragment;

import org.linphone.core.tools.Log;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class AutoDownloadSizeTextListener extends SettingListener {

    public final ChatSettingFragment fragment;

    public AutoDownloadSizeTextListener(ChatSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onTextChanged(String value) {
        try {
            // An entry such as "12k" fails parsing and is only logged, leaving the core's limit as
            // it was.
            int autoDownloadSize = Integer.valueOf(value);
            if (SessionManager.getCore() != null) {
                SessionManager.getCore().setMaxSizeForAutoDownloadIncomingFiles(autoDownloadSize);
            }
        } catch (NumberFormatException e) {
            Log.e(e);
        }
    }
}
