/*
 * Handles clicks on the SMS conversation list. Mode 0 builds and shows a bottom sheet offering
 * three ways to pick a number, each wired to a listener in mode 1. It stores the sheet in the
 * activity's secondBottomSheetDialog so those listeners can close it. Mode 1 and any other mode
 * delete the conversations for the activity's smsNumber, using the session's extension, tenant and
 * auth token, then close the first bottom sheet.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.activity.SmsListingActivity;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;

public final class ConversationCancelAction implements View.OnClickListener{
    public final int mode;
    public final SmsListingActivity activity;
    public ConversationCancelAction(SmsListingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                String title = activity.getString(R.string.choose_number);

                // In mode 1, SmsPermissionClickListener opens local contact selection after a
                // permission check and SmsSelectAllClickListener opens remote selection. Each then
                // dismisses secondBottomSheetDialog when it is set.
                View.OnClickListener selectContactsFromLocalListener = new SmsPermissionClickListener(activity, 1);
                View.OnClickListener remoteContactListener = new SmsSelectAllClickListener(activity, 1);
                View.OnClickListener writeManualNumberListener = new SmsListingPromptClickListener(activity, 1);

                final View view = activity.getLayoutInflater().inflate(R.layout.dialog_select_sms_number_view, null);

                BottomSheetDialog secondBottomSheetDialog = new BottomSheetDialog(activity);

                TextView tvTitle = view.findViewById(R.id.tvDialogHeader);
                TextView tvSelectLocalContact = view.findViewById(R.id.tvSelectContact);
                TextView tvEnterManualNumber = view.findViewById(R.id.tvEnterNewNumber);
                TextView tvSelectRemoteContact = view.findViewById(R.id.tvSelectRemoteContact);

                // Tapping outside the sheet closes it without choosing a number.
                secondBottomSheetDialog.setCanceledOnTouchOutside(true);

                // Set texts
                tvTitle.setText(title);

                // Set listeners
                tvSelectLocalContact.setOnClickListener(selectContactsFromLocalListener);
                tvSelectRemoteContact.setOnClickListener(remoteContactListener);
                tvEnterManualNumber.setOnClickListener(writeManualNumberListener);

                // Set content view
                secondBottomSheetDialog.setContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                secondBottomSheetDialog.show();
                // Stored after show(), so the option listeners dismiss this same instance.
                activity.secondBottomSheetDialog = secondBottomSheetDialog;

                break;
            }
            case 1:
                activity.deleteConversations(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                        SessionManager.getInstance().getAuthToken(), activity.smsNumber);
                // Mode 1 also clears the selection and calls dismiss on bottomSheetDialog with no
                // null check, so that dialog must already exist. The default path checks for null
                // and leaves the selection as it is.
                activity.resetSelection();
                activity.bottomSheetDialog.dismiss();
                break;
            default:
                activity.deleteConversations(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                        SessionManager.getInstance().getAuthToken(), activity.smsNumber);
                if (activity.bottomSheetDialog != null) {
                    activity.bottomSheetDialog.dismiss();
                }
                break;
        }
    }
}
