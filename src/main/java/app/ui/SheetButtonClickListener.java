/*
 * Handles three kinds of bottom-sheet button, and the type picks which one. Type 0 passes the
 * click on to another listener with a layout as its view. Type 1 clears a text field and asks the
 * main activity to transfer the call to the number held in the tapped view's tag. Any other value
 * opens the contact editor for a contact. Every branch closes the sheet as its last step.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.handlers.MainActivity;
import app.listeners.ContactSelectionListener;
import app.contacts.Contact;

public final class SheetButtonClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final BottomSheetDialog bottomSheet;

    public SheetButtonClickListener(Object first, Object second, BottomSheetDialog bottomSheet, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((View.OnClickListener) this.first).onClick((LinearLayout) this.second);
                this.bottomSheet.dismiss();
                return;
            case 1:
                EditText editText = (EditText) this.first;
                Activity activity = (Activity) this.second;
                BottomSheetDialog dialog = this.bottomSheet;
                editText.setText("");
                editText.clearFocus();
                ((MainActivity) activity).transferCall(view.getTag().toString(), false);
                dialog.dismiss();
                return;
            default:
                ((ContactSelectionListener) this.first).openEditContact((Contact) this.second);
                this.bottomSheet.dismiss();
                return;
        }
    }
}
