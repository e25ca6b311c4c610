/*
 * Turns the device-ringtone option on or off, but only once read external storage permission is
 * granted. Otherwise it asks the SettingActivity for that permission and stores nothing. The value
 * is written both to the config and to the CoreManager instance.
 */
package app.settings.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import app.preferences.SettingListener;

import app.telephony.CoreManager;

public final class DeviceRingtoneListener extends SettingListener {

    public final CallSettingFragment fragment;

    @Override
    public void onBooleanChanged(boolean isChecked) {
        boolean value = isChecked;
        PackageManager pm = fragment.getActivity().getPackageManager();
        // The grant state is checked against this app's own package name.
        int hasPerm = pm.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                fragment.getActivity().getPackageName());
        if (hasPerm == PackageManager.PERMISSION_GRANTED) {
            // With no config, neither the config nor the CoreManager is updated.
            if (fragment.settings.getConfig() != null) {
                fragment.settings.getConfig().setBool("app", "device_ringtone", value);
                CoreManager.getInstance().setDeviceRingtone(value);
            }
        } else {
            ((SettingActivity) fragment.getActivity()).requestPermissionIfNeeded(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public DeviceRingtoneListener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
