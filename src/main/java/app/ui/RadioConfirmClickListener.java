/*
 * On click, selects the first radio button and clears the second. Then, only if the option was not
 * already checked when the listener was built, it calls onConfirmed on the callback. Finally it
 * closes the bottom sheet, so onConfirmed runs while the sheet is still showing.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;

public final class RadioConfirmClickListener implements View.OnClickListener {
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final boolean isChecked;
    public final app.listener.ContactEditView callback;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    @Override
    public final void onClick(View v) {
        firstRadio.setChecked(true);
        secondRadio.setChecked(false);
        // isChecked is captured at construction, not read at click time; when it is true, the
        // click only updates the radios and closes the sheet.
        if (!isChecked) callback.onConfirmed();
        bottomSheet.dismiss();
    }

    public RadioConfirmClickListener(final RadioButton firstRadio,
                                     final RadioButton secondRadio,
                                     final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet,
                                     final app.listener.ContactEditView callback,
                                     final boolean isChecked) {
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.isChecked = isChecked;
        this.callback = callback;
        this.bottomSheet = bottomSheet;
    }
}
