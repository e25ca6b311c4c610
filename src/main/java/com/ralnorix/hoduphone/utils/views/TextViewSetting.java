/*
 * Shows a value as plain text in a settings row: inflateView attaches the text-view layout as
 * contentView, and initView, after the base setup, finds the text view and registers a focus
 * listener bound to this row. setValue writes straight to that view, so initView must have run
 * first.
 */
package com.ralnorix.hoduphone.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ralnorix.jrcpabx.R;

import app.settings.ui.TextViewFocusListener;

/**
 * A settings row that shows a value as plain text. When its text view loses focus, the
 * listener's onTextChanged gets the text.
 */
public class TextViewSetting extends BasicSetting {
    public TextView textView;

    public TextViewSetting(Context context) {
        super(context);
    }

    public TextViewSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void inflateView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.settings_widget_text_view, this, true);
    }

    @Override
    public void initView(AttributeSet attributeSet) {
        super.initView(attributeSet);
        this.textView = (TextView) this.contentView.findViewById(R.id.setting_text);
        this.textView.setOnFocusChangeListener(new TextViewFocusListener(this));
    }

    public void setValue(String value) {
        this.textView.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // textView is null until initView has found it, so before then only the row itself changes
        // state.
        if (this.textView != null) {
            this.textView.setEnabled(enabled);
        }
    }
}
