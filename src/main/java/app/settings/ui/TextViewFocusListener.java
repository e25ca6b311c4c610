/*
 * Delivers the text of a TextViewSetting's textView to its listener whenever that view gives up
 * focus. Focus gains are ignored, and the listener is looked up per event, so one that is null is
 * skipped.
 */
package app.settings.ui;

import android.view.View;

import com.ralnorix.hoduphone.utils.views.TextViewSetting;

import app.preferences.SettingListener;

public final class TextViewFocusListener implements View.OnFocusChangeListener {
    public final TextViewSetting setting;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SettingListener listener;
        // report the text once focus is lost
        if (hasFocus || (listener = this.setting.listener) == null) {
            return;
        }
        listener.onTextChanged(this.setting.textView.getText().toString());
    }

    public TextViewFocusListener(TextViewSetting textViewSetting) {
        this.setting = textViewSetting;
    }
}
