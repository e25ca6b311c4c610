/*
 * Text callback that parses the typed auto-answer delay as an integer and stores it under
 * app/auto_answer_delay in the settings config.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.preferences.SettingListener;

import org.linphone.core.tools.Log;

public final class AutoAnswerDelayListener extends SettingListener {
    public final CallSettingFragment fragment;

    /**
     * Saves the delay for automatically answering incoming calls.
     */
    public AutoAnswerDelayListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        try {
            // Non-numeric text such as "2s", or an empty field, throws here and is only logged, so
            // the stored delay keeps its old value.
            int delay = Integer.parseInt(value);
            // When there is no config, the parsed value is dropped without any log.
            if (fragment.settings.getConfig() != null)
                fragment.settings.getConfig().setInt("app", "auto_answer_delay", delay);
        } catch (NumberFormatException nfe) {
            Log.e(nfe);
        }
    }
}
