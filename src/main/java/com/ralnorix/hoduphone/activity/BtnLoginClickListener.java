/*
 * Forwards a click on the login button to LoginActivity.itemClick, after the Butterknife base
 * class has filtered out rapid repeat clicks.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnLoginClickListener extends DebouncingOnClickListener {
  public final LoginActivity activity;
  public BtnLoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void doClick(View view) {
    this.activity.itemClick(view);
  }
}
