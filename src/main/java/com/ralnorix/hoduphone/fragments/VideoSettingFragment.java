/*
 * Video settings screen. It has toggles for video, preview, starting calls with video, auto-accept
 * and overlay, plus camera, preset, preferred size, frame rate, bandwidth and one switch per
 * codec. onViewCreated sets up the host SettingActivity toolbar and back button, then builds the
 * choice lists along with parallel TransportItem lists for the picker dialogs. onResume loads
 * current values from SessionManager and the core, marks the matching TransportItems as selected,
 * rebuilds the codec switches and only then attaches the listeners. setVideoOptionsVisible shows
 * or hides the dependent rows based on the video toggle and the current preset.
 */
package com.ralnorix.hoduphone.fragments;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.handlers.ActionClickListener;

import app.session.SessionManager;
import app.telephony.CoreManager;
import app.models.TransportItem;
import app.ui.PrefsManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.settings.callbacks.CameraPermissionListener;
import app.settings.callbacks.OverlayPermissionListener;
import app.settings.callbacks.PayloadEnableListener;
import app.settings.callbacks.VideoAutoAcceptListener;
import app.settings.callbacks.VideoBandwidthListener;
import app.settings.callbacks.VideoCameraDeviceDialog;
import app.settings.callbacks.VideoDeviceListener;
import app.settings.callbacks.VideoEnableListener;
import callbacks.VideoFpsListener;
import app.settings.callbacks.VideoFpsModeListener;
import app.settings.callbacks.VideoPresetApplyListener;
import app.settings.callbacks.VideoPresetPicker;
import app.settings.callbacks.VideoSizePickerListener;
import app.settings.callbacks.VideoSupportListener;

import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.PayloadType;
import org.linphone.core.VideoDefinition;
import org.linphone.mediastream.Version;
import android.text.InputType;

public class VideoSettingFragment extends Fragment {
    @BindView(R.id.swPrefVideoEnable)
    public SwitchSetting swPrefVideoEnable;

    @BindView(R.id.swPrefOverlay)
    public SwitchSetting swPrefOverlay;

    @BindView(R.id.swPrefVideoInitiateCallWithVideo)
    public SwitchSetting swPrefVideoInitiateCallWithVideo;

    @BindView(R.id.swPrefVideoAutomaticallyAcceptVideo)
    public SwitchSetting swPrefVideoAutomaticallyAcceptVideo;

    @BindView(R.id.lsPrefVideoPreset)
    public ListSetting lsPrefVideoPreset;

    @BindView(R.id.tvPrefVideoCodecsHeader)
    public TextView tvPrefVideoCodecsHeader;

    @BindView(R.id.llPrefVideoCodecs)
    public LinearLayout llPrefVideoCodecs;

    @BindView(R.id.swPrefVideoPreview)
    public SwitchSetting swPrefVideoPreview;

    @BindView(R.id.lsPrefVideoCameraDevice)
    public ListSetting lsPrefVideoCameraDevice;

    @BindView(R.id.tvPrefVideoCameraDevice)
    public TextViewSetting tvPrefVideoCameraDevice;

    @BindView(R.id.lsPrefPreferredFps)
    public ListSetting lsPrefPreferredFps;

    @BindView(R.id.tsPrefBandwidthLimit)
    public TextSetting tsPrefBandwidthLimit;

    @BindView(R.id.lsPrefPreferredVideoSize)
    public ListSetting lsPrefPreferredVideoSize;

    @BindView(R.id.tvPreferredVideoSize)
    public TextViewSetting tvPreferredVideoSize;

    @BindView(R.id.tvPrefVideoPreset)
    public TextViewSetting tvPrefVideoPreset;
    public BottomSheetDialog bottomSheet;
    /**
     * Camera choices as TransportItems, with the device string used as both label and value. They
     * are refilled in onViewCreated, and onResume marks the current device.
     */
    public ArrayList cameraItems = new ArrayList();
    public SessionManager manager;
    /**
     * Preset choices from the video_preset_entries array, using the same label-equals-value form.
     */
    public ArrayList presetItems = new ArrayList();
    /**
     * Supported video definition names, with the same label-equals-value form.
     */
    public ArrayList videoSizeItems = new ArrayList();

