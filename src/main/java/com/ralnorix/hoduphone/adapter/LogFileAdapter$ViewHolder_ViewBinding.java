/*
 * Assigns the file-name text and the clickable row layout of a log-file row to the holder, failing
 * at the first id that is missing or has another widget type; unbind releases nothing.
 */
package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

public class LogFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LogFileAdapter$ViewHolder_ViewBinding(LogFileAdapter.ViewHolder target, View source) {
    target.tvFileName = Utils.castView(Utils.findRequiredView(source, R.id.tvFileName,
        "field 'tvFileName'"), R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.llMain = Utils.castView(Utils.findRequiredView(source, R.id.llMain, "field 'llMain'"),
        R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
