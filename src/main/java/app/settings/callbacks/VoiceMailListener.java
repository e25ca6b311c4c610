/*
 * Text callback that stores the typed voicemail value as the string app/voice_mail in the settings
 * config.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.preferences.SettingListener;

public final class VoiceMailListener extends SettingListener {
    public final CallSettingFragment fragment;

    public VoiceMailListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String value) {
        // The value is saved verbatim, empty text included; a null config skips the save.
        if (fragment.settings.getConfig() != null)
            fragment.settings.getConfig().setString("app", "voice_mail", value);
    }
}
