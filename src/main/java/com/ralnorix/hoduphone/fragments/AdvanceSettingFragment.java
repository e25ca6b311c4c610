/*
 * Builds the advanced-settings screen from three lifecycle steps. onCreateView inflates the layout
 * and has ButterKnife fill the view fields. onActivityCreated sets up the hosting
 * SettingActivity's title, toolbar, back button and input types. onResume reads current values
 * from the SessionManager singleton, its core and config, and shared preferences into each setting
 * row, then attaches change listeners that each receive this fragment. Values and listeners are
 * set again on every resume, so the rows reflect changes made while the screen was paused.
 */
package com.ralnorix.hoduphone.fragments;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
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
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.hoduphone.utils.views.TextViewSetting;
import com.ralnorix.jrcpabx.R;

import app.handlers.MultiActionClickListener3;
import app.settings.callbacks.AdvanceToggleListener;
import app.settings.callbacks.AppDetailsOpener;
import app.settings.callbacks.AutoStartListener;
import app.settings.callbacks.DarkModeDialogClick;
import app.settings.callbacks.DefaultLocalizationDialog;
import app.settings.callbacks.DeviceNameListener;
import app.settings.callbacks.ItemListHolder;
import app.settings.callbacks.JavaLoggerToggleListener;
import app.settings.callbacks.LogUploadUrlListener;
import app.settings.callbacks.PrimaryContactDisplayNameListener;
import app.settings.callbacks.PrimaryContactUsernameListener;
import app.settings.callbacks.ProvisioningUriListener;
import app.settings.callbacks.ServiceNotificationListener;
import app.ui.PrefsManager;

import contacts.ContactNames;

import app.session.SessionManager;

import app.models.LocalizationItem;

import java.lang.reflect.Type;
import java.util.List;

import org.linphone.mediastream.Version;

import com.google.gson.Gson;

