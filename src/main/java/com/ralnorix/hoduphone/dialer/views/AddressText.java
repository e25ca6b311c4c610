package com.ralnorix.hoduphone.dialer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The dialer's number field. The keypad's Digit views, the EraseButton and the call buttons all
 * write into it. It also keeps the display name of a number recalled from the call log, until the
 * number is edited.
 */
@SuppressLint("AppCompatCustomView")
public class AddressText extends EditText {

    /**
     * Implemented by the screen that owns the field.
     */
    public interface AddressTextListener {
    }

    public AddressTextListener addressListener;
    public String displayedName;

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddressListener(AddressTextListener listener) {
        addressListener = listener;
    }

    public String getDisplayedName() {
        return displayedName;
    }

    /**
     * Must be called after the number is set, since any change of the text drops the name.
     */
    public void setDisplayedName(String name) {
        displayedName = name;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The name belongs to the number it came with, so an edited number has none.
        displayedName = null;
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
