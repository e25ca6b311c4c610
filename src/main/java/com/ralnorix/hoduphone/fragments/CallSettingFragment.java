/*
 * Shows the call settings screen. onCreateView inflates the layout and binds the setting views
 * through ButterKnife. onActivityCreated sets the title, numeric input for the timeout field and
 * the media encryption choices the core supports. onResume fills every view from SessionManager
 * and attaches a listener to each. The Android lifecycle runs onActivityCreated before onResume,
 * so the encryption items already exist when the current encryption value is applied. Values read
 * from the session's config and core fall back to fixed defaults when either is null, and each
 * listener is constructed with this fragment.
 */
package com.ralnorix.hoduphone.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import app.telephony.CoreManager;
import app.session.SessionManager;

import java.util.ArrayList;

import app.settings.callbacks.MediaEncryptionListener;
import app.settings.callbacks.AutoAnswerDelayListener;
import app.settings.callbacks.IncomingTimeoutListener;
import app.settings.callbacks.VoiceMailListener;
import app.settings.callbacks.NotificationPolicyOpener;
import app.settings.callbacks.MediaEncryptionMandatoryListener;
import app.settings.callbacks.DeviceRingtoneListener;
import app.settings.callbacks.IncomingVibrationListener;
import app.settings.callbacks.DtmfInfoListener;
import app.settings.callbacks.Rfc2833DtmfListener;
import callbacks.AppNotificationSettingsListener;
import callbacks.AutoAnswerListener;

import org.linphone.core.Core;
import org.linphone.core.MediaEncryption;
import org.linphone.mediastream.Version;

/**
 * Call Setting Page
 */
public class CallSettingFragment extends Fragment {
/**
 * Re-read from the SessionManager singleton every time C() runs, so the screen shows current
 * values.
 */
public SessionManager settings;

