/*
 * Assigns the six @BindView fields of ContactSettingFragment from the view passed to
 * ButterKnife.bind in its onCreateView, looking each one up by id and casting it to its
 * SwitchSetting, ListSetting or TextViewSetting type. That fragment's onResume uses these fields
 * without null checks, so this constructor must have run first.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class ContactSettingFragment_ViewBinding implements Unbinder {
    /**
     * A missing id or a view of the wrong class makes findRequiredView or castView throw
     * IllegalStateException with the quoted field text. So fragment_contact_setting must declare
     * all six ids with matching view types.
     */
    public ContactSettingFragment_ViewBinding(ContactSettingFragment target, View source) {
        target.swPrefFriendListSubscribe = Utils.castView(Utils.findRequiredView(source, R.id.swPrefFriendListSubscribe, "field 'swPrefFriendListSubscribe'"), R.id.swPrefFriendListSubscribe, "field 'swPrefFriendListSubscribe'", SwitchSetting.class);
        target.swPrefContactPresenceNativeContact = Utils.castView(Utils.findRequiredView(source, R.id.swPrefContactPresenceNativeContact, "field 'swPrefContactPresenceNativeContact'"), R.id.swPrefContactPresenceNativeContact, "field 'swPrefContactPresenceNativeContact'", SwitchSetting.class);
        target.swPrefContactOrganization = Utils.castView(Utils.findRequiredView(source, R.id.swPrefContactOrganization, "field 'swPrefContactOrganization'"), R.id.swPrefContactOrganization, "field 'swPrefContactOrganization'", SwitchSetting.class);
        target.swPrefContactShortcuts = Utils.castView(Utils.findRequiredView(source, R.id.swPrefContactShortcuts, "field 'swPrefContactShortcuts'"), R.id.swPrefContactShortcuts, "field 'swPrefContactShortcuts'", SwitchSetting.class);
        target.lsPrefDefaultContact = Utils.castView(Utils.findRequiredView(source, R.id.lsPrefDefaultContact, "field 'lsPrefDefaultContact'"), R.id.lsPrefDefaultContact, "field 'lsPrefDefaultContact'", ListSetting.class);
        target.tvPrefDefaultContact = Utils.castView(Utils.findRequiredView(source, R.id.tvPrefDefaultContact, "field 'tvPrefDefaultContact'"), R.id.tvPrefDefaultContact, "field 'tvPrefDefaultContact'", TextViewSetting.class);
    }

    /**
     * Leaves every field pointing at its view.
     */
    @Override
    public void unbind() {
    }
}
