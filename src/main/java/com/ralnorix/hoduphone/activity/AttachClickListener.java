package com.ralnorix.hoduphone.activity;

import android.view.View;

import q1.b_2;

/**
 * Forwards clicks on the attach icon to the activity's itemClick.
 */
public final class AttachClickListener extends b_2 {
  public final SmsConversationActivity activity;

  public AttachClickListener(SmsConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View src) {
    activity.itemClick(src);
  }
}
