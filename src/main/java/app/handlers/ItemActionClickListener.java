/*
 * Removes a contact entry in AddOrEditContactActivity when its action view is clicked and hides
 * that entry's view. Mode 0 removes the entry only from the activity's contactEntries list. Any
 * other mode also removes it from the activity's contact, when one is set.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;

import app.contacts.Contact;
import app.contacts.ContactEntry;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int mode;
    public final AddOrEditContactActivity activity;
    public final ContactEntry item;
    public final View view;


    public ItemActionClickListener(AddOrEditContactActivity activity, ContactEntry item, View view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.contactEntries.remove(item);
                // this.view is the view given at construction, not the clicked view that onClick
                // receives.
                this.view.setVisibility(View.GONE);
                return;
            }
            default: {
                Contact contact = activity.contact;
                // A null contact skips this step, leaving only the list removal and hiding.
                if (contact != null) {
                    contact.removeEntry(item);
                }

                activity.contactEntries.remove(item);
                this.view.setVisibility(View.GONE);
                return;
            }
        }
    }

}
