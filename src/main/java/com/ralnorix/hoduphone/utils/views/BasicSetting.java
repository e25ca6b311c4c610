package com.ralnorix.hoduphone.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnorix.jrcpabx.R;

import app.handlers.MultiActionClickListener3;
import app.preferences.SettingListener;

/**
 * A settings row: a title and an optional subtitle. A tap on the enabled row calls the
 * listener's onSettingClicked. The title and subtitle come from the layout's android:title and
 * android:summary attributes, or from setTitle and setSubtitle. Subclasses inflate their own row
 * layout in inflateView and find their control in initView after calling super.
 */
public class BasicSetting extends LinearLayout {
    public View contentView;
    public TextView titleView;
    public TextView subtitleView;
    public SettingListener listener;

    public BasicSetting(Context context) {
        super(context);
        initView(null);
    }

    public BasicSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(attributeSet);
    }

    public void inflateView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.settings_widget_basic, this, true);
    }

    public void initView(AttributeSet attributeSet) {
        inflateView();
        this.titleView = this.contentView.findViewById(R.id.setting_title);
        this.subtitleView = this.contentView.findViewById(R.id.setting_subtitle);
        // Kind 9 is the row click: the listener's onSettingClicked, while the row is enabled.
        this.contentView.setOnClickListener(new MultiActionClickListener3(9, this));
        if (attributeSet != null) {
            CharSequence title = readText(attributeSet, android.R.attr.title);
            if (title != null) {
                setTitle(title.toString());
            }
            CharSequence subtitle = readText(attributeSet, android.R.attr.summary);
            setSubtitle(subtitle != null ? subtitle.toString() : null);
        } else {
            setSubtitle(null);
        }
    }

    /**
     * The text of one attribute of the layout tag, or null when it is not set.
     */
    public final CharSequence readText(AttributeSet attributeSet, int attr) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, new int[]{attr});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    /**
     * The string array that one attribute of the layout tag points at, or null.
     */
    public final CharSequence[] readTextArray(AttributeSet attributeSet, int attr) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, new int[]{attr});
        CharSequence[] texts = a.getTextArray(0);
        a.recycle();
        return texts;
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * An empty or null subtitle hides the subtitle line.
     */
    public void setSubtitle(String subtitle) {
        if (this.subtitleView != null) {
            this.subtitleView.setText(subtitle);
            this.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The row is inflated into this view, so contentView may be this view itself.
        if (this.contentView != null && this.contentView != this) {
            this.contentView.setEnabled(enabled);
        }
        if (this.titleView != null) {
            this.titleView.setEnabled(enabled);
        }
        if (this.subtitleView != null) {
            this.subtitleView.setEnabled(enabled);
        }
    }
}
