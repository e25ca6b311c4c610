/*
 * When the user confirms the background test-call dialog, asks the server for a test call push of
 * type "background" and then shows the push-call toast.
 */
package com.ralnorix.hoduphone.activity;

import com.ralnorix.jrcpabx.R;

import listeners.ConfirmListener;

public final class CallBackgroundTestListener implements ConfirmListener {
  public final com.ralnorix.hoduphone.activity.PushNotificationSettingActivity activity;
  public CallBackgroundTestListener(PushNotificationSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismissed() {
    PushNotificationSettingActivity.sendTestCallPush(this.activity, "background");
    this.activity.dialogHelper.showToast(this.activity,
            this.activity.getString(R.string.push_call_message));
  }
}
