/*
 * Wires the push-notification settings views to PushNotificationSettingActivity. Each required
 * view is looked up under the given root and type-checked, then either stored in a target field or
 * only verified. The copy-token and app-UUID icons and the test-call and test-push rows get
 * debounced listeners, and each of those listeners calls the activity's itemClick(View). All
 * binding happens in the constructor, so every field is set before it returns.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.MarqueeTextView;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class PushNotificationSettingActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws if an id is missing under source, and castView throws on a wrong
     * view type, naming the description string in the error. A layout that drops or retypes any of
     * these ids therefore fails here at bind time.
     */
    public PushNotificationSettingActivity_ViewBinding(PushNotificationSettingActivity target, View source) {
        target.mtPushToken = Utils.castView(Utils.findRequiredView(source, R.id.mtPushToken, "field 'mtPushToken'"), R.id.mtPushToken, "field 'mtPushToken'", MarqueeTextView.class);
        // The description names both the field and itemClick because this one lookup serves both
        // the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.ivCopyToken, "field 'ivCopyToken' and method 'itemClick'");
        // Some views are only looked up and type-checked; the activity keeps no field for them.
        ImageView copyTokenView = Utils.castView(view, R.id.ivCopyToken, "field 'ivCopyToken'", ImageView.class);
        view.setOnClickListener(new CopyTokenClickListener(target));
        target.mtAppUUID = Utils.castView(Utils.findRequiredView(source, R.id.mtAppUUID, "field 'mtAppUUID'"), R.id.mtAppUUID, "field 'mtAppUUID'", MarqueeTextView.class);
        // view is reassigned here; the copy-token listener is already attached to the earlier
        // view, so reusing the variable does not affect it.
        view = Utils.findRequiredView(source, R.id.ivAppUUIDToken, "field 'ivAppUUIDToken' and method 'itemClick'");
        ImageView appUuidView = Utils.castView(view, R.id.ivAppUUIDToken, "field 'ivAppUUIDToken'", ImageView.class);
        view.setOnClickListener(new AppUuidClickListener(target));
        target.swWriteLogFile = Utils.castView(Utils.findRequiredView(source, R.id.swWriteLogFile, "field 'swWriteLogFile'"), R.id.swWriteLogFile, "field 'swWriteLogFile'", SwitchCompat.class);
        target.mtLogFilePath = Utils.castView(Utils.findRequiredView(source, R.id.mtLogFilePath, "field 'mtLogFilePath'"), R.id.mtLogFilePath, "field 'mtLogFilePath'", MarqueeTextView.class);
        target.llTestCallPush = Utils.castView(Utils.findRequiredView(source, R.id.llTestCallPush, "field 'llTestCallPush'"), R.id.llTestCallPush, "field 'llTestCallPush'", LinearLayout.class);
        MarqueeTextView marqueeView = Utils.castView(Utils.findRequiredView(source, R.id.mtTestCall, "field 'mtTestCall'"), R.id.mtTestCall, "field 'mtTestCall'", MarqueeTextView.class);
        marqueeView = Utils.castView(Utils.findRequiredView(source, R.id.mtTestPush, "field 'mtTestPush'"), R.id.mtTestPush, "field 'mtTestPush'", MarqueeTextView.class);
        LinearLayout logFileLayout = Utils.castView(Utils.findRequiredView(source, R.id.llLogFile, "field 'llLogFile'"), R.id.llLogFile, "field 'llLogFile'", LinearLayout.class);
        target.rvLogsFile = Utils.castView(Utils.findRequiredView(source, R.id.rvLogsFile, "field 'rvLogsFile'"), R.id.rvLogsFile, "field 'rvLogsFile'", RecyclerView.class);
        target.swPrefPushNotification = Utils.castView(Utils.findRequiredView(source, R.id.swPrefPushNotification, "field 'swPrefPushNotification'"), R.id.swPrefPushNotification, "field 'swPrefPushNotification'", SwitchCompat.class);
        // These two rows have no field, so the click is wired straight onto the looked-up view.
        // llTestCall and llTestPush are different ids from the llTestCallPush field bound above.
        Utils.findRequiredView(source, R.id.llTestCall, "method 'itemClick'").setOnClickListener(new TestCallClickListener(target));
        Utils.findRequiredView(source, R.id.llTestPush, "method 'itemClick'").setOnClickListener(new TestPushClickListener(target));
    }

    @Override
    public void unbind() {
    }
}
