// Stand-in for the PBX's REST API: the instant-message records (chat list and one conversation),
// read from the messages the SIP stand-in's registrar passed between the tenant's SIP users.
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.Registrar;

import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * An extension's SIP user is its profile's ext_sip_name; a peer that is no extension of the
 * tenant is shown by its SIP user less the tenant id. Conversations come newest first, in pages.
 */
final class ChatApi {
    private static final int PAGE_SIZE = 20;

    private ChatApi() {
    }

    static void register() {
        PbxServer.route("im_record_list", ChatApi::recordList);
        PbxServer.route("im_record", ChatApi::record);
    }

    private static String sipUser(JsonObject ext) {
        return text(ext.getAsJsonObject("profile"), "ext_sip_name");
    }

    /** The tenant's messages to or from the caller, oldest first. */
    private static List<Registrar.Message> own(Request r) {
        String me = sipUser(r.extension);
        String domain = text(r.tenant.getAsJsonObject("sip"), "sip_server");
        List<Registrar.Message> out = new ArrayList<>();
        for (Registrar.Message m : Registrar.messages()) {
            if (domain.equalsIgnoreCase(m.domain) && (me.equals(m.from) || me.equals(m.to))) {
                out.add(m);
            }
        }
        return out;
    }

    private static String peerUser(Request r, Registrar.Message m) {
        return sipUser(r.extension).equals(m.from) ? m.to : m.from;
    }

    private static String time(Request r, long millis) {
        return new SimpleDateFormat(text(r.tenant.getAsJsonObject("features"), "appdateformat")).format(new Date(millis));
    }

    /** One row per peer with its last message, the latest conversation first. */
    private static Object recordList(Request r) {
        Map<String, Registrar.Message> last = new LinkedHashMap<>();
        for (Registrar.Message m : own(r)) {
            last.remove(peerUser(r, m));
            last.put(peerUser(r, m), m);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Registrar.Message> e : last.entrySet()) {
            String number = e.getKey();
            String name = number;
            for (JsonObject ext : PbxServer.state().extensions(r.tenant)) {
                if (sipUser(ext).equals(number)) {
                    number = text(ext, "number");
                    name = text(ext, "display_name");
                }
            }
            if (number.equals(e.getKey()) && number.startsWith(text(r.tenant, "id"))) {
                number = name = number.substring(text(r.tenant, "id").length());
            }
            JsonObject row = new JsonObject();
            row.addProperty("number", number);
            row.addProperty("name", name);
            row.addProperty("contact_no", number);
            row.addProperty("image_url", "");
            row.addProperty("last_message", e.getValue().text);
            row.addProperty("time", time(r, e.getValue().time));
            rows.add(0, row);
        }
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("chat_list", list);
        return out;
    }

    /** A page (page_no from 1) of the conversation with to_number, newest first. */
    private static Object record(Request r) {
        String toNumber = r.required("to_number");
        JsonObject peerExt = PbxServer.state().extension(r.tenant, toNumber);
        String peer = peerExt != null ? sipUser(peerExt) : text(r.tenant, "id") + toNumber;
        String page = r.str("page_no");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        List<Registrar.Message> all = new ArrayList<>();
        for (Registrar.Message m : own(r)) {
            if (peer.equals(peerUser(r, m))) {
                all.add(0, m);
            }
        }
        JsonArray messages = new JsonArray();
        for (Registrar.Message m : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("direction", peer.equals(m.from) ? "IN" : "OUT");
            o.addProperty("message", m.text);
            o.addProperty("time", time(r, m.time));
            messages.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("messages", messages);
        // The app asks for a further page only while this is false.
        out.addProperty("scroll_enabled", from + PAGE_SIZE >= all.size());
        return out;
    }
}
