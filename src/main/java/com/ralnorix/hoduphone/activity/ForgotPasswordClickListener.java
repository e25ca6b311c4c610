/*
 * Forwards a click on the forgot-password text to LoginActivity.itemClick, after the Butterknife
 * base class has dropped rapid repeat clicks.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ForgotPasswordClickListener extends DebouncingOnClickListener {
  public final LoginActivity activity;
  public ForgotPasswordClickListener(LoginActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void doClick(View view) {
    this.activity.itemClick(view);
  }
}
