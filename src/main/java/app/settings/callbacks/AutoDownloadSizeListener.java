/*
 * Parses the chosen auto-download size from a list setting, applies it to the core when one exists
 * and records it on the chat settings fragment.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.ChatSettingFragment;

import org.linphone.core.tools.Log;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class AutoDownloadSizeListener extends SettingListener {

    public final ChatSettingFragment fragment;

    public AutoDownloadSizeListener(ChatSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onListValueChanged(String value) {
        try {
            // Non-numeric input throws here, so neither the core nor the fragment is updated and
            // the exception is only logged.
            int autoDownloadSize = Integer.valueOf(value);
            if (SessionManager.getCore() != null) {
                SessionManager.getCore().setMaxSizeForAutoDownloadIncomingFiles(autoDownloadSize);
            }
            fragment.setAutoDownloadSize(autoDownloadSize);
        } catch (NumberFormatException e) {
            Log.e(e);
        }
    }
}
