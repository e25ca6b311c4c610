package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import q1.c_2;

/**
 * The string labels repeat the NetworkSettingFragment field names, and each class argument must
 * match that field's declared type. Fields are assigned in a different order than they are
 * declared, and no step depends on another. No listeners are set here, since the fragment attaches
 * them all once its values are filled.
 */
public class NetworkSettingFragment_ViewBinding implements Unbinder {

  public NetworkSettingFragment_ViewBinding(final NetworkSettingFragment target, View source) {
    target.swPrefWifiOnly = c_2.a(c_2.b(source, R.id.swPrefWifiOnly, "field 'swPrefWifiOnly'"), R.id.swPrefWifiOnly, "field 'swPrefWifiOnly'", SwitchSetting.class);
    target.swPrefIpv6 = c_2.a(c_2.b(source, R.id.swPrefIpv6, "field 'swPrefIpv6'"), R.id.swPrefIpv6, "field 'swPrefIpv6'", SwitchSetting.class);
    target.swPrefPushNotification = c_2.a(c_2.b(source, R.id.swPrefPushNotification, "field 'swPrefPushNotification'"), R.id.swPrefPushNotification, "field 'swPrefPushNotification'", SwitchSetting.class);
    target.bsPrefAndroidBatteryProtectedSettings = c_2.a(c_2.b(source, R.id.bsPrefAndroidBatteryProtectedSettings, "field 'bsPrefAndroidBatteryProtectedSettings'"), R.id.bsPrefAndroidBatteryProtectedSettings, "field 'bsPrefAndroidBatteryProtectedSettings'", BasicSetting.class);
    target.swPrefTransportUseRandomPorts = c_2.a(c_2.b(source, R.id.swPrefTransportUseRandomPorts, "field 'swPrefTransportUseRandomPorts'"), R.id.swPrefTransportUseRandomPorts, "field 'swPrefTransportUseRandomPorts'", SwitchSetting.class);
    target.tsPrefSipPort = c_2.a(c_2.b(source, R.id.tsPrefSipPort, "field 'tsPrefSipPort'"), R.id.tsPrefSipPort, "field 'tsPrefSipPort'", TextSetting.class);
    target.tsPrefStunServer = c_2.a(c_2.b(source, R.id.tsPrefStunServer, "field 'tsPrefStunServer'"), R.id.tsPrefStunServer, "field 'tsPrefStunServer'", TextSetting.class);
    target.swPrefIceEnable = c_2.a(c_2.b(source, R.id.swPrefIceEnable, "field 'swPrefIceEnable'"), R.id.swPrefIceEnable, "field 'swPrefIceEnable'", SwitchSetting.class);
    target.swPrefTurnEnable = c_2.a(c_2.b(source, R.id.swPrefTurnEnable, "field 'swPrefTurnEnable'"), R.id.swPrefTurnEnable, "field 'swPrefTurnEnable'", SwitchSetting.class);
    target.tsPrefTurnUsername = c_2.a(c_2.b(source, R.id.tsPrefTurnUsername, "field 'tsPrefTurnUsername'"), R.id.tsPrefTurnUsername, "field 'tsPrefTurnUsername'", TextSetting.class);
    target.tsPrefTurnPasswd = c_2.a(c_2.b(source, R.id.tsPrefTurnPasswd, "field 'tsPrefTurnPasswd'"), R.id.tsPrefTurnPasswd, "field 'tsPrefTurnPasswd'", TextSetting.class);
  }
}
