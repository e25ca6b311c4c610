package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

import java.util.List;

/**
 * Lookups in the directory (remote) contact list.
 */
public final class ContactUtils {

    private ContactUtils() {
    }

    /**
     * The first contact whose phone number, cell number or extension equals the number, or null.
     * Section header rows and other objects in the list are skipped.
     */
    public static ContactDataModel findContact(Context context, String number, List contacts) {
        if (TextUtils.isEmpty(number) || contacts == null) {
            return null;
        }
        for (Object item : contacts) {
            if (item instanceof ContactDataModel) {
                ContactDataModel contact = (ContactDataModel) item;
                if (number.equals(contact.getPhoneNumber()) || number.equals(contact.getCellNumber())
                        || number.equals(contact.getExtension())) {
                    return contact;
                }
            }
        }
        return null;
    }
}
