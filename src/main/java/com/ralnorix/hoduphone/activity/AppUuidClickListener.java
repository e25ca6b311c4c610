/*
 * Relays a tap on the app-UUID icon to PushNotificationSettingActivity.itemClick(View), passing
 * the view so that shared handler can tell the source.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AppUuidClickListener extends DebouncingOnClickListener {
    public AppUuidClickListener(PushNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.itemClick(view);
    }

    public final PushNotificationSettingActivity activity;
}
