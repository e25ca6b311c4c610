/*
 * Assigns the six tunnel setting views of the inflated layout to the fragment's fields by id. Each
 * view is first found with a required lookup, which throws an exception naming the quoted field if
 * the id is missing. It is then checked against its expected setting type: text, switch or list.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

public class TunnelSettingFragment_ViewBinding implements Unbinder {
  public TunnelSettingFragment_ViewBinding(final TunnelSettingFragment target, View source) {
    // The inner call finds the view. The outer call checks that it is a TextSetting, so a layout
    // of the wrong type fails here instead of at first use.
    target.tsPrefTunnelHost = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tsPrefTunnelHost, "field 'tsPrefTunnelHost'"), R.id.tsPrefTunnelHost, "field 'tsPrefTunnelHost'", TextSetting.class);
    target.tsPrefTunnelPort = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tsPrefTunnelPort, "field 'tsPrefTunnelPort'"), R.id.tsPrefTunnelPort, "field 'tsPrefTunnelPort'", TextSetting.class);
    target.ssPrefTunnelDualMode = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ssPrefTunnelDualMode, "field 'ssPrefTunnelDualMode'"), R.id.ssPrefTunnelDualMode, "field 'ssPrefTunnelDualMode'", SwitchSetting.class);
    target.tsPrefTunnelHost2 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tsPrefTunnelHost2, "field 'tsPrefTunnelHost2'"), R.id.tsPrefTunnelHost2, "field 'tsPrefTunnelHost2'", TextSetting.class);
    target.tsPrefTunnelPort2 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tsPrefTunnelPort2, "field 'tsPrefTunnelPort2'"), R.id.tsPrefTunnelPort2, "field 'tsPrefTunnelPort2'", TextSetting.class);
    target.lstPrefTunnelMode = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.lstPrefTunnelMode, "field 'lstPrefTunnelMode'"), R.id.lstPrefTunnelMode, "field 'lstPrefTunnelMode'", ListSetting.class);
  }

  @Override
  public void unbind() {
  }
}
