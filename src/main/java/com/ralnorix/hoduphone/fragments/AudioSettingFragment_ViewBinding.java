package com.ralnorix.hoduphone.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import binding.BindingUtils;

public class AudioSettingFragment_ViewBinding implements Unbinder
{

    public AudioSettingFragment_ViewBinding (AudioSettingFragment target, View source) {
        // The quoted string names the field for BindingUtils and should match the field name.
        target.swPrefEchoCancellation = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.swPrefEchoCancellation, "field 'swPrefEchoCancellation'"), R.id.swPrefEchoCancellation, "field 'swPrefEchoCancellation'", SwitchSetting.class);
        target.bsPrefEchoCancellerCalibration = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.bsPrefEchoCancellerCalibration, "field 'bsPrefEchoCancellerCalibration'"), R.id.bsPrefEchoCancellerCalibration, "field 'bsPrefEchoCancellerCalibration'", BasicSetting.class);
        target.bsPrefEchoTester = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.bsPrefEchoTester, "field 'bsPrefEchoTester'"), R.id.bsPrefEchoTester, "field 'bsPrefEchoTester'", BasicSetting.class);
        target.ssPrefAdaptiveRateControl = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.ssPrefAdaptiveRateControl, "field 'ssPrefAdaptiveRateControl'"), R.id.ssPrefAdaptiveRateControl, "field 'ssPrefAdaptiveRateControl'", SwitchSetting.class);
        target.lstPrefCodecBitrateLimit = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.lstPrefCodecBitrateLimit, "field 'lstPrefCodecBitrateLimit'"), R.id.lstPrefCodecBitrateLimit, "field 'lstPrefCodecBitrateLimit'", ListSetting.class);
        target.tsPrefMicGainDb = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.tsPrefMicGainDb, "field 'tsPrefMicGainDb'"), R.id.tsPrefMicGainDb, "field 'tsPrefMicGainDb'", TextSetting.class);
        target.tsPrefPlaybackGainDb = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.tsPrefPlaybackGainDb, "field 'tsPrefPlaybackGainDb'"), R.id.tsPrefPlaybackGainDb, "field 'tsPrefPlaybackGainDb'", TextSetting.class);
        // llPrefAudioCodecs is a plain LinearLayout. The codec switches inside it are added at run
        // time, not bound here.
        target.llPrefAudioCodecs = BindingUtils.castView (BindingUtils.findRequiredView (source, R.id.llPrefAudioCodecs, "field 'llPrefAudioCodecs'"), R.id.llPrefAudioCodecs, "field 'llPrefAudioCodecs'", LinearLayout.class);
    }

}
