/*
 * Click listener for FaxListingActivity switched by an action code: 0 opens AddFaxActivity, any
 * other code closes the options sheet and resets the list and selection.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.hoduphone.activity.FaxListingActivity;

public final class FaxListingClickListener implements View.OnClickListener {
    public final int action;
    public final FaxListingActivity activity;

    @Override
            public final void onClick(View v) {
                switch (action) {
                    case 0: {
                        String faxStatus = activity.faxStatus;
                        // The activity's current faxStatus travels as the FAX_BODY_CONFIG extra;
                        // it is read at click time, not at construction.
                        activity.startActivity(new Intent(activity, AddFaxActivity.class).putExtra("FAX_BODY_CONFIG", faxStatus));
                        return;
                    }
                    default: {
                        // A null options sheet makes this click a no-op.
                        if (activity.optionsSheet != null) {
                            activity.faxAdapter.updateItems(activity.faxes, activity.showAddButton);
                            activity.optionsSheet.dismiss();
                            activity.clearSelection();
                        }
                        return;
                    }
                }
            }

    public FaxListingClickListener(FaxListingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
