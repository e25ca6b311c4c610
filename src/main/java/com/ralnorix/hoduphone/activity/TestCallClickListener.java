package com.ralnorix.hoduphone.activity;

import android.view.View;

import q1.b_2;

/**
 * Forwards clicks on the test-call row to the activity's itemClick(View), passing the clicked
 * view.
 */
public final class TestCallClickListener extends b_2 {
    public TestCallClickListener(PushNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        this.activity.itemClick(view);
    }

    public final PushNotificationSettingActivity activity;
}
