/*
 * Saves whether the app may display an overlay, asking for the draw-over-apps permission when the
 * user turns it on without having it.
 */
package app.settings.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.fragments.VideoSettingFragment;

import org.linphone.core.tools.Log;

import app.session.SessionManager;

import app.preferences.SettingListener;

public final class OverlayPermissionListener extends SettingListener {

    public final VideoSettingFragment fragment;

    public OverlayPermissionListener(VideoSettingFragment f) {
        super(0);
        this.fragment = f;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        SessionManager manager = fragment.manager;
        // result starts as the requested value and is forced to false only when permission is
        // missing, so turning the option off is saved as false directly.
        boolean result = value;

        if (value) {
            SettingActivity activity = (SettingActivity) fragment.getActivity();
            Log.i("[Permission] Draw overlays permission is " + (Settings.canDrawOverlays(activity) ? "granted" : "denied"));
            // Overlay stays off until the user grants the permission
            if (!Settings.canDrawOverlays(activity)) {
                Log.i("[Permission] Asking for overlay");
                // The system overlay settings page opens for this package; its result returns to
                // the activity under request code 1005.
                activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + activity.getPackageName())), 1005);
                result = false;
            }
        }
        // The value goes to app/display_overlay, and nothing is saved if the config is missing.
        if (manager.getConfig() != null) {
            manager.getConfig().setBool("app", "display_overlay", result);
        }
    }
}