    public static final int NO_FLAGS = 0;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_setting, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((SettingActivity) getActivity()).setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
        ((SettingActivity) getActivity()).backIcon.setOnClickListener(new ActionClickListener(11, this));
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_video_title));
        // The shown names and the stored values are the same device strings. Without a core both
        // lists stay empty.
        ArrayList<String> cameraDevices = new ArrayList<>();
        ArrayList<String> cameraValues = new ArrayList<>();
        Core linphoneCore = CoreManager.getCore();
        if (linphoneCore != null) {
            for (String camera : linphoneCore.getVideoDevicesList()) {
                cameraDevices.add(camera);
                cameraValues.add(camera);
            }
        }
        this.lsPrefVideoCameraDevice.setItems(cameraDevices, cameraValues);
        // These fields outlive the view, so they are cleared before refilling. Otherwise a second
        // onViewCreated on the same fragment would append duplicates.
        this.cameraItems.clear();
        this.videoSizeItems.clear();
        this.presetItems.clear();
        Core linphoneCore2 = CoreManager.getCore();
        if (linphoneCore2 != null) {
            for (String camera : linphoneCore2.getVideoDevicesList()) {
                this.cameraItems.add(new TransportItem(camera, camera));
            }
        }
        ArrayList<String> videoSizes = new ArrayList<>();
        ArrayList<String> videoSizeValues = new ArrayList<>();
        // Sizes come from the factory's supported definitions, not from the core, so this list is
        // filled even when there is no core.
        for (VideoDefinition videoSize : Factory.instance().getSupportedVideoDefinitions()) {
            videoSizes.add(videoSize.getName());
            videoSizeValues.add(videoSize.getName());
        }
        this.lsPrefPreferredVideoSize.setItems(videoSizes, videoSizeValues);
        for (VideoDefinition videoSize2 : Factory.instance().getSupportedVideoDefinitions()) {
            this.videoSizeItems.add(new TransportItem(videoSize2.getName(), videoSize2.getName()));
        }
        this.tsPrefBandwidthLimit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The first entry is the "none" label stored as "0". It is followed by 5 through 30 in
        // steps of 5, giving seven values: 0, 5, 10, 15, 20, 25, 30.
        ArrayList<String> fps = new ArrayList<>();
        ArrayList<String> fpsValues = new ArrayList<>();
        fps.add(getString(R.string.pref_none));
        fpsValues.add("0");
        for (int fpsToAdd = 5; fpsToAdd <= 30; fpsToAdd += 5) {
            String fpsVal = Integer.toString(fpsToAdd);
            fps.add(fpsVal);
            fpsValues.add(fpsVal);
        }
        this.lsPrefPreferredFps.setItems(fps, fpsValues);
        for (String preset : Arrays.asList(getResources().getStringArray(R.array.video_preset_entries))) {
            this.presetItems.add(new TransportItem(preset, preset));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setVideoOptionsVisible, called next, reads the preset through manager, so manager must
        // be set first.
        manager = SessionManager.getInstance();
        this.swPrefVideoEnable.setChecked(manager.isVideoEnabled());
        setVideoOptionsVisible(manager.isVideoEnabled());
        this.swPrefVideoPreview.setChecked(manager.isVideoPreviewEnabled());
        this.swPrefVideoInitiateCallWithVideo.setChecked(manager.isInitiateCallWithVideo());
        this.swPrefVideoAutomaticallyAcceptVideo.setChecked(manager.isAutoAcceptVideo());
        // The current camera is shown and marked only when a core and a current device exist.
        Core videoCore = SessionManager.getCore();
        String currentDevice = videoCore == null ? null : videoCore.getVideoDevice();
        if (currentDevice != null) {
            this.lsPrefVideoCameraDevice.setValue(currentDevice);
            this.tvPrefVideoCameraDevice.setValue(currentDevice);
            // Every item whose value equals the current device, ignoring case, has selected set.
            for (TransportItem cameraItem : (ArrayList<TransportItem>) this.cameraItems) {
                if (currentDevice.equalsIgnoreCase(cameraItem.value)) {
                    cameraItem.selected = true;
                }
            }
        }
        this.swPrefOverlay.setChecked(manager.isOverlayEnabled());
        // On API 26 and above, with picture-in-picture allowed, the overlay switch is hidden even
        // though its checked state was just set.
        if (Version.sdkAboveOrEqual(26) && getResources().getBoolean(R.bool.allow_pip_while_video_call)) {
            this.swPrefOverlay.setVisibility(View.GONE);
        }
        // With no core, the bandwidth shows 0. The row shows only with video on and the "custom"
        // preset, and that check is case-sensitive, while the item matching below ignores case.
        this.tsPrefBandwidthLimit.setValue(SessionManager.getCore() == null ? 0 : SessionManager.getCore().getDownloadBandwidth());
        this.tsPrefBandwidthLimit.setVisibility(manager.isVideoEnabled() && manager.getVideoPreset().equals("custom") ? 0 : 8);
        this.lsPrefVideoPreset.setValue(manager.getVideoPreset());
        this.tvPrefVideoPreset.setValue(manager.getVideoPreset());
        for (TransportItem preset : (ArrayList<TransportItem>) this.presetItems) {
            if (manager.getVideoPreset().equalsIgnoreCase(preset.value)) {
                preset.selected = true;
            }
        }
        this.lsPrefPreferredVideoSize.setValue(manager.getPreferredVideoSize());
        this.tvPreferredVideoSize.setValue(manager.getPreferredVideoSize());
        for (TransportItem videoSize : (ArrayList<TransportItem>) this.videoSizeItems) {
            if (manager.getPreferredVideoSize().equalsIgnoreCase(videoSize.value)) {
                videoSize.selected = true;
            }
        }
        // The preferred frame rate is truncated to an int to fit the whole-number entries built in
        // onViewCreated. It is 0 when there is no core.
        this.lsPrefPreferredFps.setValue(SessionManager.getCore() == null ? 0 : (int) SessionManager.getCore().getPreferredFramerate());
        this.lsPrefPreferredFps.setVisibility(manager.isVideoEnabled() && manager.getVideoPreset().equals("custom") ? 0 : 8);
        // Codec rows are rebuilt on every resume, so old switches must be removed first or they
        // would appear again.
        this.llPrefVideoCodecs.removeAllViews();
        Core lc = CoreManager.getCore();
        SessionManager sessionManager = SessionManager.getInstance();
        List defaultVideoCodecs = sessionManager.videoCodecs;
        HashSet defaultCodecSet = new HashSet<>(defaultVideoCodecs);
        // Called for its effect before the static prefs field is read. Its return value is
        // discarded.
        PrefsManager.getInstance(SessionManager.context);
        // Codecs the user kept enabled, falling back to the default list
        Set savedVideoCodecs = PrefsManager.prefs.getStringSet("PREF_VIDEO_CODEC", defaultCodecSet);
        // Matching below uses ArrayList.contains, so MIME types must match the saved strings
        // exactly, case included.
        ArrayList supportedVideoCodecs = new ArrayList<>(savedVideoCodecs);
        if (lc != null) {
            // Codecs in the saved set get a switch, checked when the codec is enabled. Every other
            // codec is disabled in the core. For example, with saved {VP8} and core codecs VP8 and
            // H264, only VP8 gets a row and H264 is turned off on each resume.
            for (PayloadType videoCodec : lc.getVideoPayloadTypes()) {
                if (supportedVideoCodecs.contains(videoCodec.getMimeType())) {
                    SwitchSetting videoCodecSwitch = new SwitchSetting(getActivity());
                    videoCodecSwitch.setTitle(videoCodec.getMimeType());
                    if (videoCodec.enabled()) {
                        videoCodecSwitch.setChecked(true);
                        videoCodec.enable(true);
                    }
                    // The listener holds the payload type itself, so toggling the switch acts on
                    // that codec directly.
                    videoCodecSwitch.setListener(new PayloadEnableListener(videoCodec));
                    this.llPrefVideoCodecs.addView(videoCodecSwitch);
                } else {
                    videoCodec.enable(false);
                }
            }
        }
        // Listeners are attached after all values have been loaded into the views above.
        this.swPrefVideoEnable.setListener(new VideoEnableListener(this));
        this.swPrefVideoPreview.setListener(new CameraPermissionListener(this));
        this.swPrefVideoInitiateCallWithVideo.setListener(new VideoSupportListener(this));
        this.swPrefVideoAutomaticallyAcceptVideo.setListener(new VideoAutoAcceptListener(this));
        this.lsPrefVideoCameraDevice.setListener(new VideoDeviceListener(this));
        this.tvPrefVideoCameraDevice.setListener(new VideoCameraDeviceDialog(this));
        this.swPrefOverlay.setListener(new OverlayPermissionListener(this));
        this.lsPrefVideoPreset.setListener(new VideoFpsModeListener(this));
        this.tvPrefVideoPreset.setListener(new VideoPresetPicker(this));
        this.lsPrefPreferredVideoSize.setListener(new VideoPresetApplyListener(this));
        this.lsPrefPreferredFps.setListener(new VideoFpsListener(this));
        this.tsPrefBandwidthLimit.setListener(new VideoBandwidthListener(this));
        this.tvPreferredVideoSize.setListener(new VideoSizePickerListener(this));
    }

    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE. The list-style camera, preset and size
     * pickers and the start-with-video switch are always hidden, and the text-view rows stand in
     * for them. Preview shows only when video is on, the device is a tablet and the dialer-preview
     * flag is set. Reading the preset requires manager to be set.
     */
    public void setVideoOptionsVisible(boolean visible) {
        this.swPrefVideoPreview.setVisibility((visible && getResources().getBoolean(R.bool.isTablet)
                && getResources().getBoolean(R.bool.show_camera_preview_on_dialer_on_tablets)) ? 0 : 8);
        this.swPrefVideoInitiateCallWithVideo.setVisibility(View.GONE);
        this.swPrefVideoAutomaticallyAcceptVideo.setVisibility(visible ? 0 : 8);
        this.lsPrefVideoCameraDevice.setVisibility(View.GONE);
        this.tvPrefVideoCameraDevice.setVisibility(visible ? 0 : 8);
        this.swPrefOverlay.setVisibility(visible ? 0 : 8);
        this.tsPrefBandwidthLimit.setVisibility(visible ? 0 : 8);
        this.lsPrefVideoPreset.setVisibility(View.GONE);
        this.tvPrefVideoPreset.setVisibility(visible ? 0 : 8);
        this.lsPrefPreferredVideoSize.setVisibility(View.GONE);
        this.tvPreferredVideoSize.setVisibility(visible ? 0 : 8);
        this.lsPrefPreferredFps.setVisibility(visible ? 0 : 8);
        this.llPrefVideoCodecs.setVisibility(visible ? 0 : 8);
        this.tvPrefVideoCodecsHeader.setVisibility(visible ? 0 : 8);
        // These overrides must come after the blanket settings above, because they narrow what was
        // just made visible.
        if (visible) {
            if (Version.sdkAboveOrEqual(26) && getResources().getBoolean(R.bool.allow_pip_while_video_call)) {
                this.swPrefOverlay.setVisibility(View.GONE);
            }
            // Any preset other than exactly "custom", such as a built-in preset name, hides the
            // bandwidth and frame-rate rows even with video on.
            this.tsPrefBandwidthLimit.setVisibility(manager.getVideoPreset().equals("custom") ? 0 : 8);
            this.lsPrefPreferredFps.setVisibility(manager.getVideoPreset().equals("custom") ? 0 : 8);
        }
    }
}
