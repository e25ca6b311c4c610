/*
 * Switch callback for the camera option in video settings: turning it on first checks the camera
 * permission, and turning it off disables the camera at once.
 */
package app.settings.callbacks;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import app.preferences.SettingListener;

public final class CameraPermissionListener extends SettingListener {
    public final VideoSettingFragment fragment;

    public CameraPermissionListener(VideoSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        if (isChecked) {
            // The cast expects the fragment to be hosted by SettingActivity. When the permission
            // is missing it is only requested here.
            if (!((SettingActivity) fragment.getActivity()).hasPermission("android.permission.CAMERA")) {
                ((SettingActivity) fragment.getActivity()).requestPermissionIfNeeded("android.permission.CAMERA");
            } else {
                // Reached only when the permission is already granted; on the request path the
                // camera is not enabled by this callback.
                fragment.manager.setCameraEnabled(true);
            }
        } else {
            fragment.manager.setCameraEnabled(false);
        }
    }
}
