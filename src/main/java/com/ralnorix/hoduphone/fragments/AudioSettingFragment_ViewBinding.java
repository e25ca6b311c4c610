/*
 * Binds each view field of AudioSettingFragment, including the codec container layout, by looking
 * up its id in the inflated view and casting the result to the field's declared type with
 * ButterKnife's internal helpers. unbind does nothing, so the bound references stay set.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class AudioSettingFragment_ViewBinding implements Unbinder
{

    /**
     * A missing id or a view of the wrong class makes the lookup throw, with the quoted field
     * description in the message. Each assignment is independent of the others.
     */
    public AudioSettingFragment_ViewBinding (AudioSettingFragment target, View source) {
        target.swPrefEchoCancellation = Utils.castView(Utils.findRequiredView(source, R.id.swPrefEchoCancellation, "field 'swPrefEchoCancellation'"), R.id.swPrefEchoCancellation, "field 'swPrefEchoCancellation'", SwitchSetting.class);
        target.bsPrefEchoCancellerCalibration = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefEchoCancellerCalibration, "field 'bsPrefEchoCancellerCalibration'"), R.id.bsPrefEchoCancellerCalibration, "field 'bsPrefEchoCancellerCalibration'", BasicSetting.class);
        target.bsPrefEchoTester = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefEchoTester, "field 'bsPrefEchoTester'"), R.id.bsPrefEchoTester, "field 'bsPrefEchoTester'", BasicSetting.class);
        target.ssPrefAdaptiveRateControl = Utils.castView(Utils.findRequiredView(source, R.id.ssPrefAdaptiveRateControl, "field 'ssPrefAdaptiveRateControl'"), R.id.ssPrefAdaptiveRateControl, "field 'ssPrefAdaptiveRateControl'", SwitchSetting.class);
        target.lstPrefCodecBitrateLimit = Utils.castView(Utils.findRequiredView(source, R.id.lstPrefCodecBitrateLimit, "field 'lstPrefCodecBitrateLimit'"), R.id.lstPrefCodecBitrateLimit, "field 'lstPrefCodecBitrateLimit'", ListSetting.class);
        target.tsPrefMicGainDb = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefMicGainDb, "field 'tsPrefMicGainDb'"), R.id.tsPrefMicGainDb, "field 'tsPrefMicGainDb'", TextSetting.class);
        target.tsPrefPlaybackGainDb = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefPlaybackGainDb, "field 'tsPrefPlaybackGainDb'"), R.id.tsPrefPlaybackGainDb, "field 'tsPrefPlaybackGainDb'", TextSetting.class);
        target.llPrefAudioCodecs = Utils.castView(Utils.findRequiredView(source, R.id.llPrefAudioCodecs, "field 'llPrefAudioCodecs'"), R.id.llPrefAudioCodecs, "field 'llPrefAudioCodecs'", LinearLayout.class);
    }

    /**
     * No fields are cleared and nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
