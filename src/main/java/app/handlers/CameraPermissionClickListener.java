/*
 * Handles a tap on the camera option of the end-call dialog. If the camera permission is already
 * held it calls updateCallState(true), otherwise it requests the permission, and on both paths it
 * closes the dialog.
 */
package app.handlers;

import android.Manifest;
import android.view.View;

import com.ralnorix.hoduphone.activity.CallActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {
    public final CallActivity activity;

    public CameraPermissionClickListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasPermission(Manifest.permission.CAMERA)) {
            activity.updateCallState(true);
        } else {
            activity.requestPermission(3, Manifest.permission.CAMERA);
        }
        // This runs on both branches, so endCallDialog must be non-null whenever this listener
        // fires. Clearing the field afterwards drops the activity's reference to the closed
        // dialog.
        activity.endCallDialog.dismiss();
        activity.endCallDialog = null;
    }
}
