// Stand-in for the PBX's REST API: its in-memory data (tenants, extensions, phonebook, SMS, faxes,
// voicemails, call logs, IM records, forwarding, time conditions), seeded from pbx-data.json.
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The data is the seed's JSON tree, changed in place by the handlers. Records of the top-level
 * lists name their tenant by code ("tenant") and, where they belong to one, their extension by
 * number ("extension"). Callers hold the PbxState lock (the server does, per request).
 */
public final class PbxState {
    private JsonObject data;

    /** The seed file: system property pbx.data, else stubs/pbx/pbx-data.json under the working dir. */
    public static String seedPath() {
        return System.getProperty("pbx.data", "stubs/pbx/pbx-data.json");
    }

    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8);
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the PBX seed " + seedPath(), e);
        }
    }

    synchronized boolean loaded() {
        return data != null;
    }

    /** The whole tree, for tests to read or change (hold this object's lock while doing so). */
    public JsonObject data() {
        return data;
    }

    public String hoduAuth() {
        return data.get("hodu_auth").getAsString();
    }

    /** A top-level list, made empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The records of a top-level list whose field equals the value. */
    public List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** One more than the highest numeric "id" in the list. */
    public long nextId(String list) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    /** A tenant by its code or its id. */
    public JsonObject tenant(String codeOrId) {
        for (JsonElement e : list("tenants")) {
            if (isTenant(e.getAsJsonObject(), codeOrId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject tenantOf(JsonObject extension) {
        return tenant(extension.get("tenant").getAsString());
    }

    public List<JsonObject> extensions(JsonObject tenant) {
        return where("extensions", "tenant", tenant.get("code").getAsString());
    }

    /** An extension of the tenant by its number or SIP user name. */
    public JsonObject extension(JsonObject tenant, String user) {
        for (JsonObject ext : extensions(tenant)) {
            if (isExtension(ext, user)) {
                return ext;
            }
        }
        return null;
    }

    public JsonObject extensionByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : list("extensions")) {
            JsonObject ext = e.getAsJsonObject();
            if (ext.has("auth_token") && token.equals(ext.get("auth_token").getAsString())) {
                return ext;
            }
        }
        return null;
    }

    public static boolean isTenant(JsonObject tenant, String codeOrId) {
        return codeOrId != null && (codeOrId.equalsIgnoreCase(tenant.get("code").getAsString())
                || codeOrId.equals(tenant.get("id").getAsString()));
    }

    public static boolean isExtension(JsonObject ext, String user) {
        return user != null && (user.equals(ext.get("number").getAsString())
                || user.equals(ext.getAsJsonObject("profile").get("ext_sip_name").getAsString()));
    }

    /** A field of the object as a string, or "" when it is absent or null. */
    public static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
