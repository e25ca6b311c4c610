/*
 * Shows network settings and writes the user's changes back through per-setting listener objects.
 * onCreateView inflates the layout and binds the annotated fields. onActivityCreated then sets up
 * the host activity's toolbar and the text input types. onResume reads the current state from the
 * SessionManager singleton into every switch and text row, and only then attaches the listeners.
 * Each listener receives this fragment, whose view fields and coreManager are public.
 */
package com.ralnorix.hoduphone.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.handlers.MultiActionClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import app.ui.DeviceUtils;

import app.settings.callbacks.StunPasswordListener;
import app.settings.callbacks.PowerSaverOpener;
import app.settings.callbacks.WifiOnlyListener;
import app.settings.callbacks.Ipv6EnabledListener;
import app.settings.callbacks.NetworkToggleListener;
import app.settings.callbacks.RandomPortListener;
import app.settings.callbacks.NetworkSettingToggleListener;
import app.settings.callbacks.NetworkTurnEnabledListener;
import app.settings.callbacks.SipPortListener;
import app.settings.callbacks.StunServerListener;
import app.settings.callbacks.TurnUsernameListener;

import app.session.SessionManager;

public class NetworkSettingFragment extends Fragment {

    @BindView(R.id.tsPrefSipPort)
    public TextSetting tsPrefSipPort;
    @BindView(R.id.tsPrefStunServer)
    public TextSetting tsPrefStunServer;
    @BindView(R.id.tsPrefTurnUsername)
    public TextSetting tsPrefTurnUsername;
    @BindView(R.id.tsPrefTurnPasswd)
    public TextSetting tsPrefTurnPasswd;

    @BindView(R.id.swPrefWifiOnly)
    public SwitchSetting swPrefWifiOnly;
    @BindView(R.id.swPrefIpv6)
    public SwitchSetting swPrefIpv6;
    @BindView(R.id.swPrefPushNotification)
    public SwitchSetting swPrefPushNotification;
    @BindView(R.id.swPrefTransportUseRandomPorts)
    public SwitchSetting swPrefTransportUseRandomPorts;
    @BindView(R.id.swPrefIceEnable)
    public SwitchSetting swPrefIceEnable;
    @BindView(R.id.swPrefTurnEnable)
    public SwitchSetting swPrefTurnEnable;

    @BindView(R.id.bsPrefAndroidBatteryProtectedSettings)
    public BasicSetting bsPrefAndroidBatteryProtectedSettings;
    /**
     * Passed as the first argument to the host activity's setToolbarVisibility.
     */
    public static final int DEFAULT_VALUE = 0 ;
    /**
     * Null until the first onResume, then refreshed on every resume.
     */
    public SessionManager coreManager;

    @Override
    public final void onResume() {

        // lifecycle flag checked by the base class
        super.onResume();
        // The manager is fetched again on each resume so the screen reflects any state changed
        // while the fragment was paused.
        coreManager = SessionManager.getInstance();
        // With no core, both switches show unchecked rather than throwing.
        swPrefWifiOnly.setChecked(coreManager.getCore() == null ? false : coreManager.getCore().isWifiOnlyEnabled());
        swPrefIpv6.setChecked(coreManager.getCore() == null ? false : coreManager.getCore().isIpv6Enabled());

        swPrefPushNotification.setChecked(coreManager.isPushEnabled());

        swPrefTransportUseRandomPorts.setChecked(coreManager.isRandomPortsEnabled());

        //ICE & TURN
        swPrefIceEnable.setChecked(coreManager.getNatPolicy() == null ? false : coreManager.getNatPolicy().isIceEnabled());
        // ICE can only be toggled once a STUN server is set: a null or empty ("") server disables
        // the switch.
        swPrefIceEnable.setEnabled(coreManager.getStunServer() == null ? false : !coreManager.getStunServer().isEmpty());

        swPrefTurnEnable.setChecked(coreManager.isTurnEnabled());
        // TURN is gated on the same STUN server check as ICE.
        swPrefTurnEnable.setEnabled(coreManager.getStunServer() == null ? false : !coreManager.getStunServer().isEmpty());

        // Shows the first transport port above zero, checking UDP, then TCP, then TLS. For
        // example, UDP 0 and TCP 5060 gives "5060". The TLS port is shown as is, even when it is
        // 0. With no core the value is null.
        tsPrefSipPort.setValue(coreManager.getCore() == null ? null :
                coreManager.getCore().getTransports().getUdpPort() > 0 ?
                       String.valueOf(coreManager.getCore().getTransports().getUdpPort()) :
                        coreManager.getCore().getTransports().getTcpPort() > 0 ?
                                String.valueOf(coreManager.getCore().getTransports().getTcpPort()) :
                                String.valueOf(coreManager.getCore().getTransports().getTlsPort())
        );
        // With random ports on, a fixed SIP port has no meaning, so the row is hidden.
        tsPrefSipPort.setVisibility(coreManager.isRandomPortsEnabled() ? View.GONE : View.VISIBLE);

        tsPrefStunServer.setValue(coreManager.getStunServer());
        tsPrefTurnUsername.setValue(coreManager.getNatPolicy() == null ? null :
                coreManager.getNatPolicy().getStunServerUsername()
        );
        // The TURN username and password rows can be edited only while TURN is enabled.
        tsPrefTurnUsername.setEnabled(coreManager.isTurnEnabled());
        tsPrefTurnPasswd.setEnabled(coreManager.isTurnEnabled());

        // The battery-settings row appears only when DeviceUtils finds a power-saver intent for
        // this device and activity.
        bsPrefAndroidBatteryProtectedSettings.setVisibility(
                DeviceUtils.getPowerSaverIntent(getActivity()) == null ? View.GONE : View.VISIBLE
        );

        //CALL Listener
        swPrefWifiOnly.setListener(new WifiOnlyListener(this));
        swPrefIpv6.setListener(new Ipv6EnabledListener(this));
        swPrefPushNotification.setListener(new NetworkToggleListener(this));
        swPrefTransportUseRandomPorts.setListener(new RandomPortListener(this));
        swPrefIceEnable.setListener(new NetworkSettingToggleListener(this));
        swPrefTurnEnable.setListener(new NetworkTurnEnabledListener(this));

        tsPrefSipPort.setListener(new SipPortListener(this));
        tsPrefStunServer.setListener(new StunServerListener(this));
        tsPrefTurnUsername.setListener(new TurnUsernameListener(this));
        tsPrefTurnPasswd.setListener(new StunPasswordListener(this));

        bsPrefAndroidBatteryProtectedSettings.setListener(new PowerSaverOpener(this));

    }
    /**
     * The object from getActivity() must be a SettingActivity, or these casts throw ClassCastException.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so the bound fields used below are already set.
        super.onActivityCreated(savedInstanceState);
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_network_title));
        ((SettingActivity) getActivity()).setToolbarVisibility(DEFAULT_VALUE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        ((SettingActivity) getActivity()).backIcon.setOnClickListener(new MultiActionClickListener(this, 7));

        // The URI variation matches a server address entry; the password variation below masks the
        // typed text.
        tsPrefStunServer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        tsPrefTurnPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_network_setting,container,false);
        // Fills every @BindView field through the generated binding class. This must happen before
        // onActivityCreated and onResume, which use those fields without null checks.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only the default fragment setup; all view work waits for onCreateView.
        super.onCreate(savedInstanceState);
    }
}
