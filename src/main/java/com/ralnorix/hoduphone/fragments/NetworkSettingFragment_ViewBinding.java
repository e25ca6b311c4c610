/*
 * Assigns the eleven view fields of a NetworkSettingFragment from its inflated layout. The fields
 * match the fragment's @BindView declarations, and ButterKnife.bind in onCreateView reaches this
 * class. Each view is looked up by id and cast to its field's setting type. A missing id or a
 * wrong type throws at once, leaving the later fields unassigned.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class NetworkSettingFragment_ViewBinding implements Unbinder {

  /**
   * All binding happens here at construction; the source must be the root of the network settings
   * layout.
   */
  public NetworkSettingFragment_ViewBinding(final NetworkSettingFragment target, View source) {
    // The quoted field description appears only in the exception message when the lookup or cast
    // fails.
    target.swPrefWifiOnly = Utils.castView(Utils.findRequiredView(source, R.id.swPrefWifiOnly, "field 'swPrefWifiOnly'"), R.id.swPrefWifiOnly, "field 'swPrefWifiOnly'", SwitchSetting.class);
    target.swPrefIpv6 = Utils.castView(Utils.findRequiredView(source, R.id.swPrefIpv6, "field 'swPrefIpv6'"), R.id.swPrefIpv6, "field 'swPrefIpv6'", SwitchSetting.class);
    target.swPrefPushNotification = Utils.castView(Utils.findRequiredView(source, R.id.swPrefPushNotification, "field 'swPrefPushNotification'"), R.id.swPrefPushNotification, "field 'swPrefPushNotification'", SwitchSetting.class);
    // The battery row is a BasicSetting. The other rows are SwitchSetting or TextSetting, and each
    // cast must match the declared field type.
    target.bsPrefAndroidBatteryProtectedSettings = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefAndroidBatteryProtectedSettings, "field 'bsPrefAndroidBatteryProtectedSettings'"), R.id.bsPrefAndroidBatteryProtectedSettings, "field 'bsPrefAndroidBatteryProtectedSettings'", BasicSetting.class);
    target.swPrefTransportUseRandomPorts = Utils.castView(Utils.findRequiredView(source, R.id.swPrefTransportUseRandomPorts, "field 'swPrefTransportUseRandomPorts'"), R.id.swPrefTransportUseRandomPorts, "field 'swPrefTransportUseRandomPorts'", SwitchSetting.class);
    target.tsPrefSipPort = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefSipPort, "field 'tsPrefSipPort'"), R.id.tsPrefSipPort, "field 'tsPrefSipPort'", TextSetting.class);
    target.tsPrefStunServer = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefStunServer, "field 'tsPrefStunServer'"), R.id.tsPrefStunServer, "field 'tsPrefStunServer'", TextSetting.class);
    // Unlike the menu binding, no click listeners are attached here; onResume installs the
    // listeners instead.
    target.swPrefIceEnable = Utils.castView(Utils.findRequiredView(source, R.id.swPrefIceEnable, "field 'swPrefIceEnable'"), R.id.swPrefIceEnable, "field 'swPrefIceEnable'", SwitchSetting.class);
    target.swPrefTurnEnable = Utils.castView(Utils.findRequiredView(source, R.id.swPrefTurnEnable, "field 'swPrefTurnEnable'"), R.id.swPrefTurnEnable, "field 'swPrefTurnEnable'", SwitchSetting.class);
    target.tsPrefTurnUsername = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefTurnUsername, "field 'tsPrefTurnUsername'"), R.id.tsPrefTurnUsername, "field 'tsPrefTurnUsername'", TextSetting.class);
    target.tsPrefTurnPasswd = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefTurnPasswd, "field 'tsPrefTurnPasswd'"), R.id.tsPrefTurnPasswd, "field 'tsPrefTurnPasswd'", TextSetting.class);
  }

  /**
   * Empty, so the fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
