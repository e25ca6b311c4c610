/*
 * Fills the twelve setting view fields of CallSettingFragment from an inflated layout, one lookup
 * per field. ButterKnife.bind constructs this class when the fragment's onCreateView binds its
 * view, so every field is set before onResume reads them. Each field is found by its resource id
 * under source and cast to its declared setting view class. unbind does nothing, so the fields
 * keep their views after it is called.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class CallSettingFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup is independent of the others, so the order of assignments carries no meaning and
     * differs from the field order in the fragment.
     */
    public CallSettingFragment_ViewBinding(CallSettingFragment target, View source) {
        // findRequiredView throws when the id is not found under source, and castView throws when
        // the view is not of the given class. In both cases the field description string names the
        // failing field in the error message.
        target.swPrefDeviceRingtone = Utils.castView(Utils.findRequiredView(source, R.id.swPrefDeviceRingtone, "field 'swPrefDeviceRingtone'"), R.id.swPrefDeviceRingtone, "field 'swPrefDeviceRingtone'", SwitchSetting.class);
        target.swPrefVibrateOnIncomingCalls = Utils.castView(Utils.findRequiredView(source, R.id.swPrefVibrateOnIncomingCalls, "field 'swPrefVibrateOnIncomingCalls'"), R.id.swPrefVibrateOnIncomingCalls, "field 'swPrefVibrateOnIncomingCalls'", SwitchSetting.class);
        target.bsPrefGrantReadDndSettingsPermission = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefGrantReadDndSettingsPermission, "field 'bsPrefGrantReadDndSettingsPermission'"), R.id.bsPrefGrantReadDndSettingsPermission, "field 'bsPrefGrantReadDndSettingsPermission'", BasicSetting.class);
        target.lsPrefMediaEncryption = Utils.castView(Utils.findRequiredView(source, R.id.lsPrefMediaEncryption, "field 'lsPrefMediaEncryption'"), R.id.lsPrefMediaEncryption, "field 'lsPrefMediaEncryption'", ListSetting.class);
        target.swPrefMediaEncryptionMandatory = Utils.castView(Utils.findRequiredView(source, R.id.swPrefMediaEncryptionMandatory, "field 'swPrefMediaEncryptionMandatory'"), R.id.swPrefMediaEncryptionMandatory, "field 'swPrefMediaEncryptionMandatory'", SwitchSetting.class);
        target.swPrefSipinfoDtmf = Utils.castView(Utils.findRequiredView(source, R.id.swPrefSipinfoDtmf, "field 'swPrefSipinfoDtmf'"), R.id.swPrefSipinfoDtmf, "field 'swPrefSipinfoDtmf'", SwitchSetting.class);
        target.swPrefRfc2833Dtmf = Utils.castView(Utils.findRequiredView(source, R.id.swPrefRfc2833Dtmf, "field 'swPrefRfc2833Dtmf'"), R.id.swPrefRfc2833Dtmf, "field 'swPrefRfc2833Dtmf'", SwitchSetting.class);
        target.bsPrefAndroidAppNotifSettings = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefAndroidAppNotifSettings, "field 'bsPrefAndroidAppNotifSettings'"), R.id.bsPrefAndroidAppNotifSettings, "field 'bsPrefAndroidAppNotifSettings'", BasicSetting.class);
        target.swPrefAutoAnswer = Utils.castView(Utils.findRequiredView(source, R.id.swPrefAutoAnswer, "field 'swPrefAutoAnswer'"), R.id.swPrefAutoAnswer, "field 'swPrefAutoAnswer'", SwitchSetting.class);
        target.tsPrefAutoAnswerTime = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefAutoAnswerTime, "field 'tsPrefAutoAnswerTime'"), R.id.tsPrefAutoAnswerTime, "field 'tsPrefAutoAnswerTime'", TextSetting.class);
        target.tsPrefIncomingCallTimeout = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefIncomingCallTimeout, "field 'tsPrefIncomingCallTimeout'"), R.id.tsPrefIncomingCallTimeout, "field 'tsPrefIncomingCallTimeout'", TextSetting.class);
        target.tsPrefVoiceMail = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefVoiceMail, "field 'tsPrefVoiceMail'"), R.id.tsPrefVoiceMail, "field 'tsPrefVoiceMail'", TextSetting.class);
    }

    /**
     * Clears nothing, so the fragment's references stay set until the next binding overwrites
     * them.
     */
    @Override
    public void unbind() {
    }
}
