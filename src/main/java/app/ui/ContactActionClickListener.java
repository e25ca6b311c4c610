package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;

import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

/**
 * Hands a sheet button's click on to the caller's listener, with the button as the clicked view.
 * Built with a sheet (the edit and add buttons of the contact sheet, the audio route rows), it
 * then closes the sheet. Built with a contact (the SMS and fax buttons of the extension row), it
 * first makes the extension the contact's selected number, as the number rows do for theirs.
 */
public final class ContactActionClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnClickListener clickListener;
    public final View targetView;
    public final BottomSheetDialog bottomSheet;
    public final ContactDataModel contact;

    public ContactActionClickListener(View.OnClickListener onClickListener, View view, BottomSheetDialog bottomSheet, int type) {
        this.type = type;
        this.clickListener = onClickListener;
        this.targetView = view;
        this.bottomSheet = bottomSheet;
        this.contact = null;
    }

    public ContactActionClickListener(ContactDataModel contactDataModel, View.OnClickListener onClickListener, View view) {
        this.type = 2;
        this.contact = contactDataModel;
        this.clickListener = onClickListener;
        this.targetView = view;
        this.bottomSheet = null;
    }

    @Override
    public final void onClick(View view) {
        if (this.contact != null) {
            this.contact.setSelectedContactNo(this.contact.getExtension());
        }
        this.clickListener.onClick(this.targetView);
        if (this.bottomSheet != null) {
            this.bottomSheet.dismiss();
        }
    }
}