public class AdvanceSettingFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.swPrefDebug)
    public SwitchSetting swPrefDebug;
    @BindView(R.id.swPrefJavaDebug)
    public SwitchSetting swPrefJavaDebug;
    @BindView(R.id.swPrefBackgroundMode)
    public SwitchSetting swPrefBackgroundMode;
    @BindView(R.id.swPrefAutostart)
    public SwitchSetting swPrefAutostart;
    @BindView(R.id.tsPrefDarkMode)
    public TextViewSetting tsPrefDarkMode;
    @BindView(R.id.tsPrefLogCollectionUploadServerUrl)
    public TextSetting tsPrefLogCollectionUploadServerUrl;
    @BindView(R.id.tsPrefRemoteProvisioning)
    public TextSetting tsPrefRemoteProvisioning;
    @BindView(R.id.tsPrefDisplayName)
    public TextSetting tsPrefDisplayName;
    @BindView(R.id.tsPrefUserName)
    public TextSetting tsPrefUserName;
    @BindView(R.id.bsPrefAndroidAppSettings)
    public BasicSetting bsPrefAndroidAppSettings;
    @BindView(R.id.tsPrefDeviceName)
    public TextSetting tsPrefDeviceName;
    public BottomSheetDialog bottomSheet;
    @BindView(R.id.tsLocalisation)
    public TextViewSetting tsLocalisation;
    /**
     * Assigned only in onResume, so it is null until the first resume; the listeners created there
     * reach the session through it.
     */
    public SessionManager coreManager;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance_setting, container, false);
        // Fills every @BindView field from the inflated view; all later lifecycle methods depend
        // on these fields being set here.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips toolbar and row setup when the fragment is not attached to an activity.
        if((SettingActivity)getActivity() != null) {
            ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_advanced_title));
            ((SettingActivity) getActivity()).setToolbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            ((SettingActivity) getActivity()).backIcon.setOnClickListener(new MultiActionClickListener3(7, this));
            // The Java debug switch is shown only when the manufacturer string exactly matches one
            // value, since equals is case-sensitive; on all other devices the row is gone.
            swPrefJavaDebug.setVisibility(Build.MANUFACTURER.equals("BlackBerry") ? View.VISIBLE : View.GONE);
            // The URI text variation gives a keyboard suited to typing addresses, for both
            // URL-valued rows.
            tsPrefLogCollectionUploadServerUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            tsPrefRemoteProvisioning.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(getActivity() != null) {
            ((SettingActivity) getActivity()).updateTitle(getString(R.string.pref_advanced_title));
        }
        coreManager = SessionManager.getInstance();
        swPrefDebug.setChecked(coreManager.isDebugEnabled());
        swPrefJavaDebug.setChecked(coreManager.isJavaDebugEnabled());
        // With no core the row receives null rather than being left with old text.
        tsPrefLogCollectionUploadServerUrl.setValue(coreManager.getCore() == null ? null : coreManager.getCore().getLogCollectionUploadServerUrl());
        swPrefBackgroundMode.setChecked(coreManager.isBackgroundModeEnabled());
        boolean isBackgroundModeRestricted = false;
        Context fragmentContext = getActivity();
        // The background-restriction query exists only from API 28; on older devices the flag
        // stays false and the stored setting shows unchanged.
        if (Version.sdkAboveOrEqual(28)) {
            isBackgroundModeRestricted = ((ActivityManager) fragmentContext.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
        }
        // A system restriction overrides the stored setting: the switch is forced off, disabled
        // and given a warning subtitle, so the user cannot turn it on from here.
        if (isBackgroundModeRestricted) {
            swPrefBackgroundMode.setChecked(false);
            swPrefBackgroundMode.setEnabled(false);
            swPrefBackgroundMode.setSubtitle(getString(R.string.pref_background_mode_warning_desc));
        }

        // The system-default flag defaults to true, so with nothing stored the row shows the
        // system default; only an explicit false lets the dark-mode flag pick dark or light.
        if(PrefsManager.getInstance(getActivity()).getBoolean("PREF_IS_SYSTEM_DEFAULT_MODE", true)){
            tsPrefDarkMode.setValue(getString(R.string.pref_system_default));
        }else{
            if (SessionManager.getInstance().isDarkMode()) {
                tsPrefDarkMode.setValue(getString(R.string.pref_dark_mode));
            } else {
                tsPrefDarkMode.setValue(getString(R.string.pref_light_mode));
            }
        }

        // The locale list is stored as a JSON string; when the preference is absent,
        // SessionManager's defaultLocalization string is parsed instead.
        String localeList = PrefsManager.getInstance(SessionManager.appContext).getString("DEFAULT_LOCALIZATION_ARRAY", SessionManager.getInstance().defaultLocalization);
        // ItemListHolder supplies the generic Type so Gson builds a List of LocalizationItem
        // rather than plain maps.
        Type token = new ItemListHolder().getType();
        List<LocalizationItem> localizationItemArray = (List<LocalizationItem>) new Gson().fromJson(localeList, token);
        // Gson returns null for null or empty JSON input, and in that case the localisation row is
        // hidden.
        if(localizationItemArray !=null ){
            tsLocalisation.setVisibility(View.VISIBLE);
            // Each selected item overwrites the value, so with two selected items the later one is
            // shown; with none selected the row keeps its earlier text.
            for (LocalizationItem l : localizationItemArray){
                if(l.isSelected()){
                    tsLocalisation.setValue(l.getLabel());
                }
            }
        }else {
            tsLocalisation.setVisibility(View.GONE);
        }

        // Auto-start reads as off both when the config is missing and when the app/auto_start key
        // is unset.
        swPrefAutostart.setChecked(coreManager.getConfig() != null && coreManager.getConfig().getBool("app", "auto_start", false));
        tsPrefRemoteProvisioning.setValue(coreManager.getCore() == null ? null : coreManager.getCore().getProvisioningUri());
        // createPrimaryContactParsed is called separately for the display name and the username.
        tsPrefDisplayName.setValue(coreManager.getCore() == null ? null : coreManager.getCore().createPrimaryContactParsed().getDisplayName());
        tsPrefUserName.setValue(coreManager.getCore() == null ? null : coreManager.getCore().createPrimaryContactParsed().getUsername());
        String defaultDeviceName = ContactNames.getDefaultDeviceName(getActivity());
        // The same default device name is used when the config is missing and when the
        // app/device_name key is unset.
        tsPrefDeviceName.setValue(coreManager.getConfig() != null ? coreManager.getConfig().getString("app", "device_name", defaultDeviceName) : defaultDeviceName);

        swPrefDebug.setListener(new AdvanceToggleListener(this));
        swPrefJavaDebug.setListener(new JavaLoggerToggleListener(this));
        tsPrefLogCollectionUploadServerUrl.setListener(new LogUploadUrlListener(this));
        swPrefBackgroundMode.setListener(new ServiceNotificationListener(this));
        swPrefAutostart.setListener(new AutoStartListener(this));
        tsPrefDarkMode.setListener(new DarkModeDialogClick(this));
        tsLocalisation.setListener(new DefaultLocalizationDialog(this));
        tsPrefRemoteProvisioning.setListener(new ProvisioningUriListener(this));
        tsPrefDisplayName.setListener(new PrimaryContactDisplayNameListener(this));
        tsPrefUserName.setListener(new PrimaryContactUsernameListener(this));
        bsPrefAndroidAppSettings.setListener(new AppDetailsOpener(this));
        tsPrefDeviceName.setListener(new DeviceNameListener(this));
    }


}
