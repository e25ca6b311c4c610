/*
 * Handles two kinds of click in SmsConversationActivity, chosen by the mode given at construction.
 * Mode 0 clears the attached file and closes the bottom sheet, and does so only when that sheet
 * exists. Any other mode builds a help tip anchored to the attachment image, with its title and
 * text taken from two string resources, and stores it on the activity before showing it.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.jrcpabx.R;

import app.guide.HelpTipView;
import app.guide.TipDismissType;
import app.guide.TipGravity;

public final class SmsAttachmentClickListener implements View.OnClickListener {
    public final int mode;
    public final SmsConversationActivity activity;


    public SmsAttachmentClickListener(SmsConversationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
            {
                // When no sheet exists, attachedFile is left as it is.
                if (activity.bottomSheetDialog != null) {
                    activity.attachedFile = null;
                    activity.bottomSheetDialog.dismiss();
                }
                break;
            }
            default:
            {
                // Show a guide pointing at the attachment button
                String title = activity.getString(R.string.sms_attachment);
                String content = activity.getString(R.string.sms_attachment_required);
                TipGravity gravity = TipGravity.auto;
                TipDismissType dismissType = TipDismissType.outside;
                ImageView targetView = activity.ivSmsAttached;

                // The guide is anchored to ivSmsAttached and placed outside it, with gravity
                // chosen automatically.
                HelpTipView helpTip = new HelpTipView(activity, targetView);
                if (gravity == null) {
                    gravity = TipGravity.auto;
                }
                helpTip.gravity = gravity;

                if (dismissType == null) {
                    dismissType = TipDismissType.targetView;
                }
                helpTip.dismissType = dismissType;



                helpTip.setTitle(title);
                if (content != null) {
                    helpTip.setContentText(content);
                }
                // The tip is stored on the activity before it is shown. The activity is then
                // registered to receive the tip's attach and detach events.
                activity.helpTip = helpTip;
                helpTip.show();
                activity.helpTip.addOnAttachStateChangeListener(activity);
                break;
            }
        }
    }
}
