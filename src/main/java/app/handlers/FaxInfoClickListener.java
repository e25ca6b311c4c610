/*
 * Shared click listener for FaxListingActivity whose behaviour is chosen by the action code given
 * at construction. Action 0 shows a help tip on the info icon; every other code, if an options
 * sheet exists, restores the list, closes the sheet and clears the selection.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import app.guide.TipDismissType;
import app.guide.TipGravity;
import app.guide.HelpTipView;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

public final class FaxInfoClickListener implements View.OnClickListener {
    /**
     * 0 selects the help tip; any other value selects the sheet-closing path.
     */
    public final int action;
    public final FaxListingActivity activity;

    @Override
            public final void onClick(View v) {
                switch (action) {
                    case 0: {
                        String title = activity.getString(R.string.info);
                        String message = activity.getString(R.string.user_fax_message);
                        TipGravity gravity = TipGravity.center;
                        TipDismissType dismissType = TipDismissType.outside;
                        ImageView anchorView = activity.infoIcon;
                        HelpTipView promptView = new HelpTipView(activity, anchorView);
                        // The null checks fall back to auto gravity and targetView dismissType.
                        promptView.gravity = gravity == null ? TipGravity.auto : gravity;
                        promptView.dismissType = dismissType == null ? TipDismissType.targetView : dismissType;
                        promptView.setTitle(title);
                        if (message != null) {
                            promptView.setContentText(message);
                        }
                        // The tip is stored on the activity before show, and the activity is
                        // registered for attach-state changes only after show.
                        activity.helpTip = promptView;
                        promptView.show();
                        activity.helpTip.addOnAttachStateChangeListener(activity);
                        return;
                    }
                    default: {
                        if (activity.optionsSheet != null) {
                            // The adapter is reloaded with the full fax list before the selection
                            // is cleared; with no sheet, the click does nothing.
                            activity.faxAdapter.updateItems(activity.faxes, activity.showAddButton);
                            activity.optionsSheet.dismiss();
                            activity.clearSelection();
                        }
                        return;
                    }
                }
            }

    public FaxInfoClickListener(FaxListingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
