/*
 * Opens the system screen for notification-policy access when the setting is clicked.
 */
package app.settings.callbacks;

import android.content.Intent;
import android.provider.Settings;

import app.preferences.SettingListener;

import com.ralnorix.hoduphone.fragments.CallSettingFragment;

import org.linphone.core.tools.Log;

public final class NotificationPolicyOpener extends SettingListener {
    public final CallSettingFragment fragment;

    @Override
    public void onSettingClicked() {
        // If no activity handles this settings action, the ActivityNotFoundException is logged
        // instead of ending the app.
        try {
            fragment.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        } catch (android.content.ActivityNotFoundException e) {
            Log.e("[Call Settings] Activity not found: ", e);
        }
    }

    public NotificationPolicyOpener(CallSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
