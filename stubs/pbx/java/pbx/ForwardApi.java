// Stand-in for the PBX's REST API: the extension's default contact source and its time-condition
// forwarding (the tenant's time conditions and the extension's mappings of them to forward targets).
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * Time conditions ("time_conditions") belong to a tenant; the app knows one by its name, and saves
 * a mapping under its inbound rule (the condition's id). Mappings ("time_condition_mappings")
 * belong to an extension, at most one per time condition, and are tried in "priority" order
 * (1, 2, ...). A mapping's forward value is stored as extension/update stores one (see AccountApi).
 */
final class ForwardApi {
    private static final String CONDITIONS = "time_conditions";
    private static final String MAPPINGS = "time_condition_mappings";

    private ForwardApi() {
    }

    static void register() {
        PbxServer.route("extension/update/default_contact", ForwardApi::defaultContact);
        PbxServer.route("timecondition/list", ForwardApi::conditions);
        PbxServer.route("timecondition/mapping/list", ForwardApi::mappings);
        PbxServer.route("timecondition/mapping/create", r -> save(r, null));
        PbxServer.route("timecondition/mapping/update", r -> save(r, mapping(r)));
        PbxServer.route("timecondition/mapping/delete", ForwardApi::delete);
        PbxServer.route("timecondition/mapping/sort", ForwardApi::sort);
    }

    private static PbxState state() {
        return PbxServer.state();
    }

    /** Where the extension's contacts come from: LOCAL (the phone's) or REMOTE (the phonebook). */
    private static Object defaultContact(Request r) {
        String value = r.required("default_contact").toUpperCase();
        if (!value.equals("LOCAL") && !value.equals("REMOTE")) {
            throw new ApiError(400, "default_contact must be LOCAL or REMOTE");
        }
        r.extension.getAsJsonObject("profile").addProperty("default_contact", value);
        return AccountApi.ok("Default contact updated");
    }

    /** The extension's mappings, by priority. */
    private static List<JsonObject> own(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : state().where(MAPPINGS, "tenant", text(r.tenant, "code"))) {
            if (text(m, "extension").equals(text(r.extension, "number"))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong(m -> m.get("priority").getAsLong()));
        return list;
    }

    private static JsonObject condition(Request r, String key, String value) {
        for (JsonObject c : state().where(CONDITIONS, "tenant", text(r.tenant, "code"))) {
            if (text(c, key).equalsIgnoreCase(value)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The tenant's time conditions a mapping may use: for action "create" those the extension has
     * not mapped yet, for "update" those plus the one of mapping etf_id.
     */
    private static Object conditions(Request r) {
        String action = r.str("action") == null ? "" : r.str("action");
        String keep = action.equals("update") ? r.str("etf_id") : null;
        JsonArray list = new JsonArray();
        for (JsonObject c : state().where(CONDITIONS, "tenant", text(r.tenant, "code"))) {
            boolean used = false;
            for (JsonObject m : own(r)) {
                used |= text(m, "inbound_rule").equals(text(c, "id")) && !text(m, "id").equals(keep);
            }
            if (!used || action.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", text(c, "name"));
                o.addProperty("time_condition", text(c, "name"));
                o.addProperty("inbound_rule", text(c, "id"));
                list.add(o);
            }
        }
        JsonObject out = AccountApi.ok("Time conditions");
        out.add("time_conditions", list);
        return out;
    }

    /** Each mapping as TimeConditionItem reads it; "value" names its time condition. */
    private static Object mappings(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : own(r)) {
            String tc = text(condition(r, "id", text(m, "inbound_rule")), "name");
            String type = text(m, "forward_type");
            String shown = shownValue(r, type, text(m, "forward_value"));
            String typeName = type;
            for (JsonElement t : r.tenant.getAsJsonArray("forward_types")) {
                if (text(t.getAsJsonObject(), "type").equalsIgnoreCase(type)) {
                    typeName = text(t.getAsJsonObject(), "value");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", text(m, "id"));
            o.addProperty("name", typeName);
            o.addProperty("type", shown);
            o.addProperty("value", tc);
            o.addProperty("priority", text(m, "priority"));
            o.addProperty("time_condition", tc);
            o.addProperty("forward_type", typeName);
            o.addProperty("forward_values", shown);
            list.add(o);
        }
        JsonObject out = AccountApi.ok(list.isEmpty() ? "No time condition mapping" : "Time condition mappings");
        out.add("mappings", list);
        return out;
    }

    /** How a stored forward value shows: the target's name from the type's value list, else as is. */
    private static String shownValue(Request r, String type, String value) {
        if (value.equals("1")) {
            return "Voicemail";
        }
        if (type.equalsIgnoreCase("External")) {
            return value;
        }
        for (JsonElement v : AccountApi.valueList(r, type)) {
            if (text(v.getAsJsonObject(), "type").equals(value)) {
                return text(v.getAsJsonObject(), "value");
            }
        }
        return value;
    }

    /** The extension's mapping named by etf_id. */
    private static JsonObject mapping(Request r) {
        String id = r.required("etf_id");
        for (JsonObject m : own(r)) {
            if (text(m, "id").equals(id)) {
                return m;
            }
        }
        throw new ApiError(404, "No time condition mapping " + id);
    }

    /** Creates a mapping (last in priority) or changes one: its time condition and forward target. */
    private static Object save(Request r, JsonObject m) {
        JsonObject c = condition(r, "id", r.required("etf_inbound_rule"));
        if (c == null) {
            throw new ApiError(400, "Select a time condition");
        }
        for (JsonObject other : own(r)) {
            if (other != m && text(other, "inbound_rule").equals(text(c, "id"))) {
                throw new ApiError(400, text(c, "name") + " is mapped already");
            }
        }
        String type = r.required("etf_fwd_type");
        String value = AccountApi.target(r, type, r.str("etf_forward_value") == null ? "" : r.str("etf_forward_value").trim());
        if (m == null) {
            m = new JsonObject();
            m.addProperty("id", state().nextId(MAPPINGS));
            m.addProperty("tenant", text(r.tenant, "code"));
            m.addProperty("extension", text(r.extension, "number"));
            m.addProperty("priority", own(r).size() + 1);
            state().list(MAPPINGS).add(m);
        }
        m.addProperty("inbound_rule", c.get("id").getAsLong());
        m.addProperty("forward_type", type);
        m.addProperty("forward_value", value);
        return AccountApi.ok("Time condition mapping saved");
    }

    private static Object delete(Request r) {
        JsonObject m = mapping(r);
        state().list(MAPPINGS).remove(m);
        renumber(own(r));
        return AccountApi.ok("Time condition mapping deleted");
    }

    /** items: the names of the extension's mapped time conditions, each once, in the new order. */
    private static Object sort(Request r) {
        List<JsonObject> mine = own(r);
        List<JsonObject> order = new ArrayList<>();
        for (String name : r.required("items").split(",")) {
            JsonObject c = condition(r, "name", name.trim());
            JsonObject found = null;
            for (JsonObject m : mine) {
                if (c != null && text(m, "inbound_rule").equals(text(c, "id"))) {
                    found = m;
                }
            }
            if (found == null || order.contains(found)) {
                throw new ApiError(400, name + " is not a mapped time condition of this extension");
            }
            order.add(found);
        }
        if (order.size() != mine.size()) {
            throw new ApiError(400, "items must list every mapped time condition");
        }
        renumber(order);
        return AccountApi.ok("Priority changed");
    }

    private static void renumber(List<JsonObject> order) {
        for (int i = 0; i < order.size(); i++) {
            order.get(i).addProperty("priority", i + 1);
        }
    }
}
