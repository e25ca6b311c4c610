/*
 * Keeps a button enabled and fully opaque only while the input holds at least eight characters;
 * otherwise the button is disabled and drawn at half opacity. The check runs in onTextChanged and
 * reads the EditText itself rather than the text passed in.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public final class MinLengthTextWatcher implements TextWatcher {
    public final EditText input;
    public final TextView button;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int after, int before) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field fails the first test; seven characters leave the button disabled and
        // eight enable it.
        if (!TextUtils.isEmpty(input.getText()) && input.getText().length() >= 8) {
            button.setEnabled(true);
            button.setAlpha(1.0f);
        } else {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    public MinLengthTextWatcher(final EditText input,
                                final TextView button) {
        this.input = input;
        this.button = button;
    }
}
