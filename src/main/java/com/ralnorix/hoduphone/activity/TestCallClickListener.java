/*
 * Sends a tap on the test-call row to PushNotificationSettingActivity.itemClick(View), passing the
 * view; the debouncing base class filters repeat taps before doClick runs.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TestCallClickListener extends DebouncingOnClickListener {
    public TestCallClickListener(PushNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.itemClick(view);
    }

    public final PushNotificationSettingActivity activity;
}
