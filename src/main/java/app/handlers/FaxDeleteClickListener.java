/*
 * Handles both steps of a fax delete. Mode 0 opens a confirmation dialog and stores it in the
 * activity's optionsSheet, wiring two mode-1 listeners into it. Any other mode performs the
 * delete: it sends the selected fax ids with the session's extension, tenant and token, then
 * clears the selection and closes that stored dialog.
 */
package app.handlers;

import android.view.View;

import app.session.SessionManager;
import app.ui.ContactDialogs;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

public final class FaxDeleteClickListener implements View.OnClickListener {

    public final FaxListingActivity activity;
    public final int mode;

    public FaxDeleteClickListener(FaxListingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The single-fax text is used only when selectedCount is exactly 1. Any other
                // count, zero included, gets the multiple-fax text.
                activity.optionsSheet = ContactDialogs.showCommonDialog(activity, activity.getString(R.string.delete_fax),
                        activity.selectedCount == 1 ? activity.getString(R.string.delete_fax_text_single) : activity.getString(R.string.delete_fax_text_multiple),
                        activity.getString(R.string.cancel), activity.getString(R.string.delete), false,
                        new FaxListingClickListener(activity, 1), new FaxTypeClickListener(activity, 1));
                break;
            default:
                // getSelectedFaxIds is evaluated here, before clearSelection runs on the next
                // line.
                activity.deleteFaxes(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(),
                        SessionManager.getInstance().getAuthToken(), activity.getSelectedFaxIds());
                activity.clearSelection();
                // optionsSheet must already hold the dialog set by an earlier mode-0 click or a
                // left swipe in FaxSwipeCallback, or this dismiss call fails.
                activity.optionsSheet.dismiss();
                break;
        }
    }

}
