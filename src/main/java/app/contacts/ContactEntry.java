package app.contacts;

import java.io.Serializable;

/**
 * One phone number or SIP address of a contact. originalValue is the address as it was stored in
 * the address book when the entry was read or last saved; null for an entry the user is adding.
 */
public class ContactEntry implements Serializable {
    public String address;
    public String originalValue;
    public boolean isSip;

    public ContactEntry(String address, boolean isSip) {
        this.address = address;
        this.isSip = isSip;
    }
}
