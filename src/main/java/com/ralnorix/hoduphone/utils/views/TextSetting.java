package com.ralnorix.hoduphone.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.ralnorix.jrcpabx.R;

import app.handlers.ActionClickListener;
import app.settings.ui.TextFocusListener;

/**
 * A settings row with a text field. A tap on the row focuses the field. When the field loses focus, the listener's onTextChanged
 * gets its whole text. The hint and input type come from the layout's android:hint and
 * android:inputType attributes, or from setInputType.
 */
public class TextSetting extends BasicSetting {
    public EditText textField;

    public TextSetting(Context context) {
        super(context);
    }

    public TextSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void inflateView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.settings_widget_text, this, true);
    }

    @Override
    public void initView(AttributeSet attributeSet) {
        super.initView(attributeSet);
        this.textField = this.contentView.findViewById(R.id.setting_input);
        this.textField.setOnFocusChangeListener(new TextFocusListener(this));
        // Kind 12 (the default case) moves the focus to the text field when the row is tapped.
        this.contentView.setOnClickListener(new ActionClickListener(12, this));
        if (attributeSet != null) {
            CharSequence hint = readText(attributeSet, android.R.attr.hint);
            if (hint != null) {
                this.textField.setHint(hint);
            }
            int inputType = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", 0);
            if (inputType != 0) {
                this.textField.setInputType(inputType);
            }
        }
    }

    public void setInputType(int inputType) {
        this.textField.setInputType(inputType);
    }

    public void setValue(String value) {
        this.textField.setText(value);
    }

    public void setValue(int value) {
        setValue(String.valueOf(value));
    }

    public void setValue(float value) {
        setValue(String.valueOf(value));
    }

    public String getValue() {
        return this.textField.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.textField != null) {
            this.textField.setEnabled(enabled);
        }
    }
}
