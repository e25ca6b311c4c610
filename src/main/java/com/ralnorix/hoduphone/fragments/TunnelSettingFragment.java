/*
 * Shows and edits the tunnel settings: primary and secondary host and port, tunnel mode and dual
 * mode. onCreateView inflates the layout and binds the view fields. onViewCreated makes both port
 * fields numeric. onResume reads the current values from the SessionManager singleton into the
 * views and only then attaches the change listeners. Each listener is built with this fragment,
 * which lets it reach back to these views and the manager.
 */
package com.ralnorix.hoduphone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.session.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import app.settings.callbacks.SecondaryTunnelPortListener;
import app.settings.callbacks.TunnelDualModeListener;
import callbacks.TunnelHostListener;
import app.settings.callbacks.TunnelListener;
import app.settings.callbacks.TunnelPortListener;
import app.settings.callbacks.TunnelSecondaryHostListener;

import org.linphone.core.Tunnel;
import org.linphone.core.TunnelConfig;
import android.text.InputType;

public class TunnelSettingFragment extends Fragment {
    @BindView(R.id.tsPrefTunnelHost)
    public TextSetting tsPrefTunnelHost;

    @BindView(R.id.tsPrefTunnelPort)
    public TextSetting tsPrefTunnelPort;

    @BindView(R.id.ssPrefTunnelDualMode)
    public SwitchSetting ssPrefTunnelDualMode;

    @BindView(R.id.tsPrefTunnelHost2)
    public TextSetting tsPrefTunnelHost2;

    @BindView(R.id.tsPrefTunnelPort2)
    public TextSetting tsPrefTunnelPort2;

    @BindView(R.id.lstPrefTunnelMode)
    public ListSetting lstPrefTunnelMode;
    /**
     * Assigned at the start of each onResume, so it stays null until the first resume.
     */
    public SessionManager manager;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tunnel_setting, container, false);
        // Fills the @BindView fields. onViewCreated and onResume use those fields, so this must
        // run before either of them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both port fields take digits only, because their values are numbers (see the -1 default
        // set on resume).
        tsPrefTunnelPort.setInputType(InputType.TYPE_CLASS_NUMBER);
        tsPrefTunnelPort2.setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    @Override
    public void onResume() {
        super.onResume();
        manager = SessionManager.getInstance();
        // The config is fetched again before each field. A null config shows null hosts and -1
        // ports.
        TunnelConfig config = manager.getTunnelConfig();
        tsPrefTunnelHost.setValue(config != null ? config.getHost() : null);
        config = manager.getTunnelConfig();
        tsPrefTunnelPort.setValue(config != null ? config.getPort() : -1);
        config = manager.getTunnelConfig();
        tsPrefTunnelHost2.setValue(config != null ? config.getHost2() : null);
        config = manager.getTunnelConfig();
        tsPrefTunnelPort2.setValue(config != null ? config.getPort2() : -1);
        // The mode is read from the "tunnel" key of the "app" section. It is null when there is no
        // config or no such key.
        lstPrefTunnelMode.setValue(manager.getConfig() == null ? null : manager.getConfig().getString("app", "tunnel", null));
        // Without a core there is no tunnel; a missing tunnel shows as dual mode off.
        Tunnel tunnel = SessionManager.getCore() == null ? null : SessionManager.getCore().getTunnel();
        ssPrefTunnelDualMode.setChecked(tunnel != null ? tunnel.isDualModeEnabled() : false);

        // A new listener object is created for each field on every resume.
        tsPrefTunnelHost.setListener(new TunnelHostListener(this));
        tsPrefTunnelPort.setListener(new TunnelPortListener(this));
        tsPrefTunnelHost2.setListener(new TunnelSecondaryHostListener(this));
        tsPrefTunnelPort2.setListener(new SecondaryTunnelPortListener(this));
        lstPrefTunnelMode.setListener(new TunnelListener(this));
        ssPrefTunnelDualMode.setListener(new TunnelDualModeListener(this));

    }
}
