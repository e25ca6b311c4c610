// Stand-in for the PBX's REST API: the tenant's phonebook (list, add, update).
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * Phonebook records ("contacts") carry the fields of the app's ContactDataModel; a PUBLIC record
 * is seen by the whole tenant, a PRIVATE one (what contact/add makes) only by its "owner"
 * extension. A record whose "extension" is one of the tenant's extensions shows that extension's
 * presence: Do Not Disturb while its dnd is ON, else Available; any other record is Offline.
 */
final class ContactApi {
    private static final String[] FIELDS = {"fname", "first_name", "lname", "last_name", "extension", "pb_extension",
            "phone_number", "pb_phone_number", "cell_number", "pb_cell_number", "pb_email", "pb_email", "display_name", "display_name"};

    private ContactApi() {
    }

    static void register() {
        PbxServer.route("contact", ContactApi::list);
        PbxServer.route("contact/add", ContactApi::add);
        PbxServer.route("contact/update", ContactApi::update);
    }

    private static Object list(Request r) {
        JsonArray contacts = new JsonArray();
        for (JsonObject c : PbxServer.state().where("contacts", "tenant", text(r.tenant, "code"))) {
            if (visible(c, r)) {
                contacts.add(withPresence(c, r.tenant));
            }
        }
        JsonObject out = AccountApi.ok(contacts.size() == 0 ? "No contact found" : "Contacts found");
        out.add("contacts", contacts);
        return out;
    }

    private static boolean visible(JsonObject c, Request r) {
        return !"PRIVATE".equalsIgnoreCase(text(c, "pb_type")) || text(c, "owner").equals(text(r.extension, "number"));
    }

    private static JsonObject withPresence(JsonObject c, JsonObject tenant) {
        JsonObject o = c.deepCopy();
        o.remove("tenant");
        o.remove("owner");
        o.addProperty("tenant_id", text(tenant, "id"));
        JsonObject ext = text(c, "extension").isEmpty() ? null : PbxServer.state().extension(tenant, text(c, "extension"));
        String dnd = ext == null ? "" : text(ext.getAsJsonObject("settings"), "dnd");
        if (ext != null && dnd.isEmpty()) {
            dnd = text(tenant.getAsJsonObject("extension_defaults"), "dnd");
        }
        boolean offline = ext == null;
        o.addProperty("status", offline ? "5" : "ON".equalsIgnoreCase(dnd) ? "4" : "1");
        o.addProperty("status_label", offline ? "Offline" : "ON".equalsIgnoreCase(dnd) ? "Do Not Disturb" : "Available");
        return o;
    }

    /** Adds a PRIVATE record owned by the caller. */
    private static Object add(Request r) {
        JsonObject c = new JsonObject();
        c.addProperty("id", PbxServer.state().nextId("contacts"));
        c.addProperty("tenant", text(r.tenant, "code"));
        c.addProperty("owner", text(r.extension, "number"));
        c.addProperty("pb_type", "PRIVATE");
        c.addProperty("profile_url", "");
        fill(c, r);
        PbxServer.state().list("contacts").add(c);
        return AccountApi.ok("Contact added successfully");
    }

    /** Changes one of the caller's PRIVATE records, named by pb_id. */
    private static Object update(Request r) {
        String id = r.required("pb_id");
        for (JsonObject c : PbxServer.state().where("contacts", "id", id)) {
            if (text(c, "tenant").equals(text(r.tenant, "code")) && "PRIVATE".equalsIgnoreCase(text(c, "pb_type")) && visible(c, r)) {
                fill(c, r);
                return AccountApi.ok("Contact updated successfully");
            }
        }
        throw new ApiError(404, "Contact not found");
    }

    /** Copies the form's fields; the display name defaults to first and last name. */
    private static void fill(JsonObject c, Request r) {
        for (int i = 0; i < FIELDS.length; i += 2) {
            String value = r.str(FIELDS[i + 1]);
            c.addProperty(FIELDS[i], value == null ? "" : value.trim());
        }
        if (text(c, "display_name").isEmpty()) {
            c.addProperty("display_name", (text(c, "fname") + " " + text(c, "lname")).trim());
        }
        if (text(c, "display_name").isEmpty()) {
            throw new ApiError(400, "A name is required");
        }
    }
}
