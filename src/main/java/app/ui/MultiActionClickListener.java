/*
 * One click listener class handles three different taps, chosen by the type code, and the type
 * also decides what the three Object slots and keyCallback hold. Type 0 flips a pair of radio
 * buttons and switches the contact activity to remote contacts. Type 1 copies an entry's address
 * onto a contact and passes the click on. Any other type, including the 2 set by the call-history
 * constructor, closes a sheet and opens a contact editor for a call-log entry. Each branch casts
 * every slot to the type it expects, so callers must pass objects in that exact order or the click
 * throws ClassCastException.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.activity.ComponentActivity;

import callbacks.CallHistoryCallback;
import app.listeners.ContactScreen;
import app.calllog.CallLogEntry;
import app.contacts.Contact;
import app.contacts.ContactEntry;

import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.RemoteContactAddAndUpdateActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch and is read only in onClick. Values 0 and 1 have their own cases; every
     * other value goes to the default branch.
     */
    public final int type;
    /**
     * Holds the BottomSheetDialog for types 0 and 2 and the ImageView for type 1. Dialog and View
     * both implement KeyEvent.Callback, which is why the field has that type.
     */
    public final KeyEvent.Callback keyCallback;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiActionClickListener(Object first, Object second, Object third, KeyEvent.Callback keyCallback, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.keyCallback = keyCallback;
    }

    /**
     * Fixes the type at 2, so an instance built this way always takes the default branch: dismiss
     * the sheet, then launch the add or edit screen.
     */
    public MultiActionClickListener(BottomSheetDialog bottomSheet, CallHistoryActivity callHistoryActivity, Contact contact, CallLogEntry callLogEntry) {
        this.type = 2;
        this.keyCallback = bottomSheet;
        this.first = callHistoryActivity;
        this.second = contact;
        this.third = callLogEntry;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Here first is unchecked and second is checked, which is the reverse of the
            // primary-option handler, and the dialog is dismissed last.
            case 0:
                ((RadioButton) this.first).setChecked(false);
                ((RadioButton) this.second).setChecked(true);
                ((ContactActivity) ((ContactScreen) this.third)).switchToRemoteContacts();
                ((BottomSheetDialog) this.keyCallback).dismiss();
                return;
            case 1:
                Contact contact = (Contact) this.first;
                ContactEntry contactEntry = (ContactEntry) this.second;
                View.OnClickListener onClickListener = (View.OnClickListener) this.third;
                ImageView imageView = (ImageView) this.keyCallback;
                // The address is copied as it is, so the listener below sees the entry's raw
                // address.
                contact.number = contactEntry.address;
                onClickListener.onClick(imageView);
                return;
            default:
                ((BottomSheetDialog) this.keyCallback).dismiss();
                ComponentActivity androidxActivity = (CallHistoryActivity) ((CallHistoryCallback) this.first);
                Contact contact2 = (Contact) this.second;
                CallLogEntry callLogEntry = (CallLogEntry) this.third;
                Intent intent2 = new Intent();
                Bundle bundle = new Bundle();
                // If PREF_CONTACT is true, the tap goes to the local add/edit screen; if it is
                // false or unset, it goes to the remote-contact form.
                if (PrefsManager.getInstance(androidxActivity).getBoolean("PREF_CONTACT", false)) {
                    intent2.setClass(androidxActivity, AddOrEditContactActivity.class);
                    // An existing contact is passed whole. In that case contact2.photoUri must be
                    // non-null, or toString throws; with no contact, only the call's number is
                    // passed.
                    if (contact2 != null) {
                        bundle.putSerializable("Contact", contact2);
                        bundle.putString("photoUri", contact2.photoUri.toString());
                    } else {
                        bundle.putString("REMOTE_PHONE_NO", callLogEntry.getNumber());
                    }
                } else {
                    intent2.setClass(androidxActivity, RemoteContactAddAndUpdateActivity.class);
                    bundle.putString("EXTENSION_ID", callLogEntry.getExtension());
                    bundle.putString("DIALED_NO_OR_EXTENSION", callLogEntry.getNumber());
                    // The remote form receives only the extension and the dialed number from the
                    // call; every other field is passed as an empty string.
                    bundle.putString("PHONE_NO", "");
                    bundle.putString("CELL_NO", "");
                    bundle.putString("FIRST_NAME", "");
                    bundle.putString("LAST_NAME", "");
                    bundle.putString("EMAIL", "");
                    bundle.putString("CONTACT_TYPE", "");
                    bundle.putBoolean("IS_FROM_CONTACT_SCREEN", false);
                }
                intent2.putExtras(bundle);
                // The result comes back to the call-history activity under request code 1011.
                androidxActivity.startActivityForResult(intent2, 1011);
                return;
        }
    }
}
