package app.handlers;

import app.contacts.Contact;

import java.util.Comparator;

/**
 * Orders Contact objects by name, ignoring case, by comparing lowercased names. Modes 0 and 1 and
 * every other sortMode return the same ordering. Elements that are not Contact instances throw
 * ClassCastException at the cast.
 */
public final class ContactNameComparator implements Comparator<Object> {
    public final int sortMode;

    public ContactNameComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (sortMode) {
            case 0:
                // Example: "bob" against "Alice" compares "bob" with "alice", which gives a
                // positive result, so Alice sorts first.
                return ((Contact) o1).name.toLowerCase().
                        compareTo(((Contact) o2).name.toLowerCase());
            case 1:
                return ((Contact) o1).name.toLowerCase().
                        compareTo(((Contact) o2).name.toLowerCase());
            default:
                return ((Contact) o1).name.toLowerCase().compareTo(((Contact) o2).name.toLowerCase());
        }
    }
}
