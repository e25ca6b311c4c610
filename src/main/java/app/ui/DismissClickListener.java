/*
 * On click, closes the given bottom sheet and then calls onDismissed on the listener, in that
 * order, so the callback runs after the sheet has been asked to close.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final listeners.ConfirmListener callback;

    @Override
    public final void onClick(View v) {
        sheet.dismiss();
        callback.onDismissed();
    }

    public DismissClickListener(final com.google.android.material.bottomsheet.BottomSheetDialog sheet,
                                final listeners.ConfirmListener callback) {
        this.sheet = sheet;
        this.callback = callback;
    }
}
