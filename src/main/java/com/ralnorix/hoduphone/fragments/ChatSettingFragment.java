package com.ralnorix.hoduphone.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.session.SessionManager;
import app.settings.callbacks.AutoDownloadSizeListener;
import app.settings.callbacks.AutoDownloadSizeTextListener;
import app.settings.callbacks.FileTransferServerListener;
import app.settings.callbacks.HideEmptyChatRoomsListener;
import app.settings.callbacks.HideRemovedProxiesListener;
import app.settings.callbacks.PublicGalleryListener;
import callbacks.AppNotificationSettingsListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import java.util.ArrayList;

import org.linphone.core.Config;
import org.linphone.core.Core;
import org.linphone.mediastream.Version;

/**
 * Chat settings page: empty rooms and rooms of removed accounts, the file sharing server, the
 * automatic download of incoming files, and downloaded images in the gallery. Values are reread
 * on every resume, then the listeners are attached.
 */
public class ChatSettingFragment extends Fragment {

    /**
     * Auto download policy values, the core's max size for incoming files: -1 never downloads,
     * 0 always does, and a size downloads files up to it (10 MB when first picked).
     */
    public static final String AUTO_DOWNLOAD_NEVER = "-1";
    public static final String AUTO_DOWNLOAD_ALWAYS = "0";
    public static final String AUTO_DOWNLOAD_UNDER_SIZE = "10000000";

    @BindView(R.id.swPrefAndroidAppHideEmptyChatRooms)
    public SwitchSetting swPrefAndroidAppHideEmptyChatRooms;
    @BindView(R.id.swPrefAndroidAppHideChatRoomsFromRemovedProxies)
    public SwitchSetting swPrefAndroidAppHideChatRoomsFromRemovedProxies;
    @BindView(R.id.swPrefAndroidAppEnableEphemeralMessagesBeta)
    public SwitchSetting swPrefAndroidAppEnableEphemeralMessagesBeta;
    @BindView(R.id.tsPrefImageSharingServer)
    public TextSetting tsPrefImageSharingServer;
    @BindView(R.id.lsPrefAutoDownloadPolicy)
    public ListSetting lsPrefAutoDownloadPolicy;
    @BindView(R.id.tsPrefAutoDownloadMaxSize)
    public TextSetting tsPrefAutoDownloadMaxSize;
    @BindView(R.id.swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery)
    public SwitchSetting swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery;
    @BindView(R.id.bsPrefAndroidAppNotifSettings)
    public BasicSetting bsPrefAndroidAppNotifSettings;

    public SessionManager coreManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_chat_title));
        ((SettingActivity) getActivity()).setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
        tsPrefImageSharingServer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        tsPrefAutoDownloadMaxSize.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Parallel lists where name i labels value i.
        ArrayList<String> policyNames = new ArrayList<>();
        ArrayList<String> policyValues = new ArrayList<>();
        policyNames.add(getString(R.string.pref_auto_download_never));
        policyValues.add(AUTO_DOWNLOAD_NEVER);
        policyNames.add(getString(R.string.pref_auto_download_always));
        policyValues.add(AUTO_DOWNLOAD_ALWAYS);
        policyNames.add(getString(R.string.pref_auto_download_under_size));
        policyValues.add(AUTO_DOWNLOAD_UNDER_SIZE);
        lsPrefAutoDownloadPolicy.setItems(policyNames, policyValues);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_chat_title));
        coreManager = SessionManager.getInstance();
        Config config = coreManager.getConfig();
        Core core = SessionManager.getCore();

        // With no config, both room filters show as on, the keys' own defaults.
        swPrefAndroidAppHideEmptyChatRooms.setChecked(config == null || config.getBool("misc", "hide_empty_chat_rooms", true));
        swPrefAndroidAppHideChatRoomsFromRemovedProxies.setChecked(config == null || config.getBool("misc", "hide_chat_rooms_from_removed_proxies", true));
        // Ephemeral messages have no setting behind them, so the beta row stays hidden.
        swPrefAndroidAppEnableEphemeralMessagesBeta.setVisibility(View.GONE);
        tsPrefImageSharingServer.setValue(core == null ? null : core.getFileTransferServer());
        setAutoDownloadSize(core == null ? -1 : core.getMaxSizeForAutoDownloadIncomingFiles());
        swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery.setChecked(config != null && config.getBool("app", "make_downloaded_images_public_in_gallery", true));
        // App notification settings exist from API 26, where notification channels came.
        if (Version.sdkStrictlyBelow(26)) {
            bsPrefAndroidAppNotifSettings.setVisibility(View.GONE);
        }

        // Listeners are attached only after every initial value above is set.
        swPrefAndroidAppHideEmptyChatRooms.setListener(new HideEmptyChatRoomsListener());
        swPrefAndroidAppHideChatRoomsFromRemovedProxies.setListener(new HideRemovedProxiesListener());
        tsPrefImageSharingServer.setListener(new FileTransferServerListener(this));
        lsPrefAutoDownloadPolicy.setListener(new AutoDownloadSizeListener(this));
        tsPrefAutoDownloadMaxSize.setListener(new AutoDownloadSizeTextListener(this));
        swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery.setListener(new PublicGalleryListener(this));
        bsPrefAndroidAppNotifSettings.setListener(new AppNotificationSettingsListener(this));
    }

    /**
     * Shows a max size for incoming files: -1 (never) and 0 (always) select their list entries
     * and hide the size row; any other size selects the size entry and shows the size in its row.
     */
    public void setAutoDownloadSize(int size) {
        if (size == -1 || size == 0) {
            lsPrefAutoDownloadPolicy.setValue(size);
            tsPrefAutoDownloadMaxSize.setVisibility(View.GONE);
        } else {
            lsPrefAutoDownloadPolicy.setValue(AUTO_DOWNLOAD_UNDER_SIZE);
            tsPrefAutoDownloadMaxSize.setValue(size);
            tsPrefAutoDownloadMaxSize.setVisibility(View.VISIBLE);
        }
    }
}
