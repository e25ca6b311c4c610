/*
 * Switch callback that saves app/java_logger and then re-applies debug logging, using the app name
 * and the core manager's current debug flag.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.AdvanceSettingFragment;
import com.ralnorix.jrcpabx.R;

import app.preferences.SettingListener;
import app.session.SessionManager;
import app.ui.NetworkUtils;

public final class JavaLoggerToggleListener extends SettingListener {
    public final AdvanceSettingFragment fragment;

    /**
     * Enables or disables the Java logger and applies the resulting debug logging state.
     */
    public JavaLoggerToggleListener(AdvanceSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        // When the config is null, nothing is saved and logging is not reconfigured.
        if (fragment.coreManager.getConfig() != null) {
            // The new value is written before the debug flag is read and logging is reconfigured.
            fragment.coreManager.getConfig().setBool("app", "java_logger", isChecked);
            boolean debugEnabled = fragment.coreManager.isDebugLogEnabled();
            // The name is read from the application context rather than from the fragment.
            String appName = SessionManager.appContext.getString(R.string.app_name);
            NetworkUtils.configureDebugLogging(appName, debugEnabled);
        }
    }
}
