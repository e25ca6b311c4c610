package contact;

import com.google.gson.annotations.SerializedName;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;

import java.util.List;

/**
 * The reply of {@code contact} and of the login's contact list: the tenant's remote contacts and
 * the server's message.
 */
public class ContactsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("contacts")
    private List<ContactDataModel> contacts;

    public List<ContactDataModel> getContacts() {
        return this.contacts;
    }

    public String getMessage() {
        return this.message;
    }
}
