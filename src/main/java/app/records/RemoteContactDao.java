/*
 * Declares lookups of contact rows by number, extension, display name and contact id, plus listing
 * all, inserting and deleting all ContactEntity rows.
 */
package app.records;

import java.util.ArrayList;

public interface RemoteContactDao {

    ArrayList searchByNumber(String number);

    String getDisplayNameByExtension(String extension);

    String getProfileUrlByDisplayName(String displayName);

    String findDisplayName(String displayName);

    void deleteAll();

    String getProfileUrlByExtension(String extension);

    ContactEntity getByContactId(String contactId);

    ArrayList getAll();

    void insert(ContactEntity... items);
}
