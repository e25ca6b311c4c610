/*
 * Builds the audio-settings screen. onCreateView inflates and binds the views, and
 * onActivityCreated sets the SettingActivity toolbar, title, back button and decimal input for the
 * gain rows. onResume loads echo cancellation, adaptive rate, gains, bitrate limit and calibration
 * delay from SessionManager's core and config. It then rebuilds one switch per allowed audio codec
 * and disables every other payload type on the core, before attaching listeners. stopEchoTester
 * runs from both onStop and onDestroy to end a running echo test and put the audio mode back to
 * normal.
 */
package com.ralnorix.hoduphone.fragments;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import app.handlers.MultiActionClickListener2;
import callbacks.ChatRoomStateListener;
import callbacks.CodecBitrateLimitListener;
import callbacks.EchoCalibrationListener;
import app.settings.callbacks.EchoCancellationListener;
import callbacks.EchoTesterListener;
import app.settings.callbacks.PayloadTypeEnableListener;
import callbacks.PlaybackGainListener;
import callbacks.SmsNumbersCallback;
import app.telephony.CoreManager;
import app.ui.PrefsManager;

import audio.CalibrationState;

import app.session.SessionManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.linphone.core.Core;
import org.linphone.core.PayloadType;
import android.text.InputType;

public class AudioSettingFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onResume; the listeners given this fragment reach the session through it.
     */
    public SessionManager coreManager;

    @BindView(R.id.swPrefEchoCancellation)
    public SwitchSetting swPrefEchoCancellation;

    @BindView(R.id.ssPrefAdaptiveRateControl)
    public SwitchSetting ssPrefAdaptiveRateControl;
    @BindView(R.id.bsPrefEchoCancellerCalibration)
    public BasicSetting bsPrefEchoCancellerCalibration;
    @BindView(R.id.bsPrefEchoTester)
    public BasicSetting bsPrefEchoTester;
    @BindView(R.id.lstPrefCodecBitrateLimit)
    public ListSetting lstPrefCodecBitrateLimit;
    @BindView(R.id.tsPrefMicGainDb)
    public TextSetting tsPrefMicGainDb;
    @BindView(R.id.tsPrefPlaybackGainDb)
    public TextSetting tsPrefPlaybackGainDb;
    /**
     * Filled at runtime with one SwitchSetting per allowed codec.
     */
    @BindView(R.id.llPrefAudioCodecs)
    public LinearLayout llPrefAudioCodecs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_audio_setting, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        coreManager = SessionManager.getInstance();

        // Both switches read as off when there is no core.
        swPrefEchoCancellation.setChecked(coreManager.getCore() != null && coreManager.getCore().isEchoCancellationEnabled());
        ssPrefAdaptiveRateControl.setChecked(coreManager.getCore() != null && coreManager.getCore().isAdaptiveRateControlEnabled());
        // Without a core the gain rows keep whatever text they already had.
        if (coreManager.getCore() != null) {
            tsPrefMicGainDb.setValue(coreManager.getCore().getMicGainDb());
            tsPrefPlaybackGainDb.setValue(coreManager.getCore().getPlaybackGainDb());
        }
        // 36 is shown both when the config is missing and when audio/codec_bitrate_limit is unset.
        lstPrefCodecBitrateLimit.setValue(coreManager.getConfig() != null ? coreManager.getConfig().getInt("audio", "codec_bitrate_limit", 36) : 36);
        // The subtitle shows the stored sound/ec_delay value, or -1 when that key is absent,
        // formatted into the calibrated-string resource.
        if (coreManager.getCore() != null && coreManager.getCore().isEchoCancellationEnabled()) {
            bsPrefEchoCancellerCalibration.setSubtitle(String.format(getString(R.string.ec_calibrated), String.valueOf(coreManager.getConfig().getInt("sound", "ec_delay", -1))));
        }

        // Clearing first keeps each resume from appending a second copy of every codec row.
        llPrefAudioCodecs.removeAllViews();
        Core core = CoreManager.getCore();

        // The default codec set is used only when PREF_AUDIO_CODEC is absent; a stored set
        // replaces it entirely. For example, a stored set of opus and PCMU shows just those two
        // rows, even if the defaults list more.
        List<String> defaultCodecs = SessionManager.getInstance().defaultCodecs;
        Set<String> setOfDefaultCodecs = new HashSet<>(defaultCodecs);
        setOfDefaultCodecs = PrefsManager.getInstance(SessionManager.appContext).prefs.getStringSet("PREF_AUDIO_CODEC", setOfDefaultCodecs);
        // Codecs are matched by exact, case-sensitive mime type string against this list.
        List<String> listOfDefaultCodecs= new ArrayList<>(setOfDefaultCodecs);

        if (core != null) {
            for (final PayloadType pt : core.getAudioPayloadTypes()) {
                if(listOfDefaultCodecs.contains(pt.getMimeType())){
                    SwitchSetting codecSwitchSetting = new SwitchSetting(getActivity());
                    codecSwitchSetting.setTitle(pt.getMimeType());
                    // The mpeg4-generic payload type is titled AAC-ELD instead of its mime type.
                    if(pt.getMimeType().equals("mpeg4-generic")){
                        codecSwitchSetting.setTitle("AAC-ELD");
                    }
                    // The subtitle is the clock rate, for example 8000 Hz for an 8000 clock rate.
                    codecSwitchSetting.setSubtitle(pt.getClockRate() + " Hz");

                    // The switch mirrors the core's current state, and the same state is written
                    // back to the payload type.
                    if (pt.enabled()) {
                        codecSwitchSetting.setChecked(true);
                        pt.enable(true);
                    } else {
                        codecSwitchSetting.setChecked(false);
                        pt.enable(false);
                    }
                    // The listener keeps the payload type so toggling the switch enables or
                    // disables that codec on the core.
                    codecSwitchSetting.setListener(new PayloadTypeEnableListener(pt));
                    llPrefAudioCodecs.addView(codecSwitchSetting);
                }else {
                    // Codecs outside the allowed set are disabled on the core, not only left off
                    // the screen, so this loop enforces the preference each time the screen
                    // resumes.
                    pt.enable(false);
                }
            }
        }


        swPrefEchoCancellation.setListener(new EchoCancellationListener(this));
        ssPrefAdaptiveRateControl.setListener(new SmsNumbersCallback(this));
        tsPrefMicGainDb.setListener(new ChatRoomStateListener(this));
        tsPrefPlaybackGainDb.setListener(new PlaybackGainListener(this));
        lstPrefCodecBitrateLimit.setListener(new CodecBitrateLimitListener(this));
        bsPrefEchoCancellerCalibration.setListener(new EchoCalibrationListener(this));
        bsPrefEchoTester.setListener(new EchoTesterListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SettingActivity) getActivity()).setToolbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_audio_title));
        ((SettingActivity) getActivity()).backIcon.setOnClickListener(new MultiActionClickListener2(7, this));
        // Gains are entered in dB, so fractional values are allowed.
        tsPrefMicGainDb.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tsPrefPlaybackGainDb.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
    /**
     * Marks the tester as stopped, stops it on the core, turns the speaker off and sets the audio
     * mode to normal; without a core only the subtitle is updated.
     */
    public final void stopEchoTester(){
        CalibrationState calibrationState = CoreManager.getCalibrationState();
        Core c = CoreManager.getCore();
        if (c != null) {
            calibrationState.echoTesterRunning = false;
            c.stopEchoTester();
             calibrationState.setSpeakerEnabled(false);
             calibrationState.audioManager.setMode(AudioManager.MODE_NORMAL);
            org.linphone.core.tools.Log.i("[Audio Manager] Set audio mode on 'Normal'");
        }
        bsPrefEchoTester.setSubtitle("Is stopped");
    }
    @Override
    public final void onStop() {
        super.onStop();
        // Stopping here ends the echo test when the screen leaves view.
        stopEchoTester();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Repeats the stop on destroy, so the teardown also runs when the fragment is destroyed.
        stopEchoTester();
    }

}