    /**
     * Bound fields are public and non-final because CallSettingFragment_ViewBinding assigns them
     * directly; they stay null until onCreateView has bound the layout.
     */
    @BindView(R.id.swPrefVibrateOnIncomingCalls)
    public SwitchSetting swPrefVibrateOnIncomingCalls; // 수신 진동
    @BindView(R.id.swPrefSipinfoDtmf)
    public SwitchSetting swPrefSipinfoDtmf; // SIP info로 DTMF 사용
    @BindView(R.id.swPrefRfc2833Dtmf)
    public SwitchSetting swPrefRfc2833Dtmf; // tone으로 DTMF 사용
    @BindView(R.id.swPrefAutoAnswer)
    public SwitchSetting swPrefAutoAnswer; // 자동 응답
    @BindView(R.id.lsPrefMediaEncryption)
    public ListSetting lsPrefMediaEncryption; // 미디어 암호화
    @BindView(R.id.tsPrefAutoAnswerTime)
    public TextSetting tsPrefAutoAnswerTime; // 자동 응답 시간
    @BindView(R.id.tsPrefIncomingCallTimeout)
    public TextSetting tsPrefIncomingCallTimeout; // 수신 타임아웃
    @BindView(R.id.tsPrefVoiceMail)
    public TextSetting tsPrefVoiceMail; // 음성 메일 주소
    @BindView(R.id.bsPrefGrantReadDndSettingsPermission)
    public BasicSetting bsPrefGrantReadDndSettingsPermission; // 방해 금지 모드
    @BindView(R.id.swPrefDeviceRingtone)
    public SwitchSetting swPrefDeviceRingtone; // 기기 벨소리 사용
    @BindView(R.id.swPrefMediaEncryptionMandatory)
    public SwitchSetting swPrefMediaEncryptionMandatory; // 미디어 암호화 필수
    @BindView(R.id.bsPrefAndroidAppNotifSettings)
    public BasicSetting bsPrefAndroidAppNotifSettings; // 알림 설정

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_setting, container, false);
        // ButterKnife.bind locates the generated CallSettingFragment_ViewBinding and runs its
        // constructor, which fills every @BindView field from this view.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Unlike onActivityCreated, the title update here is skipped while detached; the cast
        // requires the host to be a SettingActivity and throws ClassCastException otherwise.
        if (getActivity() != null) {
            ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_call_title));
        }
        settings = SessionManager.getInstance() ;

        swPrefDeviceRingtone.setChecked(settings.isDeviceRingtoneEnabled());
        // With no config, vibration shows as on, matching the default given to getBool. With no
        // core, both DTMF switches show off and the incoming timeout below shows 0.
        swPrefVibrateOnIncomingCalls.setChecked(settings.getConfig() == null?true:settings.getConfig().getBool("app", "incoming_call_vibration", true)); // 진동
        swPrefSipinfoDtmf.setChecked(settings.getCore() == null?false:settings.getCore().getUseInfoForDtmf()); // SIP INFO msg 사용
        swPrefRfc2833Dtmf.setChecked(settings.getCore() == null?false:settings.getCore().getUseRfc2833ForDtmf()); // tone 사용
        swPrefAutoAnswer.setChecked(settings.isAutoAnswerEnabled()); // 자동 응답
        // The integer from toInt() is the same code that onActivityCreated stores, as a string,
        // among the list item values.
        lsPrefMediaEncryption.setValue(settings.getMediaEncryption().toInt()); // 미디어 암호화
        tsPrefAutoAnswerTime.setValue(settings.getAutoAnswerTime()); // 자동 응답 시간
        // the auto answer time entry stays hidden either way
        tsPrefAutoAnswerTime.setVisibility(settings.isAutoAnswerEnabled() ? View.GONE : View.GONE);
        tsPrefIncomingCallTimeout.setValue(settings.getCore() == null?0:settings.getCore().getIncTimeout()); // 착신 타임아웃
        // The voice mail address comes from the app section of the config; with no config, or no
        // stored key, null is passed.
        tsPrefVoiceMail.setValue(settings.getConfig() != null ? settings.getConfig().getString("app", "voice_mail", null) : null); // 음성 메일 서버
        // the DND permission entry stays hidden on every version
        bsPrefGrantReadDndSettingsPermission.setVisibility(Version.sdkAboveOrEqual(23) ? View.GONE : View.GONE);

        swPrefMediaEncryptionMandatory.setChecked(settings.getCore() == null?false:settings.getCore().isMediaEncryptionMandatory());
        // The mandatory switch is disabled while the stored encryption is None, yet its checked
        // state still mirrors the core's flag set just above.
        swPrefMediaEncryptionMandatory.setEnabled(settings.getMediaEncryption() != MediaEncryption.None);
        // The shortcut to the system app notification settings is hidden below API 26; from 26 on
        // it keeps the visibility given by the layout.
        if (Version.sdkStrictlyBelow(26)){
            bsPrefAndroidAppNotifSettings.setVisibility(View.GONE);
        }


        // Listeners are attached only after all values are set, and new instances replace the old
        // ones on every resume; each receives this fragment as its argument.
        swPrefDeviceRingtone.setListener(new DeviceRingtoneListener(this));
        swPrefVibrateOnIncomingCalls.setListener(new IncomingVibrationListener(this));
        swPrefSipinfoDtmf.setListener(new DtmfInfoListener(this));
        swPrefRfc2833Dtmf.setListener(new Rfc2833DtmfListener(this));
        swPrefAutoAnswer.setListener(new AutoAnswerListener(this));
        lsPrefMediaEncryption.setListener(new MediaEncryptionListener(this));
        tsPrefAutoAnswerTime.setListener(new AutoAnswerDelayListener(this));
        tsPrefIncomingCallTimeout.setListener(new IncomingTimeoutListener(this));
        tsPrefVoiceMail.setListener(new VoiceMailListener(this));
        bsPrefGrantReadDndSettingsPermission.setListener(new NotificationPolicyOpener(this));
        swPrefMediaEncryptionMandatory.setListener(new MediaEncryptionMandatoryListener(this));
        bsPrefAndroidAppNotifSettings.setListener(new AppNotificationSettingsListener(this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_call_title));
        // Restricts the incoming call timeout entry to digits, matching the integer value placed
        // in it by onResume.
        tsPrefIncomingCallTimeout.setInputType(InputType.TYPE_CLASS_NUMBER);

        ((SettingActivity) getActivity()).setToolbarVisibility(0,8,8,8,8,8,8);

        // Names and values are parallel lists: index i of names is the label shown, index i of
        // values is the string form of the matching MediaEncryption code.
        ArrayList<String> encryptionNames = new ArrayList<>();
        ArrayList<String> encryptionValues = new ArrayList<>();

        encryptionNames.add(getString(R.string.pref_none));
        encryptionValues.add(String.valueOf(MediaEncryption.None.toInt()));

        Core core = CoreManager.getCore();
        // When the core is missing or the market resource flag disables security features, only
        // None is offered and the list stays enabled.
        if (core != null && !getResources().getBoolean(R.bool.disable_all_security_features_for_markets)) {
            boolean zrtpSupported = core.mediaEncryptionSupported(MediaEncryption.ZRTP);
            boolean srtpSupported = core.mediaEncryptionSupported(MediaEncryption.SRTP);
            boolean dtlsSupported = core.mediaEncryptionSupported(MediaEncryption.DTLS);

            // If the core supports none of the three, the list is disabled with None as its only
            // item.
            if (!zrtpSupported && !srtpSupported && !dtlsSupported) { // 미지원
                lsPrefMediaEncryption.setEnabled(false);
            } else {
                // Entries are appended in the fixed order SRTP, ZRTP, DTLS. For example, with SRTP
                // and DTLS supported, names become [none label, SRTP, DTLS] and values the strings
                // of None, SRTP and DTLS toInt().
                if (srtpSupported) {
                    encryptionNames.add("SRTP");
                    encryptionValues.add(String.valueOf(MediaEncryption.SRTP.toInt()));
                }
                if (zrtpSupported) {
                    encryptionNames.add("ZRTP");
                    encryptionValues.add(String.valueOf(MediaEncryption.ZRTP.toInt()));
                }
                if (dtlsSupported) {
                    encryptionNames.add("DTLS");
                    encryptionValues.add(String.valueOf(MediaEncryption.DTLS.toInt()));
                }
            }
        }
        lsPrefMediaEncryption.setItems(encryptionNames, encryptionValues);
    }

}
