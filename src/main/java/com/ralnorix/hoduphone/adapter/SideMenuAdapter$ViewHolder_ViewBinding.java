/*
 * Finds the icon, name, switch and root layout of a side-menu row and assigns them to the holder,
 * cast to ImageView, TextView, SwitchCompat and LinearLayout. The ids item_icon and item_name
 * differ from the fields ivItemIcon and tvMenuName, so the field name passed with each lookup is
 * what appears in the helper's error.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

public class SideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SideMenuAdapter$ViewHolder_ViewBinding(SideMenuAdapter.ViewHolder target, View source) {
    target.ivItemIcon = Utils.castView(Utils.findRequiredView(source, R.id.item_icon,
        "field 'ivItemIcon'"), R.id.item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvMenuName = Utils.castView(Utils.findRequiredView(source, R.id.item_name,
        "field 'tvMenuName'"), R.id.item_name, "field 'tvMenuName'", TextView.class);
    target.swSwitch = Utils.castView(Utils.findRequiredView(source, R.id.swSwitch, "field 'swSwitch'"),
        R.id.swSwitch, "field 'swSwitch'", SwitchCompat.class);
    target.llMain = Utils.castView(Utils.findRequiredView(source, R.id.llMain, "field 'llMain'"),
        R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  /**
   * No references are held here, so unbinding has nothing to release.
   */
  @Override
  public void unbind() {
  }
}
