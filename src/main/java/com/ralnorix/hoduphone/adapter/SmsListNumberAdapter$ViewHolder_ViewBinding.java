/*
 * Fills the five view fields of a SmsListNumberAdapter.ViewHolder from a number row. Each field is
 * found by id and cast to its declared type, so a missing id or a wrong class throws when the
 * holder is built. Nothing is kept afterwards, which is why unbind is empty.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

public class SmsListNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SmsListNumberAdapter$ViewHolder_ViewBinding(SmsListNumberAdapter.ViewHolder viewHolder, View view) {
        viewHolder.tvSMSUserName = Utils.castView(Utils.findRequiredView(view, R.id.tvSMSUserName, "field 'tvSMSUserName'"), R.id.tvSMSUserName, "field 'tvSMSUserName'", TextView.class);
        viewHolder.tvSMSUserNo = Utils.castView(Utils.findRequiredView(view, R.id.tvSMSUserNo, "field 'tvSMSUserNo'"), R.id.tvSMSUserNo, "field 'tvSMSUserNo'", TextView.class);
        viewHolder.tvSmsUnReadCount = Utils.castView(Utils.findRequiredView(view, R.id.tvSmsUnReadCount, "field 'tvSmsUnReadCount'"), R.id.tvSmsUnReadCount, "field 'tvSmsUnReadCount'", TextView.class);
        // The clickable container is a LinearLayout. Binding it as any other class would fail the
        // cast.
        viewHolder.number_button_layout = Utils.castView(Utils.findRequiredView(view, R.id.number_button_layout, "field 'number_button_layout'"), R.id.number_button_layout, "field 'number_button_layout'", LinearLayout.class);
        viewHolder.tvContactSmsDefault = Utils.castView(Utils.findRequiredView(view, R.id.tvContactSmsDefault, "field 'tvContactSmsDefault'"), R.id.tvContactSmsDefault, "field 'tvContactSmsDefault'", TextView.class);
    }

    @Override
    public void unbind() {
        // No reference to the holder is kept, so there is nothing to clear.
    }
}
