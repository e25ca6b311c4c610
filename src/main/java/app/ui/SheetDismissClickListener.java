/*
 * Closes the one bottom sheet it was built with whenever the view it is attached to is clicked.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;

/**
 * Closes the bottom sheet on click; every type value does the same.
 */
public final class SheetDismissClickListener implements View.OnClickListener {
    public final int type;
    public final BottomSheetDialog bottomSheet;

    /**
     * The sheet must not be null, as onClick dismisses it unchecked; the clicked view itself is
     * never read.
     */
    public SheetDismissClickListener(BottomSheetDialog bottomSheet, int type) {
        this.type = type;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.bottomSheet.dismiss();
                return;
            default:
                this.bottomSheet.dismiss();
                return;
        }
    }
}
