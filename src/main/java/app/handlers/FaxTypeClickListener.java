/*
 * Click listener for FaxListingActivity switched by an action code: 0 opens the fax type picker,
 * any other code deletes the selected faxes.
 */
package app.handlers;

import android.view.View;

import app.session.SessionManager;
import app.ui.ContactDialogs;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

public final class FaxTypeClickListener implements View.OnClickListener {
    public final int action;
    public final FaxListingActivity activity;

    @Override
            public final void onClick(View v) {
                switch (action) {
                    case 0: {
                        // The sheet returned by showRecentTypeDialog is kept in
                        // activity.bottomSheet.
                        activity.bottomSheet = ContactDialogs.showRecentTypeDialog(activity, activity.getString(R.string.fax_type), activity.faxTypes, activity);
                        return;
                    }
                    default: {
                        // Retrieve session manager instance and get values
                        String extensionNumber = SessionManager.getInstance().getExtensionNumber();
                        String tenantId = SessionManager.getInstance().getTenantId();
                        String authToken = SessionManager.getInstance().getAuthToken();

                        // Get selected fax IDs and delete selected faxes
                        activity.deleteFaxes(extensionNumber, tenantId, authToken, activity.getSelectedFaxIds());
                        // getSelectedFaxIds is evaluated as an argument before clearSelection
                        // runs, so the ids are captured first.
                        activity.clearSelection();
                        // optionsSheet is dismissed without a null check, so this path expects the
                        // sheet to be set.
                        activity.optionsSheet.dismiss();
                        return;
                    }
                }
            }

    public FaxTypeClickListener(FaxListingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
