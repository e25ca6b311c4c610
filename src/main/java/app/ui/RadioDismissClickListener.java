/*
 * On click, selects the first radio button, clears the second and closes the bottom sheet. Only if
 * the option was not already checked when the listener was built does it then call onSelected on
 * the callback. Unlike RadioConfirmClickListener, the sheet is dismissed before the callback runs.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;

public final class RadioDismissClickListener implements View.OnClickListener {
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final boolean isChecked;
    public final app.listener.ContactEditView callback;

    @Override
    public final void onClick(View v) {
        firstRadio.setChecked(true);
        secondRadio.setChecked(false);
        bottomSheet.dismiss();
        // isChecked reflects the state at construction, so with true the click changes the radios
        // and closes the sheet without notifying the callback.
        if (!isChecked) callback.onSelected();
    }

    public RadioDismissClickListener(final RadioButton firstRadio,
                                     final RadioButton secondRadio,
                                     final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet,
                                     final app.listener.ContactEditView callback,
                                     final boolean isChecked) {
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.bottomSheet = bottomSheet;
        this.isChecked = isChecked;
        this.callback = callback;
    }
}
