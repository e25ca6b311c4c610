// Stand-in for the PBX's REST API: the SMS numbers of an extension, their conversations and
// messages (text or one file), sending and deleting, the files' download links, and taking in an
// SMS from outside (which answers the push the PBX sends).
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.FilePart;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * Seed lists: "sms_numbers" (number, name, the extensions that use it) and "sms_conversations"
 * (one per SMS number and peer, with its messages: id, direction IN/OUT, body, time, read, and for
 * a file its name "attachment" and bytes "attachment_data" in base64). Messages and conversations
 * are answered newest first; a thread is read in pages of PAGE messages and opening it marks the
 * incoming ones read.
 */
public final class SmsApi {
    static final int PAGE = 20;
    /** The longest text the stand-in takes in one message. */
    static final int MAX_LENGTH = 480;
    private static final String[][] MEDIA = {
            {"png", "Image", "image/png"}, {"jpg", "Image", "image/jpeg"}, {"jpeg", "Image", "image/jpeg"},
            {"gif", "Image", "image/gif"}, {"mp3", "Audio", "audio/mpeg"}, {"ogg", "Audio", "audio/ogg"},
            {"mp4", "Video", "video/mp4"}, {"pdf", "Text", "application/pdf"}, {"txt", "Text", "text/plain"},
            {"vcf", "Text", "text/x-vcard"}};

    private SmsApi() {
    }

    static void register() {
        PbxServer.route("listSmsNumber", SmsApi::listNumbers);
        PbxServer.route("conversationList", SmsApi::conversationList);
        PbxServer.route("deleteConversion", SmsApi::deleteConversations);
        PbxServer.route("conversation", SmsApi::conversation);
        PbxServer.route("sendSms", SmsApi::send);
        PbxServer.route("deleteSms", SmsApi::deleteMessages);
        PbxServer.fileRoute("sms/media", SmsApi::media);
    }

    private static PbxState state() {
        return PbxServer.state();
    }

