package com.ralnorix.hoduphone.activity;

import android.view.View;

import q1.b_2;

/**
 * Forwards clicks on the send icon to the activity's itemClick.
 */
public final class SendClickListener extends b_2 {
  public final SmsConversationActivity activity;

  public SendClickListener(SmsConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View src) {
    activity.itemClick(src);
  }
}
