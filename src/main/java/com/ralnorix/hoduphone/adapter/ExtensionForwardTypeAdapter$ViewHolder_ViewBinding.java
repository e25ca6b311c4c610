/*
 * Assigns the label, check icon and root layout of an ExtensionForwardTypeAdapter.ViewHolder row.
 * The holder's ButterKnife.bind call finds this class by name and runs this constructor. Each
 * required lookup fails with the field name in its message when the item_forward_type_view layout
 * lacks that id.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

public class ExtensionForwardTypeAdapter$ViewHolder_ViewBinding implements Unbinder{
    public ExtensionForwardTypeAdapter$ViewHolder_ViewBinding(ExtensionForwardTypeAdapter.ViewHolder target, View view) {
        target.tvForwardExtensionType = Utils.castView(Utils.findRequiredView(view, R.id.tvForwardExtensionType, "field 'tvForwardExtensionType'"), R.id.tvForwardExtensionType, "field 'tvForwardExtensionType'", TextView.class);
        target.ivChecked = Utils.castView(Utils.findRequiredView(view, R.id.ivChecked, "field 'ivChecked'"), R.id.ivChecked, "field 'ivChecked'", ImageView.class);
        target.clMain = Utils.castView(Utils.findRequiredView(view, R.id.clMain, "field 'clMain'"), R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
