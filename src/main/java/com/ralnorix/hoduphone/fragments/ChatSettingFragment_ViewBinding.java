/*
 * Fills the eight view fields of a ChatSettingFragment from an inflated layout. Each assignment
 * finds the view with the given id under source, casts it to the expected setting-view type and
 * stores it on target. ButterKnife.bind on a ChatSettingFragment locates this class by its name
 * and runs the constructor, while unbind does no work.
 */
package com.ralnorix.hoduphone.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.hoduphone.utils.views.ListSetting;
import com.ralnorix.hoduphone.utils.views.SwitchSetting;
import com.ralnorix.hoduphone.utils.views.TextSetting;
import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class ChatSettingFragment_ViewBinding implements Unbinder {
    /**
     * Precondition: source must contain every id below. findRequiredView throws
     * IllegalStateException, quoting the field string, when an id is missing, and castView throws
     * the same way when the view is not the requested class. So a layout that drops or retypes one
     * of these views fails here at bind time rather than later with a null field.
     */
    public ChatSettingFragment_ViewBinding(ChatSettingFragment target, View source) {
        // The id and the field text are each passed twice because findRequiredView and castView
        // build their own error messages. A renamed field needs both strings and the id changed
        // together.
        target.swPrefAndroidAppHideEmptyChatRooms = Utils.castView(Utils.findRequiredView(source, R.id.swPrefAndroidAppHideEmptyChatRooms, "field 'swPrefAndroidAppHideEmptyChatRooms'"), R.id.swPrefAndroidAppHideEmptyChatRooms, "field 'swPrefAndroidAppHideEmptyChatRooms'", SwitchSetting.class);
        target.swPrefAndroidAppHideChatRoomsFromRemovedProxies = Utils.castView(Utils.findRequiredView(source, R.id.swPrefAndroidAppHideChatRoomsFromRemovedProxies, "field 'swPrefAndroidAppHideChatRoomsFromRemovedProxies'"), R.id.swPrefAndroidAppHideChatRoomsFromRemovedProxies, "field 'swPrefAndroidAppHideChatRoomsFromRemovedProxies'", SwitchSetting.class);
        target.swPrefAndroidAppEnableEphemeralMessagesBeta = Utils.castView(Utils.findRequiredView(source, R.id.swPrefAndroidAppEnableEphemeralMessagesBeta, "field 'swPrefAndroidAppEnableEphemeralMessagesBeta'"), R.id.swPrefAndroidAppEnableEphemeralMessagesBeta, "field 'swPrefAndroidAppEnableEphemeralMessagesBeta'", SwitchSetting.class);
        target.tsPrefImageSharingServer = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefImageSharingServer, "field 'tsPrefImageSharingServer'"), R.id.tsPrefImageSharingServer, "field 'tsPrefImageSharingServer'", TextSetting.class);
        target.lsPrefAutoDownloadPolicy = Utils.castView(Utils.findRequiredView(source, R.id.lsPrefAutoDownloadPolicy, "field 'lsPrefAutoDownloadPolicy'"), R.id.lsPrefAutoDownloadPolicy, "field 'lsPrefAutoDownloadPolicy'", ListSetting.class);
        target.tsPrefAutoDownloadMaxSize = Utils.castView(Utils.findRequiredView(source, R.id.tsPrefAutoDownloadMaxSize, "field 'tsPrefAutoDownloadMaxSize'"), R.id.tsPrefAutoDownloadMaxSize, "field 'tsPrefAutoDownloadMaxSize'", TextSetting.class);
        target.swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery = Utils.castView(Utils.findRequiredView(source, R.id.swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery, "field 'swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery'"), R.id.swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery, "field 'swPrefAndroidAppMakeDownloadedImagesVisibleInNativeGallery'", SwitchSetting.class);
        target.bsPrefAndroidAppNotifSettings = Utils.castView(Utils.findRequiredView(source, R.id.bsPrefAndroidAppNotifSettings, "field 'bsPrefAndroidAppNotifSettings'"), R.id.bsPrefAndroidAppNotifSettings, "field 'bsPrefAndroidAppNotifSettings'", BasicSetting.class);
    }

    /**
     * Nothing is cleared here, so the fields keep their views after this call.
     */
    @Override
    public void unbind() {
    }
}
