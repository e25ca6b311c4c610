/*
 * Deletes text in an attached AddressText: a tap removes the character before the cursor and a
 * long press clears the field. It listens to that field's text changes, so it is enabled only
 * while the field holds text. setAddressWidget must be called before any click, because both click
 * handlers use addressText.
 */
package com.ralnorix.hoduphone.dialer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class EraseButton extends ImageView implements View.OnClickListener,
        View.OnLongClickListener, TextWatcher {
    public AddressText addressText;

    /**
     * Starts disabled because no field is attached yet, so there is nothing to erase.
     */
    public EraseButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setEnabled(false);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setAddressWidget(AddressText text) {
        addressText = text;
        addressText.addTextChangedListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Remove the character before the cursor
        int textLength = addressText.getText().length();
        if (textLength > 0) {
            int viewStart = addressText.getSelectionStart();

            // A value of -1 means there is no cursor position, so erasing happens at the end of
            // the text. For example, "123" with the cursor at 2 deletes range 1–2 and leaves "13".
            if (viewStart == -1)
                viewStart = addressText.getEditableText().length();
            if (viewStart > 0)
                addressText.getEditableText().delete(viewStart - 1, viewStart);
        }

        setEnabled(addressText.getText().length() > 0);
    }

    // ensures button remains disabled when empty
    @Override
    public final void afterTextChanged(Editable editable) {
        setEnabled(editable.length() > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final boolean onLongClick(View v) {
        // Clear all the text when the button is long clicked
        addressText.getEditableText().clear();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
