/*
 * Click callback that records the power-saver dialog as handled in the config and then opens the
 * device's power saver settings screen, if an intent for it exists.
 */
package app.settings.callbacks;

import android.content.Intent;

import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;

import app.preferences.SettingListener;
import app.ui.DeviceUtils;

import org.linphone.core.tools.Log;

public final class PowerSaverOpener extends SettingListener {
    public final NetworkSettingFragment fragment;

    /**
     * Marks the power saver dialog as handled and opens the device's power saver settings, if available.
     */
    public PowerSaverOpener(NetworkSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        // The flag is set before the intent lookup, so it is recorded even when no settings screen
        // can be opened.
        if (fragment.coreManager.getConfig() != null)
            fragment.coreManager.getConfig().setBool("app", "android_power_saver_dialog", true);
        Intent intent = DeviceUtils.getPowerSaverIntent(fragment.getActivity());
        // A null intent skips the launch.
        if (intent != null) {
            try {
                fragment.startActivity(intent);
            } catch (SecurityException se) {
                Log.e("[Network Settings] Security exception: ", se);
            }
        }
    }
}
