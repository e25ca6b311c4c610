/*
 * Fills the view fields of a MenuSettingsFragment from an inflated layout, and routes clicks on
 * the audio row to the fragment's itemClick. All the work happens in the constructor. Each view is
 * looked up by id and cast to its field type. A missing id or a wrong view type throws at once.
 * Fields set before that point stay assigned, and the later ones are left unset.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class MenuSettingsFragment_ViewBinding implements Unbinder {

  /**
   * The source must be the root of the inflated menu layout, because every id below is searched
   * for beneath it.
   */
  public MenuSettingsFragment_ViewBinding(final MenuSettingsFragment target, View source) {
    // The quoted description is used only to build the error message when the lookup or the cast
    // fails.
    target.tvAccountSettingHeader = Utils.castView(Utils.findRequiredView(source, R.id.tvAccountSettingHeader, "field 'tvAccountSettingHeader'"), R.id.tvAccountSettingHeader, "field 'tvAccountSettingHeader'", TextView.class);
    target.llAccountSettingList = Utils.castView(Utils.findRequiredView(source, R.id.llAccountSettingList, "field 'llAccountSettingList'"), R.id.llAccountSettingList, "field 'llAccountSettingList'", LinearLayout.class);
    target.BsPrefTunnel = Utils.castView(Utils.findRequiredView(source, R.id.BsPrefTunnel, "field 'BsPrefTunnel'"), R.id.BsPrefTunnel, "field 'BsPrefTunnel'", BasicSetting.class);
    target.BsPrefAudio = Utils.castView(Utils.findRequiredView(source, R.id.BsPrefAudio, "field 'BsPrefAudio'"), R.id.BsPrefAudio, "field 'BsPrefAudio'", BasicSetting.class);
    target.BsPrefVideo = Utils.castView(Utils.findRequiredView(source, R.id.BsPrefVideo, "field 'BsPrefVideo'"), R.id.BsPrefVideo, "field 'BsPrefVideo'", BasicSetting.class);
    target.BsPrefCall = Utils.castView(Utils.findRequiredView(source, R.id.BsPrefCall, "field 'BsPrefCall'"), R.id.BsPrefCall, "field 'BsPrefCall'", BasicSetting.class);
    target.BsPrefChat = Utils.castView(Utils.findRequiredView(source, R.id.BsPrefChat, "field 'BsPrefChat'"), R.id.BsPrefChat, "field 'BsPrefChat'", BasicSetting.class);
    target.BsPrefNetwork = Utils.castView(Utils.findRequiredView(source, R.id.BsPrefNetwork, "field 'BsPrefNetwork'"), R.id.BsPrefNetwork, "field 'BsPrefNetwork'", BasicSetting.class);
    target.BsPrefAdvanced = Utils.castView(Utils.findRequiredView(source, R.id.BsPrefAdvanced, "field 'BsPrefAdvanced'"), R.id.BsPrefAdvanced, "field 'BsPrefAdvanced'", BasicSetting.class);
    // This single switch field is cast to SwitchSetting; the other setting rows are BasicSetting.
    target.swPrefVideoEnable = Utils.castView(Utils.findRequiredView(source, R.id.swPrefVideoEnable, "field 'swPrefVideoEnable'"), R.id.swPrefVideoEnable, "field 'swPrefVideoEnable'", SwitchSetting.class);
    target.llVideo = Utils.castView(Utils.findRequiredView(source, R.id.llVideo, "field 'llVideo'"), R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    target.llEnableVideo = Utils.castView(Utils.findRequiredView(source, R.id.llEnableVideo, "field 'llEnableVideo'"), R.id.llEnableVideo, "field 'llEnableVideo'", LinearLayout.class);
    // The audio row gets a click handler but no field. Its listener passes the clicked view to
    // itemClick, so the fragment can tell the source by its id.
    Utils.findRequiredView(source, R.id.llAudio, "method 'itemClick'").setOnClickListener(new ItemClickListener(target));
  }

  /**
   * Does nothing, so the bound fields and the audio click listener stay in place after unbinding.
   */
  @Override
  public void unbind() {
  }
}
