/*
 * Sends a TextSetting's current field text to its listener when the field loses focus, so an edit
 * is reported once rather than on every keystroke. Gaining focus, or having no listener, does
 * nothing.
 */
package app.settings.ui;

import android.view.View;

import com.ralnorix.hoduphone.utils.views.TextSetting;

import app.preferences.SettingListener;

public final class TextFocusListener implements View.OnFocusChangeListener {
    public final TextSetting setting;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SettingListener listener;
        // report the text once focus is lost
        if (hasFocus || (listener = this.setting.listener) == null) {
            return;
        }
        listener.onTextChanged(this.setting.textField.getText().toString());
    }

    public TextFocusListener(TextSetting setting) {
        this.setting = setting;
    }
}
