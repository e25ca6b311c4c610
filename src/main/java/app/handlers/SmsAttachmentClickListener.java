package app.handlers;

import android.view.View;
import android.widget.ImageView;

import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.jrcpabx.R;

import app.guide.FaxFilter;
import app.guide.TipDismissType;
import app.guide.TipGravity;

/**
 * One listener serves two actions on SmsConversationActivity, chosen by mode.
 */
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
                // Mode 0 discards the attached file only while an attachment dialog exists. With
                // no dialog, nothing changes.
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
                TipGravity position = TipGravity.auto;
                TipDismissType align = TipDismissType.outside;
                ImageView targetView = activity.ivSmsAttached;

                // The guide is anchored to ivSmsAttached and placed outside it, with position
                // chosen automatically.
                FaxFilter session = new FaxFilter(activity, targetView);
                if (position == null) {
                    position = TipGravity.auto;
                }
                session.gravity = position;

                if (align == null) {
                    align = TipDismissType.targetView;
                }
                session.dismissType = align;



                session.setTitle(title);
                if (content != null) {
                    session.setContentText(content);
                }
                // The guide is stored on the activity before it is shown. The activity then
                // listens for its attach state changes.
                activity.faxFilter = session;
                session.show();
                activity.faxFilter.addOnAttachStateChangeListener(activity);
                break;
            }
        }
    }
}
