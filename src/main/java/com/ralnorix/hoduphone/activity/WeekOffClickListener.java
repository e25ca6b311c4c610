package com.ralnorix.hoduphone.activity;

import android.view.View;

import q1.b_2;

/**
 * Forwards week-off row clicks to the activity's shared itemClick handler.
 */
public final class WeekOffClickListener extends b_2 {
  public final ExtensionSettingActivity activity;

  public WeekOffClickListener (ExtensionSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a (View view) {
    activity.itemClick(view);
  }
}
