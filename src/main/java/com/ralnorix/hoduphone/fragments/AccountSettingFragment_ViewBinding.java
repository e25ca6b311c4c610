/*
 * Fills every @BindView field of AccountSettingFragment from an inflated view tree, and
 * ButterKnife.bind(this, view) reaches this class by looking up the target's class name with the
 * _ViewBinding suffix. The constructor does all the work in one pass: for each field it finds the
 * child with the matching R.id under source and casts it to the field's declared view type.
 * Nothing is kept beyond these assignments to the target, so there is no state for unbind to
 * release.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class AccountSettingFragment_ViewBinding implements Unbinder {
  /**
   * findRequiredView throws when the id is missing from the layout, and castView throws when the
   * view has a different class. The quoted field name goes into that error message, so a layout
   * change shows which field failed. Each assignment is independent of the others, so the order of
   * the lookups does not change the result.
   */
  public AccountSettingFragment_ViewBinding(AccountSettingFragment target, View source) {
    // Example: if fragment_account_setting had no tsPrefUsername view, binding would stop here
    // with an error naming field 'tsPrefUsername', and none of the later fields would be set.
    target.tsPrefUsername = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefUsername, "field 'tsPrefUsername'"), R.id.tsPrefUsername, "field 'tsPrefUsername'", TextSetting.class);
    target.tsPrefAuthUserId = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefAuthUserId, "field 'tsPrefAuthUserId'"), R.id.tsPrefAuthUserId, "field 'tsPrefAuthUserId'", TextSetting.class);
    target.tsPrefPassword = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefPassword, "field 'tsPrefPassword'"), R.id.tsPrefPassword, "field 'tsPrefPassword'", TextSetting.class);
    target.tsPrefDomain = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefDomain, "field 'tsPrefDomain'"), R.id.tsPrefDomain, "field 'tsPrefDomain'", TextSetting.class);
    target.tsPrefDisplayName = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefDisplayName, "field 'tsPrefDisplayName'"), R.id.tsPrefDisplayName, "field 'tsPrefDisplayName'", TextSetting.class);
    target.ssPrefDisableAccount = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefDisableAccount, "field 'ssPrefDisableAccount'"), R.id.ssPrefDisableAccount, "field 'ssPrefDisableAccount'", SwitchSetting.class);
    target.ssPrefDefaultAccount = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefDefaultAccount, "field 'ssPrefDefaultAccount'"), R.id.ssPrefDefaultAccount, "field 'ssPrefDefaultAccount'", SwitchSetting.class);
    target.bsPrefChangePassword = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefChangePassword, "field 'bsPrefChangePassword'"), R.id.bsPrefChangePassword, "field 'bsPrefChangePassword'", BasicSetting.class);
    target.bsPrefDeleteAccount = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefDeleteAccount, "field 'bsPrefDeleteAccount'"), R.id.bsPrefDeleteAccount, "field 'bsPrefDeleteAccount'", BasicSetting.class);
    target.lstPrefTransport = Utils.castView(Utils.findRequiredView(source, R.id.lstPrefTransport, "field 'lstPrefTransport'"), R.id.lstPrefTransport, "field 'lstPrefTransport'", ListSetting.class);
    target.tsPrefProxy = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefProxy, "field 'tsPrefProxy'"), R.id.tsPrefProxy, "field 'tsPrefProxy'", TextSetting.class);
    target.ssPrefEnableOutboundProxy = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefEnableOutboundProxy, "field 'ssPrefEnableOutboundProxy'"), R.id.ssPrefEnableOutboundProxy, "field 'ssPrefEnableOutboundProxy'", SwitchSetting.class);
    target.tsPrefStunServer = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefStunServer, "field 'tsPrefStunServer'"), R.id.tsPrefStunServer, "field 'tsPrefStunServer'", TextSetting.class);
    target.ssPrefIceEnable = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefIceEnable, "field 'ssPrefIceEnable'"), R.id.ssPrefIceEnable, "field 'ssPrefIceEnable'", SwitchSetting.class);
    target.tsPrefExpire = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefExpire, "field 'tsPrefExpire'"), R.id.tsPrefExpire, "field 'tsPrefExpire'", TextSetting.class);
    target.tsPrefPrefix = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefPrefix, "field 'tsPrefPrefix'"), R.id.tsPrefPrefix, "field 'tsPrefPrefix'", TextSetting.class);
    target.ssPrefAvpf = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefAvpf, "field 'ssPrefAvpf'"), R.id.ssPrefAvpf, "field 'ssPrefAvpf'", SwitchSetting.class);
    target.tsPrefAvpfRrInterval = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefAvpfRrInterval, "field 'tsPrefAvpfRrInterval'"), R.id.tsPrefAvpfRrInterval, "field 'tsPrefAvpfRrInterval'", TextSetting.class);
    target.ssPrefEscapePlus = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefEscapePlus, "field 'ssPrefEscapePlus'"), R.id.ssPrefEscapePlus, "field 'ssPrefEscapePlus'", SwitchSetting.class);
    target.bsPrefLinkAccount = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefLinkAccount, "field 'bsPrefLinkAccount'"), R.id.bsPrefLinkAccount, "field 'bsPrefLinkAccount'", BasicSetting.class);
    target.ssPrefPushNotification = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefPushNotification, "field 'ssPrefPushNotification'"), R.id.ssPrefPushNotification, "field 'ssPrefPushNotification'", SwitchSetting.class);
    // tsTransport is the only TextViewSetting, so its type in the layout must match or the cast
    // fails.
    target.tsTransport = Utils.castView(Utils.findRequiredView(source, R.id.tsTransport, "field 'tsTransport'"), R.id.tsTransport, "field 'tsTransport'", TextViewSetting.class);
  }

  /**
   * Does nothing, so the fragment's fields keep their view references after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
