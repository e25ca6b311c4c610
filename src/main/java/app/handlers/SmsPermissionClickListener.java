/*
 * In mode 0 a click acts as the back button. In any other mode it opens local contact selection
 * when both contact permissions are granted, or otherwise requests them with request code 2. It
 * then closes the number chooser sheet opened from the conversation list.
 */
package app.handlers;

import android.Manifest;
import android.view.View;

import com.ralnorix.hoduphone.activity.SmsListingActivity;

public final class SmsPermissionClickListener implements View.OnClickListener{
    public final int mode;
    public final SmsListingActivity activity;
    public SmsPermissionClickListener(SmsListingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                // The array is stored on the activity before the check, and the same array goes to
                // both the check and the request.
                activity.permissions = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
                if (activity.hasAllPermissions(activity.permissions)) {
                    activity.openContactSelection("LOCAL");
                } else {
                    activity.requestMissingPermissions(2, activity.permissions);
                }
                if (activity.secondBottomSheetDialog != null) {
                    activity.secondBottomSheetDialog.dismiss();
                }
                break;
        }
    }
}
