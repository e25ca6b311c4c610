package com.ralnorix.hoduphone.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.jrcpabx.R;

import q1.c_2;

public class MenuSettingsFragment_ViewBinding implements Unbinder {

  /**
   * Each string label repeats the target field's name and each class argument matches that field's
   * declared type, so renaming or retyping a field in MenuSettingsFragment means changing all
   * three places on its line.
   */
  public MenuSettingsFragment_ViewBinding(final MenuSettingsFragment target, View source) {
    target.tvAccountSettingHeader = c_2.a(c_2.b(source, R.id.tvAccountSettingHeader, "field 'tvAccountSettingHeader'"), R.id.tvAccountSettingHeader, "field 'tvAccountSettingHeader'", TextView.class);
    target.llAccountSettingList = c_2.a(c_2.b(source, R.id.llAccountSettingList, "field 'llAccountSettingList'"), R.id.llAccountSettingList, "field 'llAccountSettingList'", LinearLayout.class);
    target.BsPrefTunnel = c_2.a(c_2.b(source, R.id.BsPrefTunnel, "field 'BsPrefTunnel'"), R.id.BsPrefTunnel, "field 'BsPrefTunnel'", BasicSetting.class);
    target.BsPrefAudio = c_2.a(c_2.b(source, R.id.BsPrefAudio, "field 'BsPrefAudio'"), R.id.BsPrefAudio, "field 'BsPrefAudio'", BasicSetting.class);
    target.BsPrefVideo = c_2.a(c_2.b(source, R.id.BsPrefVideo, "field 'BsPrefVideo'"), R.id.BsPrefVideo, "field 'BsPrefVideo'", BasicSetting.class);
    target.BsPrefCall = c_2.a(c_2.b(source, R.id.BsPrefCall, "field 'BsPrefCall'"), R.id.BsPrefCall, "field 'BsPrefCall'", BasicSetting.class);
    target.BsPrefChat = c_2.a(c_2.b(source, R.id.BsPrefChat, "field 'BsPrefChat'"), R.id.BsPrefChat, "field 'BsPrefChat'", BasicSetting.class);
    target.BsPrefNetwork = c_2.a(c_2.b(source, R.id.BsPrefNetwork, "field 'BsPrefNetwork'"), R.id.BsPrefNetwork, "field 'BsPrefNetwork'", BasicSetting.class);
    target.BsPrefAdvanced = c_2.a(c_2.b(source, R.id.BsPrefAdvanced, "field 'BsPrefAdvanced'"), R.id.BsPrefAdvanced, "field 'BsPrefAdvanced'", BasicSetting.class);
    target.swPrefVideoEnable = c_2.a(c_2.b(source, R.id.swPrefVideoEnable, "field 'swPrefVideoEnable'"), R.id.swPrefVideoEnable, "field 'swPrefVideoEnable'", SwitchSetting.class);
    target.llVideo = c_2.a(c_2.b(source, R.id.llVideo, "field 'llVideo'"), R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    target.llEnableVideo = c_2.a(c_2.b(source, R.id.llEnableVideo, "field 'llEnableVideo'"), R.id.llEnableVideo, "field 'llEnableVideo'", LinearLayout.class);
    // llAudio is never stored in a field. It only gets a click listener, which forwards to
    // target.itemClick and keeps a reference to target for as long as the view holds the listener.
    c_2.b(source, R.id.llAudio, "method 'itemClick'").setOnClickListener(new ItemClickListener(target));
  }
}
