/*
 * Connects a VideoSettingFragment to the views of an already inflated layout. The constructor
 * looks up fifteen ids under the given source view and writes each found view straight into a
 * field of the target. Every lookup goes through ButterKnife's Utils, which throws an exception
 * naming the field if the id is absent or the view has another class. A layout lacking any of
 * these views therefore stops binding at that point, and fields assigned before it stay set.
 * Nothing is read back from the fragment: it only sees its fields filled once the constructor
 * returns.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

/**
 * Implements Unbinder so callers can hold the binding through that interface; all lookup work
 * happens in the constructor.
 */
public class VideoSettingFragment_ViewBinding implements Unbinder{
    @Override
    public void unbind() {

    }

    /**
     * The target's fields are assigned directly from this class, so they must not be private and
     * their declared types must accept the cast result; source is the root whose descendants carry
     * these ids.
     */
    public VideoSettingFragment_ViewBinding(VideoSettingFragment target, View source) {

        // The id is passed twice and the description string once more: findRequiredView puts the
        // description in its error when the id is missing, and castView reuses id and description
        // in its error when the view is not a SwitchSetting.
        target.swPrefVideoEnable = Utils.castView(Utils.findRequiredView(source, R.id.swPrefVideoEnable, "field 'swPrefVideoEnable'"), R.id.swPrefVideoEnable, "field 'swPrefVideoEnable'", SwitchSetting.class);
        target.swPrefVideoPreview = Utils.castView(Utils.findRequiredView(source, R.id.swPrefVideoPreview, "field 'swPrefVideoPreview'"), R.id.swPrefVideoPreview, "field 'swPrefVideoPreview'", SwitchSetting.class);
        target.swPrefVideoInitiateCallWithVideo = Utils.castView(Utils.findRequiredView(source, R.id.swPrefVideoInitiateCallWithVideo, "field 'swPrefVideoInitiateCallWithVideo'"), R.id.swPrefVideoInitiateCallWithVideo, "field 'swPrefVideoInitiateCallWithVideo'", SwitchSetting.class);
        target.swPrefVideoAutomaticallyAcceptVideo = Utils.castView(Utils.findRequiredView(source, R.id.swPrefVideoAutomaticallyAcceptVideo, "field 'swPrefVideoAutomaticallyAcceptVideo'"), R.id.swPrefVideoAutomaticallyAcceptVideo, "field 'swPrefVideoAutomaticallyAcceptVideo'", SwitchSetting.class);
        // Choice-style settings bind as ListSetting; replacing the layout element with another
        // class fails here at binding time rather than at first use.
        target.lsPrefVideoCameraDevice = Utils.castView(Utils.findRequiredView(source, R.id.lsPrefVideoCameraDevice, "field 'lsPrefVideoCameraDevice'"), R.id.lsPrefVideoCameraDevice, "field 'lsPrefVideoCameraDevice'", ListSetting.class);
        target.swPrefOverlay = Utils.castView(Utils.findRequiredView(source, R.id.swPrefOverlay, "field 'swPrefOverlay'"), R.id.swPrefOverlay, "field 'swPrefOverlay'", SwitchSetting.class);
        target.lsPrefPreferredVideoSize = Utils.castView(Utils.findRequiredView(source, R.id.lsPrefPreferredVideoSize, "field 'lsPrefPreferredVideoSize'"), R.id.lsPrefPreferredVideoSize, "field 'lsPrefPreferredVideoSize'", ListSetting.class);
        target.lsPrefVideoPreset = Utils.castView(Utils.findRequiredView(source, R.id.lsPrefVideoPreset, "field 'lsPrefVideoPreset'"), R.id.lsPrefVideoPreset, "field 'lsPrefVideoPreset'", ListSetting.class);
        target.lsPrefPreferredFps = Utils.castView(Utils.findRequiredView(source, R.id.lsPrefPreferredFps, "field 'lsPrefPreferredFps'"), R.id.lsPrefPreferredFps, "field 'lsPrefPreferredFps'", ListSetting.class);
        // The bandwidth limit is the only TextSetting in this binding, so its layout element must
        // be that class or a subclass.
        target.tsPrefBandwidthLimit = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefBandwidthLimit, "field 'tsPrefBandwidthLimit'"), R.id.tsPrefBandwidthLimit, "field 'tsPrefBandwidthLimit'", TextSetting.class);
        // Plain platform widgets bind here, a TextView header and a LinearLayout container; the
        // cast accepts these classes or any subclass of them.
        target.tvPrefVideoCodecsHeader = Utils.castView(Utils.findRequiredView(source, R.id.tvPrefVideoCodecsHeader, "field 'tvPrefVideoCodecsHeader'"), R.id.tvPrefVideoCodecsHeader, "field 'tvPrefVideoCodecsHeader'", TextView.class);
        target.llPrefVideoCodecs = Utils.castView(Utils.findRequiredView(source, R.id.llPrefVideoCodecs, "field 'llPrefVideoCodecs'"), R.id.llPrefVideoCodecs, "field 'llPrefVideoCodecs'", LinearLayout.class);
        // These three bind to TextViewSetting, a type separate from ListSetting, even where an id
        // mirrors a list setting above (tvPrefVideoPreset beside lsPrefVideoPreset), so each id
        // must resolve to its own view.
        target.tvPreferredVideoSize = Utils.castView(Utils.findRequiredView(source, R.id.tvPreferredVideoSize, "field 'tvPreferredVideoSize'"), R.id.tvPreferredVideoSize, "field 'tvPreferredVideoSize'", TextViewSetting.class);
        target.tvPrefVideoCameraDevice = Utils.castView(Utils.findRequiredView(source, R.id.tvPrefVideoCameraDevice, "field 'tvPrefVideoCameraDevice'"), R.id.tvPrefVideoCameraDevice, "field 'tvPrefVideoCameraDevice'", TextViewSetting.class);
        target.tvPrefVideoPreset = Utils.castView(Utils.findRequiredView(source, R.id.tvPrefVideoPreset, "field 'tvPrefVideoPreset'"), R.id.tvPrefVideoPreset, "field 'tvPrefVideoPreset'", TextViewSetting.class);
    }
}
