/*
 * Orders list items for Collections.sort by a mode fixed at construction. Mode 1 compares Contact
 * names case-insensitively by lowercasing both, so "alice" comes before "Bob". Every other mode
 * compares ContactDataModel status strings as integers, so "2" comes before "10", and a
 * non-numeric status makes parseInt throw NumberFormatException.
 */
package app.handlers;

import com.ralnorix.hoduphone.activity.ContactSelectionActivity;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

import app.contacts.Contact;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int sortOrder;

    @Override
    public final int compare(Object o, Object o2) {
        switch (sortOrder) {
            case 0:
                ContactDataModel contactDataModel1 = (ContactDataModel) o;
                ContactDataModel contactDataModel2 = (ContactDataModel) o2;
                return Integer.compare(Integer.parseInt(contactDataModel1.getStatus()), Integer.parseInt(contactDataModel2.getStatus()));
            case 1:
                Contact contact = (Contact) o;
                Contact contact2 = (Contact) o2;
                return contact.name.toLowerCase().compareTo(contact2.name.toLowerCase());
            default:
                ContactDataModel contactDataModel3 = (ContactDataModel) o;
                ContactDataModel contactDataModel4 = (ContactDataModel) o2;
                return Integer.compare(Integer.parseInt(contactDataModel3.getStatus()), Integer.parseInt(contactDataModel4.getStatus()));
        }
    }

    public SortComparator(int i) {
        this.sortOrder = i;
    }
}
