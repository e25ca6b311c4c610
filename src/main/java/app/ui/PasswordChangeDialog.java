/*
 * Subclasses MainActivity with an empty setMenuName override, so the given text view is left
 * unchanged.
 */
package app.ui;

import android.widget.TextView;

import app.handlers.MainActivity;

public final class PasswordChangeDialog extends MainActivity {

    @Override
    public final void setMenuName(TextView textView) {

    }
}
