/*
 * Handles two kinds of click on the contact screen. Mode 0 opens a confirmation sheet for deleting
 * contacts. Any other mode dials the number held in the clicked view's tag as a transfer, with the
 * session's direct-call flag set first.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.jrcpabx.R;

import app.session.SessionManager;
import app.ui.ContactDialogs;

public final class ContactClickListener implements View.OnClickListener{
    public final int mode;
    public final ContactActivity activity;
    public ContactClickListener(ContactActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The sheet is stored on the activity so it can be reached after this handler
                // returns. Both button listeners are built with mode 3 and the activity.
                activity.bottomSheet =
                        ContactDialogs.showCommonDialog(activity,
                                activity.getString(R.string.delete_contact),
                                activity.getString(R.string.delete_contacts_text),
                                activity.getString(R.string.cancel),
                                activity.getString(R.string.delete), true,
                                new MultiActionClickListener3(3, activity),
                                new MultiActionClickListener2(3, activity));
                break;
            default:
                // The search box is emptied and unfocused before the transfer. The clicked view
                // must carry a tag, since toString is called on it.
                activity.etSearchText.setText("");
                activity.etSearchText.clearFocus();
                SessionManager.getInstance().setDirectCall(true);
                activity.transferCall(v.getTag().toString(), true);
                break;
        }
    }
}
