/*
 * Forwards a click on the attach view to SmsConversationActivity.itemClick, passing the clicked
 * view; Butterknife's debouncing base class drops rapid repeat clicks.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AttachClickListener extends DebouncingOnClickListener {
  public final SmsConversationActivity activity;

  public AttachClickListener(SmsConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View src) {
    activity.itemClick(src);
  }
}
