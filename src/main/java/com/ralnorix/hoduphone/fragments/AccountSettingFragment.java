/*
 * Shows and edits one SIP account's settings inside SettingActivity, reading them from the
 * telephony Core held by CoreManager and writing them back when the screen pauses. onCreateView
 * inflates the layout and binds the setting views, and onActivityCreated sets input types, builds
 * the transport choices and picks the account. refresh fills the views from that account and
 * attaches the per-setting listeners, most of which are given this fragment. refresh runs on every
 * resume and on each local "updateTransport" broadcast. account, authInfo and saveOnPause are
 * shared with onPause, which adds them back to the core only while saveOnPause is true.
 */
package com.ralnorix.hoduphone.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.handlers.MultiActionClickListener;
import callbacks.AuthUserIdListener;
import app.settings.callbacks.AuthUsernameListener;
import app.settings.callbacks.AccountDisplayNameListener;
import app.settings.callbacks.AvpfIntervalListener;
import app.settings.callbacks.AvpfModeListener;
import app.settings.callbacks.DefaultAccountListener;
import callbacks.DeleteAccountListener;
import app.settings.callbacks.DialEscapePlusListener;
import callbacks.DomainListener;
import app.settings.callbacks.ExpiresListener;
import app.settings.callbacks.InternationalPrefixListener;
import callbacks.LinkAccountListener;
import app.settings.callbacks.NoOpListener;
import app.settings.callbacks.OutboundProxyListener;
import callbacks.PasswordListener;
import app.settings.callbacks.PushNotificationListener;
import app.settings.callbacks.RegisterToggleListener;
import app.settings.callbacks.ServerAddressListener;
import app.settings.callbacks.AccountStunServerListener;
import callbacks.TransportListener;
import app.settings.callbacks.TransportPickerListener;
import app.settings.callbacks.TurnEnabledListener;
import app.telephony.CoreManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;

import java.util.ArrayList;

import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.NatPolicy;
import org.linphone.core.TransportType;

import app.models.TransportItem;

public class AccountSettingFragment extends Fragment {

    //----------- Variables for Binding ---------//

    @BindView(R.id.tsPrefUsername)
    public TextSetting tsPrefUsername;

    @BindView(R.id.tsPrefAuthUserId)
    public TextSetting tsPrefAuthUserId;

    @BindView(R.id.tsPrefPassword)
    public TextSetting tsPrefPassword;

    @BindView(R.id.tsPrefDomain)
    public TextSetting tsPrefDomain;

    @BindView(R.id.tsPrefDisplayName)
    public TextSetting tsPrefDisplayName;

    @BindView(R.id.ssPrefDisableAccount)
    public SwitchSetting ssPrefDisableAccount;

    @BindView(R.id.ssPrefDefaultAccount)
    public SwitchSetting ssPrefDefaultAccount;

    @BindView(R.id.bsPrefChangePassword)
    public BasicSetting bsPrefChangePassword;

    @BindView(R.id.bsPrefDeleteAccount)
    public BasicSetting bsPrefDeleteAccount;

    @BindView(R.id.lstPrefTransport)
    public ListSetting lstPrefTransport;

    @BindView(R.id.tsPrefProxy)
    public TextSetting tsPrefProxy;

    @BindView(R.id.ssPrefEnableOutboundProxy)
    public SwitchSetting ssPrefEnableOutboundProxy;

    @BindView(R.id.tsPrefStunServer)
    public TextSetting tsPrefStunServer;

    @BindView(R.id.ssPrefIceEnable)
    public SwitchSetting ssPrefIceEnable;

    @BindView(R.id.tsPrefExpire)
    public TextSetting tsPrefExpire;

    @BindView(R.id.tsPrefPrefix)
    public TextSetting tsPrefPrefix;

    @BindView(R.id.ssPrefAvpf)
    public SwitchSetting ssPrefAvpf;

    @BindView(R.id.tsPrefAvpfRrInterval)
    public TextSetting tsPrefAvpfRrInterval;

    @BindView(R.id.ssPrefEscapePlus)
    public SwitchSetting ssPrefEscapePlus;

    @BindView(R.id.bsPrefLinkAccount)
    public BasicSetting bsPrefLinkAccount;

