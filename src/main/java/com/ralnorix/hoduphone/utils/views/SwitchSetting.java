/*
 * Wires a switch into the shared settings row: inflateView attaches the switch layout to this row
 * as contentView, and initView, after the base setup, finds the switch and hooks a check listener
 * on it and a click listener on the whole row. setChecked and isChecked pass straight to the
 * switch, so initView must have run before either is used.
 */
package com.ralnorix.hoduphone.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.SwitchCompat;

import com.ralnorix.jrcpabx.R;

import app.settings.ui.SwitchCheckListener;
import app.settings.ui.SwitchClickListener;

/**
 * A settings row with a switch. A tap on the row toggles the switch while it is enabled, and
 * every change of the switch calls the listener's onBooleanChanged.
 */
public class SwitchSetting extends BasicSetting {
    public SwitchCompat switchView;

    public SwitchSetting(Context context) {
        super(context);
    }

    public SwitchSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void inflateView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.settings_widget_switch, this, true);
    }

    @Override
    public void initView(AttributeSet attributeSet) {
        super.initView(attributeSet);
        this.switchView = this.contentView.findViewById(R.id.setting_switch);
        // Both listeners are bound to this row, so switch toggles and row taps both report back
        // through it.
        this.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this));
        this.contentView.setOnClickListener(new SwitchClickListener(this));
    }

    public void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return this.switchView.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // switchView stays null until initView has found it, so an earlier call only enables or
        // disables the row itself.
        if (this.switchView != null) {
            this.switchView.setEnabled(enabled);
        }
    }
}
