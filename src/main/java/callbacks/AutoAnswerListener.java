package callbacks;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.preferences.SettingListener;

/**
 * Saves the auto-answer switch in the "app" section, where SessionManager.isAutoAnswerEnabled
 * reads it; with no config, nothing is saved.
 */
public final class AutoAnswerListener extends SettingListener {

    public final CallSettingFragment fragment;

    public AutoAnswerListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (fragment.settings.getConfig() != null) {
            fragment.settings.getConfig().setBool("app", "auto_answer", isChecked);
        }
    }
}
