/*
 * A click on a settings row opens the system's notification settings page for this app, found by
 * its package name. A missing activity, or a device with no such page, leaves only a log line.
 */
package callbacks;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import org.linphone.core.tools.Log;

import app.preferences.SettingListener;

/**
 * Opens the system notification settings of this app (Android 8 and later, where the row is
 * shown).
 */
public final class AppNotificationSettingsListener extends SettingListener {

    /**
     * The host fragment: its activity supplies the package name, and the fragment starts the
     * settings screen.
     */
    public final Fragment fragment;

    public AppNotificationSettingsListener(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        // A fragment detached from its activity has no package name to send, so the click is
        // dropped.
        if (fragment.getActivity() == null) return;
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.getActivity().getPackageName());
        // A device without this settings screen throws here; the error is logged instead of
        // crashing.
        try {
            fragment.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.e("[Settings] Activity not found: ", e);
        }
    }
}
