/*
 * Handles the other option of the same two-choice sheet. It checks the given radio button,
 * unchecks the other one, has the contact activity switch to local contacts, and dismisses the
 * sheet.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.widget.RadioButton;

import app.listeners.ContactScreen;

import com.ralnorix.hoduphone.activity.ContactActivity;

public final class ContactSecondaryOptionClickListener implements View.OnClickListener {
    public final RadioButton selectedButton;
    public final RadioButton otherButton;
    public final ContactScreen contactScreen;
    public final BottomSheetDialog bottomSheet;

    public ContactSecondaryOptionClickListener(RadioButton radioButton, RadioButton otherButton, ContactActivity contactScreen, BottomSheetDialog bottomSheet) {
        this.selectedButton = radioButton;
        this.otherButton = otherButton;
        this.contactScreen = contactScreen;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        selectedButton.setChecked(true);
        otherButton.setChecked(false);
        ((ContactActivity) contactScreen).switchToLocalContacts();
        bottomSheet.dismiss();
    }
}
