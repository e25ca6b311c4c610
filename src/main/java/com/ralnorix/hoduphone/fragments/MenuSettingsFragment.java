/*
 * Shows the top-level settings menu and routes each entry to its own settings screen. onCreateView
 * inflates and binds the views. onActivityCreated then attaches a listener to each entry and,
 * once, enables or dims the video rows from the stored video permission. onResume, which runs on
 * every return, resets the title and toolbar and rebuilds the tunnel, account and video rows from
 * the current Core and SessionManager state.
 */
package com.ralnorix.hoduphone.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.handlers.MultiActionClickListener4;
import app.ui.SessionManager;
import settings.AdvancedSettingsOpener;
import app.settings.callbacks.CallSettingsOpener;
import app.settings.callbacks.ChatSettingsOpener;
import app.settings.callbacks.ContactSettingsOpener;
import app.settings.callbacks.MenuRefreshListener;
import app.settings.callbacks.NetworkSettingsOpener;
import settings.SettingsBaseFragment;
import app.settings.callbacks.SettingsPageOpener;
import app.settings.callbacks.TunnelSettingsOpener;
import app.settings.callbacks.VideoSettingsOpener;
import app.settings.callbacks.VideoToggleListener;
import app.telephony.CoreManager;
import app.settings.ui.SettingLedView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.jrcpabx.R;

import org.linphone.core.Account;
import org.linphone.core.AuthInfo;
import org.linphone.core.Core;

public class MenuSettingsFragment extends SettingsBaseFragment {

    @BindView(R.id.tvAccountSettingHeader)
    public TextView tvAccountSettingHeader;

    @BindView(R.id.llAccountSettingList)
    public LinearLayout llAccountSettingList;

    @BindView(R.id.BsPrefNetwork)
    public BasicSetting BsPrefNetwork;

    @BindView(R.id.BsPrefChat)
    public BasicSetting BsPrefChat;

    @BindView(R.id.BsPrefAudio)
    public BasicSetting BsPrefAudio;

    @BindView(R.id.BsPrefVideo)
    public BasicSetting BsPrefVideo;

    @BindView(R.id.BsPrefTunnel)
    public BasicSetting BsPrefTunnel;

    @BindView(R.id.llVideo)
    public LinearLayout llVideo;

    @BindView(R.id.llEnableVideo)
    public LinearLayout llEnableVideo;

    @BindView(R.id.swPrefVideoEnable)
    public SwitchSetting swPrefVideoEnable;

    @BindView(R.id.BsPrefAdvanced)
    public BasicSetting BsPrefAdvanced;

    @BindView(R.id.BsPrefCall)
    public BasicSetting BsPrefCall;

    /**
     * Assigned in onResume, so it is null before the first resume.
     */
    public app.session.SessionManager configManager;
    public static final int DEFAULT_VALUE = 0;