    @BindView(R.id.ssPrefPushNotification)
    public SwitchSetting ssPrefPushNotification;

    @BindView(R.id.tsTransport)
    public TextViewSetting tsTransport;

    //------------------------------------------//

    public static final int defaultIndex = 0;

    /**
     * Read from the "Account" argument or from saved state, with -1 meaning none was passed; any
     * value of 0 or more only selects the core's default account, not a position in a list.
     */
    public int accountIndex;
    /**
     * When true, onPause writes account and authInfo into the core; it is cleared when an existing
     * account is opened and set again when refresh has to load one from the session config.
     */
    public boolean saveOnPause;
    /**
     * The account being shown; while it is null, refresh loads the session XML config and takes
     * the core's default account.
     */
    public Account account;
    /**
     * Credentials for account; refresh replaces this with account.findAuthInfo(), so it can become
     * null, and a null value stops onPause from saving.
     */
    public AuthInfo authInfo;
    public LocalBroadcastManager broadcastManager;
    public BottomSheetDialog bottomSheet;

    /**
     * Choices for the tsTransport picker, rebuilt in onActivityCreated in the same order and with
     * the same TLS condition as the lstPrefTransport items; refresh marks the one matching the
     * server address as selected.
     */
    public ArrayList<TransportItem> transports = new ArrayList<>();

    public long lastUpdate = 0;

