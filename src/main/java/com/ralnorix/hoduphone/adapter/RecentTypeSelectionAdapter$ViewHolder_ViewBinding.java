/*
 * Looks up the label, check icon and clickable root of a recent-type row by id and assigns each to
 * its holder field, cast to TextView, ImageView or ConstraintLayout. A missing or mistyped view
 * fails at its own lookup and leaves the later fields unassigned. unbind has nothing to release.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

public class RecentTypeSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RecentTypeSelectionAdapter$ViewHolder_ViewBinding(
      RecentTypeSelectionAdapter.ViewHolder target,
      View source) {
    target.tvRecentType = Utils.castView(Utils.findRequiredView(source, R.id.tvRecentType,
        "field 'tvRecentType'"), R.id.tvRecentType, "field 'tvRecentType'", TextView.class);
    target.ivChecked = Utils.castView(Utils.findRequiredView(source, R.id.ivChecked, "field 'ivChecked'"),
        R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.clMain = Utils.castView(Utils.findRequiredView(source, R.id.clMain, "field 'clMain'"),
        R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
  }
}
