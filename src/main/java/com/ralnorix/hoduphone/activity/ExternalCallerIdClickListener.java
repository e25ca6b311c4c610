/*
 * Click listener that the view binding attaches to the llExternalCallerId container; it passes the
 * clicked view to the activity's itemClick.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExternalCallerIdClickListener extends DebouncingOnClickListener {
  public final ExtensionSettingActivity activity;

  public ExternalCallerIdClickListener (ExtensionSettingActivity activity) {
    this.activity = activity;
  }

  /**
   * Runs only after the library's repeat-click filtering has let the click through.
   */
  @Override
  public final void doClick(View view) {
    activity.itemClick(view);
  }
}