    @Override
    public void onPause() {
        super.onPause();

        // Saving needs both account and authInfo; the default account is only ever set from the
        // switch here, never cleared.
        if (saveOnPause) {
            Core core = CoreManager.getCore();
            if (core != null) {
                if (account != null && authInfo != null) {
                    core.addAuthInfo(authInfo);
                    core.addAccount(account);

                    if (ssPrefDefaultAccount.switchView.isChecked()) {
                        core.setDefaultAccount(account);
                    }
                }
            }
        }
        // Removes the receiver while paused so broadcasts do not refresh a fragment that is not in
        // the foreground.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (broadcastManager != null) {
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("updateTransport"));
        }
        // Reloads the views from the account each time the fragment comes back to the foreground.
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Password masking for the password, URI keyboards for the proxy and STUN server, and
        // digits only for expiry, prefix and AVPF interval.
        tsPrefPassword.setInputType(
                InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        tsPrefDisplayName.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        tsPrefProxy.setInputType(
                InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);
        tsPrefStunServer.setInputType(
                InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);
        tsPrefExpire.setInputType(InputType.TYPE_CLASS_NUMBER);
        tsPrefPrefix.setInputType(InputType.TYPE_CLASS_NUMBER);
        tsPrefAvpfRrInterval.setInputType(InputType.TYPE_CLASS_NUMBER);

        bsPrefChangePassword.setVisibility(View.GONE);

        // transport items define
        ArrayList<String> prefTransport = new ArrayList<>();
        // Labels and values are parallel lists: index i of prefTransport names the transport whose
        // TransportType integer, as a string, sits at index i of prefTransportValue, so
        // lstPrefTransport can map a chosen label back to a number.
        ArrayList<String> prefTransportValue = new ArrayList<>();
        prefTransport.add(getString(R.string.pref_transport_udp));
        prefTransportValue.add(String.valueOf(TransportType.Udp.toInt()));
        prefTransport.add(getString(R.string.pref_transport_tcp));
        prefTransportValue.add(String.valueOf(TransportType.Tcp.toInt()));
        // With the market flag set, TLS is left out, leaving only the UDP and TCP entries instead
        // of three; the same check below keeps the transports list aligned with these lists.
        if (!getResources().getBoolean(R.bool.disable_all_security_features_for_markets)) {
            prefTransport.add(getString(R.string.pref_transport_tls));
            prefTransportValue.add(String.valueOf(TransportType.Tls.toInt()));
        }

        lstPrefTransport.setItems(prefTransport, prefTransportValue);


        // Custom Transport Items
        transports.clear();
        transports.add(new TransportItem(getString(R.string.pref_transport_udp),String.valueOf(TransportType.Udp.toInt())));
        transports.add(new TransportItem(getString(R.string.pref_transport_tcp),String.valueOf(TransportType.Tcp.toInt())));
        if(!getResources().getBoolean(R.bool.disable_all_security_features_for_markets)){
            transports.add(new TransportItem(getString(R.string.pref_transport_tls),String.valueOf(TransportType.Tls.toInt())));
        }

        // Update tool bar
        ((SettingActivity) getActivity()).setToolbarVisibility(0,
                8, 8,
                8, 8,
                8, 8);
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_sipaccounts));

        // Saving is the default and is turned off below when an existing account is chosen.
        saveOnPause = true;
        // getArguments() must be non-null here; the saved-state value is consulted only when the
        // argument gives -1, either because it was set to -1 or because it is missing.
        accountIndex = getArguments().getInt("Account", -1);
        if (accountIndex == -1 && savedInstanceState != null) {
            accountIndex = savedInstanceState.getInt("Account", -1);
        }
        account = null;

        Core core = CoreManager.getCore();
        // Example: Account=2 with a live core sets account to the core's default account and turns
        // saving off; Account=-1 leaves account null, so refresh loads it from the session config.
        if (accountIndex >= 0 && core != null) {
            account = core.getDefaultAccount();
            saveOnPause = false;
        }

        ((SettingActivity) getActivity()).backIcon.setOnClickListener(new MultiActionClickListener(this, 6));
    }

    public void refresh() {
        Core core = CoreManager.getCore();
        if (core == null) return;

        // The blank AuthInfo created in this branch is replaced below by account.findAuthInfo(),
        // so it only survives when the loaded config yields no default account.
        if (account == null) {
            SessionManager sm = SessionManager.getInstance();
            String config = sm.getConfigXml();
            core.loadConfigFromXml(config);
            account = core.getDefaultAccount();
            authInfo = Factory.instance().createAuthInfo(null, null, null, null, null, null);
            saveOnPause = true;
        }

        // Everything below, including attaching the listeners, is skipped when there is still no
        // default account after loading the config.
        if (account != null) {

            Address identity = account.getParams().getIdentityAddress();
            authInfo = account.findAuthInfo();

            // A missing NAT policy on the account is replaced by a new core-level policy so the
            // STUN and ICE views have one to read; it is set on the core, not on the account
            // params.
            NatPolicy natPolicy = account.getParams().getNatPolicy();
            if (natPolicy == null) {
                natPolicy = core.createNatPolicy();
                core.setNatPolicy(natPolicy);
            }

            if (authInfo != null) {
                tsPrefAuthUserId.setValue(authInfo.getUserid());
                tsPrefPassword.setValue(authInfo.getPassword());
            }

            // Username and display name are shown read-only at half opacity, and the display name
            // comes from SessionManager rather than from the account identity.
            tsPrefUsername.setValue(identity.getUsername());
            tsPrefUsername.setEnabled(false);
            tsPrefUsername.setAlpha(0.5f);

            tsPrefDomain.setValue(identity.getDomain());

            // load the display name
            String displayName = SessionManager.getInstance().getDisplayName();
            tsPrefDisplayName.setValue(displayName);
            tsPrefDisplayName.setEnabled(false);
            tsPrefDisplayName.setAlpha(0.5f);


            // Without a server address the proxy field keeps whatever text it had before.
            if (account.getParams().getServerAddress() != null) {
                tsPrefProxy.setValue(account.getParams().getServerAddress().asString());
            }

            tsPrefStunServer.setValue(natPolicy.getStunServer());

            tsPrefExpire.setValue(account.getParams().getExpires());

            tsPrefPrefix.setValue(account.getParams().getInternationalPrefix());
            tsPrefAvpfRrInterval.setValue(account.getParams().getAvpfRrInterval());
            tsPrefAvpfRrInterval.setEnabled(account.isAvpfEnabled());

            // The switch means "disabled", so it shows the inverse of registration being enabled.
            ssPrefDisableAccount.setChecked(!account.getParams().isRegisterEnabled());
            ssPrefDefaultAccount.setChecked(account.equals(core.getDefaultAccount()));
            // Once this account is the default, the switch is locked on: checked true gives
            // enabled false, so the toggle can only be used to make a non-default account the
            // default.
            ssPrefDefaultAccount.setEnabled(!ssPrefDefaultAccount.switchView.isChecked());


            Address[] routes = account.getParams().getRoutesAddresses();
            // Outbound proxy shows as on when at least one route address exists; a null or empty
            // array shows it as off.
            boolean useOutboundProxy = (routes != null && routes.length > 0);
            ssPrefEnableOutboundProxy.setChecked(useOutboundProxy);

            boolean useTurn = natPolicy.isIceEnabled();
            ssPrefIceEnable.setChecked(useTurn);

            // ICE can only be toggled when a non-empty STUN server is set; with none, the switch
            // still shows the policy's ICE state but is disabled.
            if (natPolicy.getStunServer() == null || natPolicy.getStunServer().isEmpty()) {
                ssPrefIceEnable.setEnabled(false);
            } else {
                ssPrefIceEnable.setEnabled(true);
            }

            ssPrefAvpf.setChecked(account.isAvpfEnabled());
            ssPrefEscapePlus.setChecked(account.getParams().isDialEscapePlusEnabled());
            ssPrefPushNotification.setChecked(account.getParams().isPushNotificationAvailable());

            // Without a server address the transport views keep their previous values and
            // selections.
            Address serverAddr = account.getParams().getServerAddress();
            if (serverAddr != null) {
                TransportType transport = serverAddr.getTransport();

                lstPrefTransport.setValue(transport.toInt());

                // Each item's display name is compared with the enum's string form, ignoring case,
                // and non-matching items are deselected; if no label matches, none stays selected
                // and tsTransport is left unchanged.
                for(TransportItem transportItem : transports){
                    if(transportItem.name.equalsIgnoreCase(transport.toString())){
                        tsTransport.setValue(transportItem.name);
                        transportItem.selected = true;
                    }
                    else{
                        transportItem.selected = false;
                    }

                }
            }

            // Linking is offered only for accounts whose domain equals the default_domain string
            // resource.
            bsPrefLinkAccount.setEnabled(account.getParams().getDomain().equals(getString(R.string.default_domain)));

            // set listeners

            tsPrefUsername.setListener(new AuthUsernameListener(this));
            // Listeners are attached only after the values are filled in, and each refresh
            // attaches new instances.
            tsPrefAuthUserId.setListener(new AuthUserIdListener(this));
            tsPrefPassword.setListener(new PasswordListener(this));
            tsPrefDomain.setListener(new DomainListener(this));

            tsPrefDisplayName.setListener(new AccountDisplayNameListener(this));

            tsPrefProxy.setListener(new ServerAddressListener(this));

            tsPrefStunServer.setListener(new AccountStunServerListener(this));

            tsPrefExpire.setListener(new ExpiresListener(this));

            tsPrefPrefix.setListener(new InternationalPrefixListener(this));

            tsPrefAvpfRrInterval.setListener(new AvpfIntervalListener(this));

            tsTransport.setListener(new TransportPickerListener(this));

            ssPrefDisableAccount.setListener(new RegisterToggleListener(this));
            ssPrefDefaultAccount.setListener(new DefaultAccountListener(this));
            ssPrefEnableOutboundProxy.setListener(new OutboundProxyListener(this));
            ssPrefIceEnable.setListener(new TurnEnabledListener(this));
            ssPrefAvpf.setListener(new AvpfModeListener(this));
            ssPrefEscapePlus.setListener(new DialEscapePlusListener(this));
            ssPrefPushNotification.setListener(new PushNotificationListener(this));

            bsPrefChangePassword.setListener(new NoOpListener());
            bsPrefDeleteAccount.setListener(new DeleteAccountListener(this));
            bsPrefLinkAccount.setListener(new LinkAccountListener());

            lstPrefTransport.setListener(new TransportListener(this));
        }
    }

    /**
     * Refreshes the fragment when the transport changes.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread, so refresh can update the views
        // directly from here.
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance; onResume and onPause use it to register and remove
        // the "updateTransport" receiver.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(updateReceiver, new IntentFilter("updateTransport"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account_setting, container, false);
        // Fills all @BindView fields, which onActivityCreated and refresh then use.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the index is kept; onActivityCreated reads it back when the argument gives -1.
        outState.putInt("Account", accountIndex);
    }

}
