/*
 * Drives the delete confirmation for the SMS conversation list. Mode 0 opens a dialog, keeps it in
 * bottomSheetDialog, and gives it this class in mode 2 and ConversationCancelAction in mode 2 as
 * its handlers. Mode 1 unmarks every conversation, redraws the list, closes the dialog and resets
 * the selection. Any other mode only closes the dialog.
 */
package app.handlers;

import android.view.View;

import app.ui.ContactDialogs;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.jrcpabx.R;

public final class SmsListingClickListener implements View.OnClickListener {

    public final SmsListingActivity activity;
    public final int mode;

    public SmsListingClickListener(SmsListingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.bottomSheetDialog = ContactDialogs.showCommonDialog(activity,
                        activity.getString(R.string.delete_conversion),
                        activity.getString(R.string.delete_conversion_message),
                        activity.getString(R.string.cancel), activity.getString(R.string.delete), true,
                        new SmsListingClickListener(activity, 2),
                        new ConversationCancelAction(activity, 2));
                break;
            case 1:
                // Mode 1 does nothing until a dialog has been shown, so a stray click cannot reset
                // the list.
                if(activity.bottomSheetDialog != null) {
                    // Clearing pendingDelete on every conversation means no row stays marked for
                    // deletion. The list is then re-assigned and notifyDataSetChanged redraws
                    // every row.
                    for (app.sms.SmsConversation c : activity.conversations) c.pendingDelete = false;
                    activity.conversationAdapter.conversations = activity.conversations;
                    activity.conversationAdapter.notifyDataSetChanged();
                    activity.bottomSheetDialog.dismiss();
                    activity.resetSelection();
                }
                break;
            default:
                // The null check lets this close action run safely even when no dialog was opened.
                if (activity.bottomSheetDialog != null) activity.bottomSheetDialog.dismiss();
                break;
        }
    }

}
