/*
 * Fills the five view fields of DefaultSMSAdapter.ViewHolder from an SMS number row.
 * ButterKnife.bind in the holder constructor locates this class by name and calls the constructor
 * with the holder and its root view. Every lookup is required, so a layout missing one of the five
 * ids makes binding fail with a message naming that field, and castView rejects a view of the
 * wrong type.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

public class DefaultSMSAdapter$ViewHolder_ViewBinding implements Unbinder{
    public DefaultSMSAdapter$ViewHolder_ViewBinding(DefaultSMSAdapter.ViewHolder target, View view) {
        target.tvSMSUserName = Utils.castView(Utils.findRequiredView(view, R.id.tvSMSUserName, "field 'tvSMSUserName'"), R.id.tvSMSUserName, "field 'tvSMSUserName'", TextView.class);
        target.tvSMSUserNo = Utils.castView(Utils.findRequiredView(view, R.id.tvSMSUserNo, "field 'tvSMSUserNo'"), R.id.tvSMSUserNo, "field 'tvSMSUserNo'", TextView.class);
        target.tvSmsUnReadCount = Utils.castView(Utils.findRequiredView(view, R.id.tvSmsUnReadCount, "field 'tvSmsUnReadCount'"), R.id.tvSmsUnReadCount, "field 'tvSmsUnReadCount'", TextView.class);
        target.number_button_layout = Utils.castView(Utils.findRequiredView(view, R.id.number_button_layout, "field 'number_button_layout'"), R.id.number_button_layout, "field 'number_button_layout'", LinearLayout.class);
        target.tvContactSmsDefault = Utils.castView(Utils.findRequiredView(view, R.id.tvContactSmsDefault, "field 'tvContactSmsDefault'"), R.id.tvContactSmsDefault, "field 'tvContactSmsDefault'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
