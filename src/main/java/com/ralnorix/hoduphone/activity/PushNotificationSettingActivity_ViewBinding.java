package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.MarqueeTextView;
import com.ralnorix.jrcpabx.R;

import q1.c_2;

/**
 * Binds the push notification settings screen's views onto the activity's fields. The four
 * clickable views all go to itemClick(View), which tells them apart by the view passed in.
 */
public class PushNotificationSettingActivity_ViewBinding implements Unbinder {
    public PushNotificationSettingActivity_ViewBinding(PushNotificationSettingActivity target, View source) {
        target.mtPushToken = c_2.a(c_2.b(source, R.id.mtPushToken, "field 'mtPushToken'"), R.id.mtPushToken, "field 'mtPushToken'", MarqueeTextView.class);
        // This id must exist and hold an ImageView, because the same view is type-checked and also
        // given the copy-token listener.
        View view = c_2.b(source, R.id.ivCopyToken, "field 'ivCopyToken' and method 'itemClick'");
        // Some views are only looked up and type-checked; the activity keeps no field for them.
        ImageView copyTokenView = c_2.a(view, R.id.ivCopyToken, "field 'ivCopyToken'", ImageView.class);
        view.setOnClickListener(new CopyTokenClickListener(target));
        target.mtAppUUID = c_2.a(c_2.b(source, R.id.mtAppUUID, "field 'mtAppUUID'"), R.id.mtAppUUID, "field 'mtAppUUID'", MarqueeTextView.class);
        // view is reused here. The listener already attached to the copy-token icon stays on that
        // icon.
        view = c_2.b(source, R.id.ivAppUUIDToken, "field 'ivAppUUIDToken' and method 'itemClick'");
        ImageView appUuidView = c_2.a(view, R.id.ivAppUUIDToken, "field 'ivAppUUIDToken'", ImageView.class);
        view.setOnClickListener(new AppUuidClickListener(target));
        target.swWriteLogFile = c_2.a(c_2.b(source, R.id.swWriteLogFile, "field 'swWriteLogFile'"), R.id.swWriteLogFile, "field 'swWriteLogFile'", SwitchCompat.class);
        target.mtLogFilePath = c_2.a(c_2.b(source, R.id.mtLogFilePath, "field 'mtLogFilePath'"), R.id.mtLogFilePath, "field 'mtLogFilePath'", MarqueeTextView.class);
        target.llTestCallPush = c_2.a(c_2.b(source, R.id.llTestCallPush, "field 'llTestCallPush'"), R.id.llTestCallPush, "field 'llTestCallPush'", LinearLayout.class);
        MarqueeTextView marqueeView = c_2.a(c_2.b(source, R.id.mtTestCall, "field 'mtTestCall'"), R.id.mtTestCall, "field 'mtTestCall'", MarqueeTextView.class);
        // marqueeView is overwritten, but both lookups still run, so both ids must be present as
        // MarqueeTextView.
        marqueeView = c_2.a(c_2.b(source, R.id.mtTestPush, "field 'mtTestPush'"), R.id.mtTestPush, "field 'mtTestPush'", MarqueeTextView.class);
        LinearLayout logFileLayout = c_2.a(c_2.b(source, R.id.llLogFile, "field 'llLogFile'"), R.id.llLogFile, "field 'llLogFile'", LinearLayout.class);
        target.rvLogsFile = c_2.a(c_2.b(source, R.id.rvLogsFile, "field 'rvLogsFile'"), R.id.rvLogsFile, "field 'rvLogsFile'", RecyclerView.class);
        target.swPrefPushNotification = c_2.a(c_2.b(source, R.id.swPrefPushNotification, "field 'swPrefPushNotification'"), R.id.swPrefPushNotification, "field 'swPrefPushNotification'", SwitchCompat.class);
        // llTestCall and llTestPush have no field. They are looked up only to attach their click
        // handlers.
        c_2.b(source, R.id.llTestCall, "method 'itemClick'").setOnClickListener(new TestCallClickListener(target));
        c_2.b(source, R.id.llTestPush, "method 'itemClick'").setOnClickListener(new TestPushClickListener(target));
    }
}
