/*
 * Switch callback on the settings menu that drives camera and video state from a single switch and
 * shows or hides the video rows to match.
 */
package app.settings.callbacks;

import android.view.View;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.MenuSettingsFragment;

import app.preferences.SettingListener;
import app.session.SessionManager;

/** Enables or disables video and the camera, requesting the camera permission when needed. */
public final class VideoToggleListener extends SettingListener {
    public final MenuSettingsFragment fragment;

    public VideoToggleListener(MenuSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (isChecked) {
            // The cast expects a SettingActivity host. When the permission is missing it is only
            // requested, and the camera is not enabled here.
            if (!((SettingActivity) fragment.getActivity()).hasPermission("android.permission.CAMERA")) {
                ((SettingActivity) fragment.getActivity()).requestPermissionIfNeeded("android.permission.CAMERA");
            } else {
                SessionManager.getInstance().setCameraEnabled(true);
            }
        } else {
            SessionManager.getInstance().setCameraEnabled(false);
        }

        // Enabling video depends on configManager being set, while the camera step above runs
        // regardless.
        if (fragment.configManager != null)
            SessionManager.setVideoEnabled(isChecked);

        // Visibility follows the switch even while a permission request is still pending.
        fragment.BsPrefVideo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        fragment.llVideo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