    public MenuSettingsFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_settings, container, false);
        ButterKnife.bind(this, view);
        SessionManager.getInstance();
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle onSavedInstanceState) {
        super.onActivityCreated(onSavedInstanceState);
        ((SettingActivity) getActivity()).backIcon.setOnClickListener(new MultiActionClickListener4(8,this));
        BsPrefTunnel.setListener(new TunnelSettingsOpener(this));
        BsPrefAudio.setListener(new MenuRefreshListener(this));
        BsPrefVideo.setListener(new VideoSettingsOpener(this));
        BsPrefCall.setListener(new CallSettingsOpener(this));
        BsPrefNetwork.setListener(new NetworkSettingsOpener(this));
        BsPrefAdvanced.setListener(new AdvancedSettingsOpener(this));
        BsPrefChat.setListener(new ChatSettingsOpener(this));
        ((BasicSetting) getView().findViewById(R.id.BsPrefContact)).setListener(new ContactSettingsOpener(this));
        swPrefVideoEnable.setListener(new VideoToggleListener(this));
        // Only a permission of exactly 1 enables the four video views; any other value disables
        // them at half opacity. onResume does not repeat this, so the enabled state stays as set
        // here while the view lives.
        if (app.session.SessionManager.getInstance().getVideoPermission() == 1) {
            llVideo.setEnabled(true);
            llVideo.setAlpha(1);
            llEnableVideo.setEnabled(true);
            llEnableVideo.setAlpha(1);
            swPrefVideoEnable.setEnabled(true);
            swPrefVideoEnable.setAlpha(1);
            BsPrefVideo.setEnabled(true);
            BsPrefVideo.setAlpha(1);
        }else{
            llVideo.setEnabled(false);
            llVideo.setAlpha((float) 0.5);
            llEnableVideo.setEnabled(false);
            llEnableVideo.setAlpha((float)0.5);
            swPrefVideoEnable.setEnabled(false);
            swPrefVideoEnable.setAlpha((float)0.5);
            BsPrefVideo.setEnabled(false);
            BsPrefVideo.setAlpha((float)0.5);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        configManager = app.session.SessionManager.getInstance();
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.settings));
        ((SettingActivity) getActivity()).setToolbarVisibility(0, 8, 8,8,8,8,8);
        Core core = CoreManager.getCore();
        // With no Core, the tunnel, account and video rows keep their earlier state, and only the
        // hide_accounts check below runs.
        if (core != null) {
            Log.e("MenuSetting Fragment", "updateValues: "+configManager.getDebugInfo());
            /**
             * Hide tunnel if not available
             */
            BsPrefTunnel.setVisibility(core.tunnelAvailable() ? View.VISIBLE : View.GONE);

            /**
             * Account settings
             */
            llAccountSettingList.removeAllViews();
            // The list was emptied just above so that repeated resumes do not stack rows. At most
            // one row is added, and only when a default account exists.
            Account account = core.getDefaultAccount();
            AuthInfo authInfo = null;
            int index = 0;
            if (account == null) {
                tvAccountSettingHeader.setVisibility(View.GONE);
            } else {
                tvAccountSettingHeader.setVisibility(View.VISIBLE);
                SettingLedView ledAccountsSettingView = new SettingLedView(getActivity());
                int count = app.session.SessionManager.getInstance().getAuthInfoCount();
                // Each pass overwrites the title, so only the last auth info's username stays and
                // index ends at count - 1. With count 3, the row shows entry 2's username and
                // opens page 2. With count 0, no title is set and index stays 0.
                for (int i = 0; i < count; i++) {
                    authInfo = app.session.SessionManager.getInstance().getAuthInfo(i);
                    ledAccountsSettingView.setTitle(authInfo == null ? null : authInfo.getUsername());
                    index = i;
                }
                // Ok is green, Failed red, Progress orange, and Cleared and None gray. Any other
                // state skips setColor.
                switch (account.getState()) {
                    case Ok:
                        ledAccountsSettingView.setColor(SettingLedView.LedColor.GREEN);
                        break;
                    case Failed:
                        ledAccountsSettingView.setColor(SettingLedView.LedColor.RED);
                        break;
                    case Progress:
                        ledAccountsSettingView.setColor(SettingLedView.LedColor.ORANGE);
                        break;
                    case Cleared:
                    case None:
                        ledAccountsSettingView.setColor(SettingLedView.LedColor.GRAY);
                        break;
                }
                int finalIndex = index;
                ledAccountsSettingView.setListener(new SettingsPageOpener(this, finalIndex));
                llAccountSettingList.addView(ledAccountsSettingView);
            }

            // The entry, llVideo and the switch all follow isVideoEnabled, so with video off both
            // views leave the layout and the switch reads unchecked.
            BsPrefVideo.setVisibility(configManager.isVideoEnabled() ? View.VISIBLE : View.GONE);

            llVideo.setVisibility(!configManager.isVideoEnabled() ? View.GONE : View.VISIBLE);

            swPrefVideoEnable.setChecked(configManager.isVideoEnabled());
        }

        // Runs after the Core block, so this resource overrides the header visibility set there,
        // even when there is no Core.
        if (getResources().getBoolean(R.bool.hide_accounts)) {
            llAccountSettingList.setVisibility(View.GONE);
            tvAccountSettingHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
    }

    public final void openAudioSettings() {
        // Returns when detached, because getActivity() would be null and the cast would fail.
        if (getActivity()==null) return;
            ((SettingActivity)getActivity()).addFragment(new AudioSettingFragment(), getString(R.string.pref_audio_title), true);
    }

    @OnClick
    public void itemClick(View view) {
        // Only llAudio is handled, and clicks from any other view are ignored.
        if (view.getId() == R.id.llAudio) {
            openAudioSettings();
        }
    }
}
