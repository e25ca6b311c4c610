/*
 * Looks up the three views of a forward-value row by id in source and assigns each to the holder's
 * field, cast to TextView, ImageView or ConstraintLayout. The field name passed with each lookup
 * is the text the helper puts in its error when a view is missing or of another type.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

public class ExtensionForwardValueAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ExtensionForwardValueAdapter$ViewHolder_ViewBinding(
      ExtensionForwardValueAdapter.ViewHolder target,
      View source) {
    target.tvForwardExtensionType = Utils.castView(Utils.findRequiredView(source,
        R.id.tvForwardExtensionType, "field 'tvForwardExtensionType'"), R.id.tvForwardExtensionType,
        "field 'tvForwardExtensionType'", TextView.class);
    target.ivChecked = Utils.castView(Utils.findRequiredView(source, R.id.ivChecked, "field 'ivChecked'"),
        R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.clMain = Utils.castView(Utils.findRequiredView(source, R.id.clMain, "field 'clMain'"),
        R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  /**
   * Nothing is held here, so unbinding releases nothing and the holder keeps its views.
   */
  @Override
  public void unbind() {
  }
}
