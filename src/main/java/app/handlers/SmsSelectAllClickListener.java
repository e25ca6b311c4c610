/*
 * Mode 0 toggles select-all on the SMS conversation list, using the activity's allSelected flag.
 * Any other mode opens remote contact selection and then closes the number chooser sheet.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.hoduphone.adapter.SmsConversationListAdapter;

import app.sms.SmsConversation;

public final class SmsSelectAllClickListener implements View.OnClickListener{
    public final int mode;
    public final SmsListingActivity activity;

    public SmsSelectAllClickListener(SmsListingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                if (!activity.allSelected) {
                    // selectedCount is set to zero before updateSelection runs for each
                    // conversation, which happens after that conversation's selected flag is set.
                    activity.selectedCount = 0;
                    for (SmsConversation conversation : activity.conversations) {
                        conversation.selected = true;
                        activity.updateSelection(conversation);
                    }
                    activity.allSelected = true;
                    SmsConversationListAdapter conversationAdapter = activity.conversationAdapter;
                    // The adapter is pointed at the activity's conversations list and redrawn in
                    // full.
                    conversationAdapter.conversations = activity.conversations;
                    conversationAdapter.notifyDataSetChanged();
                } else {
                    // When all conversations are already selected, resetSelection clears them and
                    // the flag goes back to false.
                    activity.resetSelection();
                    activity.allSelected = false;
                }
                break;
            default:
                activity.openContactSelection("REMOTE");
                if (activity.secondBottomSheetDialog != null) {
                    activity.secondBottomSheetDialog.dismiss();
                }
                break;
        }
    }
}
