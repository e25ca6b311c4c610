package app.listeners;

import app.contacts.Contact;

import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

/**
 * Told about taps in the contact lists and their sheets: a remote row, a local row, a local
 * row's avatar, and the sheet's edit button.
 */
public interface ContactSelectionListener {
    void onContactSelected(ContactDataModel contact);

    void onContactSelected(Contact contact);

    void onContactClick(Contact contact);

    void openEditContact(Contact contact);
}
