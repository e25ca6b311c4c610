/*
 * Click listener that the view binding attaches to the llBusy container; it passes the clicked
 * view to the activity's itemClick.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BusyClickListener extends DebouncingOnClickListener {
  public final ExtensionSettingActivity activity;

  public BusyClickListener (ExtensionSettingActivity activity) {
    this.activity = activity;
  }

  /**
   * Reached only after the library's repeat-click filtering, so rapid double taps on the container
   * produce at most one itemClick call.
   */
  @Override
  public final void doClick(View view) {
    activity.itemClick(view);
  }
}