    private static List<JsonObject> numbersOf(JsonObject ext) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : state().where("sms_numbers", "tenant", text(ext, "tenant"))) {
            for (JsonElement e : n.getAsJsonArray("extensions")) {
                if (e.getAsString().equals(text(ext, "number"))) {
                    out.add(n);
                }
            }
        }
        return out;
    }

    /** The caller's SMS number named in the body; another's answers 403. */
    private static String ownNumber(Request r) {
        String number = r.required("sms_number");
        for (JsonObject n : numbersOf(r.extension)) {
            if (text(n, "number").equals(number)) {
                return number;
            }
        }
        throw new ApiError(403, number + " is not an SMS number of extension " + text(r.extension, "number"));
    }

    private static List<JsonObject> conversations(String tenant, String number) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state().where("sms_conversations", "tenant", tenant)) {
            if (text(c, "sms_number").equals(number)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Long.compare(lastId(b), lastId(a)));
        return out;
    }

    private static JsonObject conversation(String tenant, String number, String peer) {
        for (JsonObject c : conversations(tenant, number)) {
            if (text(c, "peer").equals(peer)) {
                return c;
            }
        }
        return null;
    }

    private static long lastId(JsonObject conversation) {
        JsonArray messages = conversation.getAsJsonArray("messages");
        return messages.size() == 0 ? 0 : messages.get(messages.size() - 1).getAsJsonObject().get("id").getAsLong();
    }

    private static int unread(JsonObject conversation) {
        int count = 0;
        for (JsonElement e : conversation.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            count += text(m, "direction").equals("IN") && !m.get("read").getAsBoolean() ? 1 : 0;
        }
        return count;
    }

    /** Sending is "ON" when the tenant allows SMS and the extension's own setting does not turn it off. */
    private static String allowed(Request r) {
        JsonObject own = r.extension.getAsJsonObject("settings");
        String sms = own != null && own.has("sms") ? text(own, "sms")
                : text(r.tenant.getAsJsonObject("extension_defaults"), "sms");
        return text(r.tenant.getAsJsonObject("features"), "allow_sms").equals("1") && sms.equals("1") ? "ON" : "OFF";
    }

    private static Object listNumbers(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject n : numbersOf(r.extension)) {
            int unread = 0;
            for (JsonObject c : conversations(text(r.tenant, "code"), text(n, "number"))) {
                unread += unread(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("number", text(n, "number"));
            o.addProperty("name", text(n, "name"));
            o.addProperty("unread_count", String.valueOf(unread));
            list.add(o);
        }
        JsonObject out = AccountApi.ok(list.size() == 0 ? "No SMS number is assigned to this extension"
                : list.size() + " SMS number(s)");
        out.addProperty("status_message", allowed(r));
        out.add("sms_numbers", list);
        return out;
    }

    /** Conversations of the number, newest first; a last_sms_id above 0 gives those older than it. */
    private static Object conversationList(Request r) {
        String number = ownNumber(r);
        long before = r.str("last_sms_id") == null ? 0 : Long.parseLong(r.str("last_sms_id"));
        JsonArray list = new JsonArray();
        for (JsonObject c : conversations(text(r.tenant, "code"), number)) {
            JsonArray messages = c.getAsJsonArray("messages");
            if (messages.size() == 0 || before > 0 && lastId(c) >= before) {
                continue;
            }
            JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("message_id", text(last, "id"));
            o.addProperty("to_number", text(c, "peer"));
            o.addProperty("to_name", text(c, "peer_name"));
            o.addProperty("message", text(last, "body"));
            o.addProperty("attachment", text(last, "attachment"));
            o.addProperty("attachment_text", text(last, "attachment").isEmpty() ? "" : "File: " + text(last, "attachment"));
            o.addProperty("time", text(last, "time"));
            o.addProperty("unread_count", unread(c));
            list.add(o);
        }
        JsonObject out = AccountApi.ok(list.size() == 0 ? "No conversations on " + number + " yet" : "Conversations of " + number);
        out.add("conversations", list);
        return out;
    }

    private static Object deleteConversations(Request r) {
        String number = ownNumber(r);
        JsonElement peers = r.body.get("sms_to_number");
        if (peers == null || !peers.isJsonArray() || peers.getAsJsonArray().size() == 0) {
            throw new ApiError(400, "Select a conversation to delete");
        }
        int deleted = 0;
        for (JsonElement peer : peers.getAsJsonArray()) {
            JsonObject c = conversation(text(r.tenant, "code"), number, peer.getAsString());
            deleted += c != null && state().list("sms_conversations").remove(c) ? 1 : 0;
        }
        if (deleted == 0) {
            throw new ApiError(400, "No such conversation");
        }
        return AccountApi.ok(deleted + " conversation(s) deleted");
    }

    /** One page of the thread with sms_to_number, newest first; marks its incoming messages read. */
    private static Object conversation(Request r) {
        String number = ownNumber(r);
        String peer = r.required("sms_to_number");
        int page = Math.max(1, Integer.parseInt(r.str("page_no") == null ? "1" : r.str("page_no")));
        JsonObject c = conversation(text(r.tenant, "code"), number, peer);
        JsonArray messages = c == null ? new JsonArray() : c.getAsJsonArray("messages");
        JsonArray list = new JsonArray();
        int from = messages.size() - 1 - (page - 1) * PAGE;
        for (int i = from; i >= 0 && i > from - PAGE; i--) {
            JsonObject m = messages.get(i).getAsJsonObject();
            m.addProperty("read", true);
            list.add(message(m));
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("messages", list);
        out.addProperty("unused_flag", from - PAGE < 0);
        // Files go with a message from API 2.1 (the multipart sendSms).
        out.addProperty("attached_count", allowed(r).equals("ON")
                && Float.parseFloat(text(state().data(), "api_version")) >= 2.1f ? 1 : 0);
        out.addProperty("max_length", String.valueOf(MAX_LENGTH));
        return out;
    }

    /** A stored message as the app reads it (SmsMessage). */
    private static JsonObject message(JsonObject m) {
        String file = text(m, "attachment");
        String[] media = media(file);
        JsonObject o = new JsonObject();
        o.addProperty("message_id", text(m, "id"));
        o.addProperty("body", text(m, "body"));
        o.addProperty("time", text(m, "time"));
        o.addProperty("direction", text(m, "direction"));
        o.addProperty("media_type", file.isEmpty() ? "" : media[1]);
        o.addProperty("media_url", file.isEmpty() ? "" : "https://" + PbxServer.HOST + "/hoduphone_api/sms/media?id="
                + text(m, "id") + "&name=" + URLEncoder.encode(file, StandardCharsets.UTF_8).replace("+", "%20"));
        o.addProperty("file_name", file);
        o.addProperty("file_extension", file.isEmpty() ? "" : media[0]);
        return o;
    }

    /** {extension, media type, content type} of a file name; an unknown kind answers 400. */
    private static String[] media(String file) {
        if (file.isEmpty()) {
            return null;
        }
        String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String[] kind : MEDIA) {
            if (kind[0].equals(ext)) {
                return kind;
            }
        }
        throw new ApiError(400, "Files of type ." + ext + " can't be sent");
    }

    /** Text in "body" (JSON or multipart) and at most one file part "media_file". */
    private static Object send(Request r) {
        String number = ownNumber(r);
        String to = r.required("to").replaceAll("[\\s()-]", "");
        if (!to.matches("\\+?[0-9]{7,15}")) {
            throw new ApiError(400, to + " is not a valid mobile number");
        }
        if (allowed(r).equals("OFF")) {
            throw new ApiError(403, "Sending SMS is not allowed for this extension");
        }
        String body = r.str("body") == null ? "" : r.str("body");
        FilePart file = r.files.isEmpty() ? null : r.files.get(0);
        if (body.trim().isEmpty() && file == null) {
            throw new ApiError(400, "Type a message or attach a file");
        }
        if (body.length() > MAX_LENGTH) {
            throw new ApiError(400, "A message takes at most " + MAX_LENGTH + " characters");
        }
        JsonObject m = new JsonObject();
        m.addProperty("direction", "OUT");
        m.addProperty("extension", text(r.extension, "number"));
        m.addProperty("body", body);
        if (file != null) {
            media(file.fileName);
            if (file.bytes.length == 0 || file.bytes.length > 1048576) {
                throw new ApiError(400, "A file must hold 1 byte to 1 MB");
            }
            m.addProperty("attachment", file.fileName);
            m.addProperty("attachment_data", Base64.getEncoder().encodeToString(file.bytes));
        }
        JsonObject out = AccountApi.ok("The message is sent");
        out.add("data", message(add(text(r.tenant, "code"), number, to, "", m)));
        return out;
    }

    /** Adds a message to the thread (made when new), with the next id, the current time, read. */
    private static JsonObject add(String tenant, String number, String peer, String peerName, JsonObject m) {
        JsonObject c = conversation(tenant, number, peer);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", state().nextId("sms_conversations"));
            c.addProperty("tenant", tenant);
            c.addProperty("sms_number", number);
            c.addProperty("peer", peer);
            c.addProperty("peer_name", peerName);
            c.add("messages", new JsonArray());
            state().list("sms_conversations").add(c);
        }
        long id = 0;
        for (JsonElement e : state().list("sms_conversations")) {
            id = Math.max(id, lastId(e.getAsJsonObject()));
        }
        m.addProperty("id", id + 1);
        m.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        m.addProperty("read", !text(m, "direction").equals("IN"));
        c.getAsJsonArray("messages").add(m);
        return m;
    }

    /** Deletes the caller's tenant's messages named in sms_id. */
    private static Object deleteMessages(Request r) {
        JsonElement ids = r.body.get("sms_id");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(400, "Select a message to delete");
        }
        int deleted = 0;
        for (JsonElement id : ids.getAsJsonArray()) {
            for (JsonObject n : numbersOf(r.extension)) {
                for (JsonObject c : conversations(text(r.tenant, "code"), text(n, "number"))) {
                    JsonArray messages = c.getAsJsonArray("messages");
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        if (text(messages.get(i).getAsJsonObject(), "id").equals(id.getAsString())) {
                            messages.remove(i);
                            deleted++;
                        }
                    }
                }
            }
        }
        if (deleted == 0) {
            throw new ApiError(400, "No such message");
        }
        return AccountApi.ok(deleted + " message(s) deleted");
    }

    /** The file of a message, by its id and name (the link in media_url). */
    private static Object media(Request r) {
        for (JsonElement c : state().list("sms_conversations")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (text(m, "id").equals(r.str("id")) && text(m, "attachment").equals(r.str("name"))
                        && m.has("attachment_data")) {
                    return new FilePart("media_file", text(m, "attachment"), media(text(m, "attachment"))[2],
                            Base64.getDecoder().decode(text(m, "attachment_data")));
                }
            }
        }
        throw new ApiError(404, "No such file");
    }

    /**
     * An SMS from outside reaches an SMS number of the tenant: it is kept unread in its thread and
     * the PBX's push to the number's extensions is answered (the data keys the app reads).
     */
    public static Map<String, String> receive(String tenant, String number, String from, String body) {
        synchronized (PbxServer.STATE) {
            JsonObject m = new JsonObject();
            m.addProperty("direction", "IN");
            m.addProperty("body", body);
            add(tenant, number, from, "", m);
        }
        Map<String, String> push = new HashMap<>();
        push.put("type", "SMS");
        push.put("from_number", from);
        push.put("sms_to_number", number);
        push.put("title", "New SMS from " + from);
        push.put("body", body);
        return push;
    }
}
