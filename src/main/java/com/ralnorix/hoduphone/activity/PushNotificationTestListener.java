/*
 * When the user confirms the notification-test dialog, asks the server for a test push of type
 * "notification" and then shows the notification toast.
 */
package com.ralnorix.hoduphone.activity;

import com.ralnorix.jrcpabx.R;

import listeners.ConfirmListener;

public final class PushNotificationTestListener implements ConfirmListener {
  public final com.ralnorix.hoduphone.activity.PushNotificationSettingActivity activity;
  public PushNotificationTestListener(PushNotificationSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismissed() {
    PushNotificationSettingActivity.sendTestPushNotification(this.activity, "notification");
    this.activity.dialogHelper.showToast(this.activity,
            this.activity.getString(R.string.push_message_notification));
  }
}
