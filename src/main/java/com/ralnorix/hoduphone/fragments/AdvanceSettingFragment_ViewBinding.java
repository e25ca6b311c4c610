/*
 * Binds each view field of AdvanceSettingFragment by looking up its id in the inflated view and
 * casting the result to the field's declared type, using ButterKnife's internal helpers. All the
 * work happens in the constructor. unbind does nothing, so the fields keep their view references
 * after unbinding.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class AdvanceSettingFragment_ViewBinding implements Unbinder
{

    /**
     * findRequiredView throws when source has no view with the id, and castView throws when the
     * found view is not of the given class. The quoted field description is used in those error
     * messages. Each lookup is independent, so the order of the assignments does not matter.
     */
    public AdvanceSettingFragment_ViewBinding (AdvanceSettingFragment target, View source) {
        target.swPrefDebug = Utils.castView(Utils.findRequiredView(source, R.id.swPrefDebug, "field 'swPrefDebug'"), R.id.swPrefDebug, "field 'swPrefDebug'", SwitchSetting.class);
        target.swPrefJavaDebug = Utils.castView(Utils.findRequiredView(source, R.id.swPrefJavaDebug, "field 'swPrefJavaDebug'"), R.id.swPrefJavaDebug, "field 'swPrefJavaDebug'", SwitchSetting.class);
        target.swPrefBackgroundMode = Utils.castView(Utils.findRequiredView(source, R.id.swPrefBackgroundMode, "field 'swPrefBackgroundMode'"), R.id.swPrefBackgroundMode, "field 'swPrefBackgroundMode'", SwitchSetting.class);
        target.swPrefAutostart = Utils.castView(Utils.findRequiredView(source, R.id.swPrefAutostart, "field 'swPrefAutostart'"), R.id.swPrefAutostart, "field 'swPrefAutostart'", SwitchSetting.class);
        target.tsPrefDarkMode = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefDarkMode, "field 'tsPrefDarkMode'"), R.id.tsPrefDarkMode, "field 'tsPrefDarkMode'", TextViewSetting.class);
        target.tsPrefDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefDeviceName, "field 'tsPrefDeviceName'"), R.id.tsPrefDeviceName, "field 'tsPrefDeviceName'", TextSetting.class);
        target.tsPrefRemoteProvisioning = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefRemoteProvisioning, "field 'tsPrefRemoteProvisioning'"), R.id.tsPrefRemoteProvisioning, "field 'tsPrefRemoteProvisioning'", TextSetting.class);
        target.tsPrefLogCollectionUploadServerUrl = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefLogCollectionUploadServerUrl, "field 'tsPrefLogCollectionUploadServerUrl'"), R.id.tsPrefLogCollectionUploadServerUrl, "field 'tsPrefLogCollectionUploadServerUrl'", TextSetting.class);
        target.bsPrefAndroidAppSettings = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefAndroidAppSettings, "field 'bsPrefAndroidAppSettings'"), R.id.bsPrefAndroidAppSettings, "field 'bsPrefAndroidAppSettings'", BasicSetting.class);
        target.tsPrefDisplayName = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefDisplayName, "field 'tsPrefDisplayName'"), R.id.tsPrefDisplayName, "field 'tsPrefDisplayName'", TextSetting.class);
        target.tsPrefUserName = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefUserName, "field 'tsPrefUserName'"), R.id.tsPrefUserName, "field 'tsPrefUserName'", TextSetting.class);
        target.tsLocalisation = Utils.castView(Utils.findRequiredView(source, R.id.tsLocalisation, "field 'tsLocalisation'"), R.id.tsLocalisation, "field 'tsLocalisation'", TextViewSetting.class);
    }

    /**
     * Leaves every bound field set; there is nothing here to release.
     */
    @Override
    public void unbind() {
    }
}
