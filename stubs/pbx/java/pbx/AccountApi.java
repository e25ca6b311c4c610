// Stand-in for the PBX's REST API: login, API version, auth token, password reset, SIP
// registration details, push/VoIP subscription and the extension's settings and forwarding.
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * An extension's settings are its tenant's "extension_defaults" overlaid with its own "settings";
 * writes go to its own. Forward values: "1" voicemail, "2" disabled, "3" not allowed, else the
 * target (an extension number, a number, or the id of a tenant forward target).
 */
final class AccountApi {
    /** Forward settings and the field holding each one's forward type. */
    private static final String[][] FORWARDS = {
            {"holiday", "holiday_type"}, {"weekoff", "weekoff_type"}, {"shift_forward", "shift_forward_type"},
            {"fwd_uni", "fwd_uni_type"}, {"fwd_busy", "fwd_busy_type"}, {"fwd_noans", "fwd_noans_type"},
            {"fwd_noavail", "fwd_noavail_type"}};

    private AccountApi() {
    }

    static void register() {
        PbxServer.openRoute("userLogin", AccountApi::login);
        PbxServer.openRoute("get_api_version", AccountApi::apiVersion);
        PbxServer.openRoute("forgotPassword", AccountApi::forgotPassword);
        PbxServer.route("validate/auth_token", r -> ok("The auth token is valid"));
        PbxServer.route("extension/registration_detail", AccountApi::registrationDetail);
        PbxServer.route("extension/push_subscribe", AccountApi::pushSubscribe);
        PbxServer.route("extension/voip_subscribe", AccountApi::voipSubscribe);
        PbxServer.route("extension/setting", AccountApi::setting);
        PbxServer.route("extension/update", AccountApi::update);
        PbxServer.route("extension/update/getForwardType", AccountApi::forwardTypes);
        PbxServer.route("extension/update/getForwardValue", AccountApi::forwardValues);
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", message);
        return o;
    }

    private static PbxState state() {
        return PbxServer.state();
    }

    /** The extension named by user and tenant in the body (login and password reset). */
    private static JsonObject findUser(Request r) {
        String user = r.required("username", "extension_number", "ext_number", "user");
        String tenantKey = r.required("tenant_code", "tenant_id", "tenant");
        JsonObject tenant = state().tenant(tenantKey);
        return tenant == null ? null : state().extension(tenant, user);
    }

    /** Checks user, tenant and password, then hands out a fresh auth token (the old one stops working). */
    private static Object login(Request r) {
        JsonObject ext = findUser(r);
        String password = r.required("password");
        if (ext == null || !password.equals(text(ext, "password"))) {
            throw new ApiError(403, "Invalid username, tenant code or password");
        }
        ext.addProperty("auth_token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject tenant = state().tenantOf(ext);
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        copy(tenant.getAsJsonObject("features"), out);
        copy(tenant.getAsJsonObject("sip"), out);
        copy(ext.getAsJsonObject("profile"), out);
        out.addProperty("login", text(ext.getAsJsonObject("profile"), "ext_sip_name"));
        out.addProperty("ext_number", text(ext, "number"));
        out.addProperty("display_name", text(ext, "display_name"));
        out.addProperty("tenant_id", text(tenant, "id"));
        out.addProperty("current_balance", text(tenant, "balance"));
        out.addProperty("auth_token", text(ext, "auth_token"));
        return out;
    }

    private static Object apiVersion(Request r) {
        JsonObject info = new JsonObject();
        info.addProperty("version", state().data().get("api_version").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("version_info", info);
        return out;
    }

    /** Queues a reset mail to the extension's address (list "outbox"); the password stays. */
    private static Object forgotPassword(Request r) {
        JsonObject ext = findUser(r);
        if (ext == null) {
            throw new ApiError(400, "No such user in this tenant");
        }
        String email = text(ext, "email");
        if (email.isEmpty()) {
            throw new ApiError(400, "No e-mail address is set for this user");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("tenant", text(ext, "tenant"));
        mail.addProperty("extension", text(ext, "number"));
        mail.addProperty("subject", "Password reset");
        state().list("outbox").add(mail);
        return ok("Password reset instructions were sent to " + email.replaceAll("(?<=.).(?=[^@]*@)", "*"));
    }

    /** The SIP account the app registers with (keys: the getters of RegistrationDetails in snake_case). */
    private static Object registrationDetail(Request r) {
        JsonObject ext = r.extension;
        JsonObject sip = r.tenant.getAsJsonObject("sip");
        JsonObject profile = ext.getAsJsonObject("profile");
        JsonObject d = new JsonObject();
        d.addProperty("sip_name", text(profile, "ext_sip_name"));
        d.addProperty("sip_password", text(profile, "sip_password"));
        d.addProperty("display_name", text(ext, "display_name"));
        d.add("video_call", profile.get("video_call"));
        d.add("audio_codecs", sip.get("audio_codecs").deepCopy());
        d.add("video_codecs", sip.get("video_codecs").deepCopy());
        d.addProperty("sip_port", text(sip, "sip_port"));
        d.addProperty("sip_server", text(sip, "sip_server"));
        d.addProperty("tls_port", text(sip, "tls_port"));
        d.addProperty("protocol", text(sip, "protocol"));
        d.addProperty("enable_ice", text(sip, "enable_ice"));
        d.addProperty("turn_stun_server", text(sip, "turn_stun_server"));
        d.addProperty("proxy_server", text(sip, "proxy_server"));
        d.addProperty("expiry_second", text(sip, "expire_second"));
        d.addProperty("caller_id_name", text(profile, "callerid_name"));
        d.addProperty("user_balance", text(r.tenant, "balance"));
        d.add("currency", r.tenant.getAsJsonObject("features").get("currency").deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("details", d);
        return out;
    }

    /** action "login" keeps the device (by device_uuid) for pushes, "logout" drops it. */
    private static Object pushSubscribe(Request r) {
        String action = r.required("action");
        String uuid = r.required("device_uuid");
        JsonObject devices = r.extension.getAsJsonObject("push_devices");
        if (devices == null) {
            devices = new JsonObject();
            r.extension.add("push_devices", devices);
        }
        if (action.equals("logout")) {
            devices.remove(uuid);
            return ok("The device is unsubscribed");
        }
        if (!action.equals("login")) {
            throw new ApiError(400, "action must be login or logout");
        }
        JsonObject device = new JsonObject();
        for (String key : new String[] {"device_type", "device_id", "app_version_number", "white_label"}) {
            device.addProperty(key, r.str(key));
        }
        device.add("device_info", r.body.get("device_info"));
        devices.add(uuid, device);
        return ok("The device is subscribed");
    }

    /** Turns the extension's VoIP calls and DND on or off, for the device with this push token. */
    private static Object voipSubscribe(Request r) {
        String voip = onOff(r, "voip");
        String dnd = onOff(r, "dnd");
        r.extension.addProperty("voip", voip);
        r.extension.addProperty("voip_device_id", r.str("device_id"));
        ownSettings(r.extension).addProperty("dnd", dnd);
        return ok("VoIP calls are " + voip + " and DND is " + dnd);
    }

    private static String onOff(Request r, String key) {
        String value = r.required(key).toUpperCase();
        if (!value.equals("ON") && !value.equals("OFF")) {
            throw new ApiError(400, key + " must be ON or OFF");
        }
        return value;
    }

    private static JsonObject ownSettings(JsonObject ext) {
        if (!ext.has("settings")) {
            ext.add("settings", new JsonObject());
        }
        return ext.getAsJsonObject("settings");
    }

    private static JsonObject settings(JsonObject tenant, JsonObject ext) {
        JsonObject s = tenant.getAsJsonObject("extension_defaults").deepCopy();
        copy(ownSettings(ext), s);
        return s;
    }

    private static Object setting(Request r) {
        JsonObject data = settings(r.tenant, r.extension);
        data.addProperty("ext_id", text(r.extension, "id"));
        data.addProperty("ext_detail_id", text(r.extension, "id"));
        data.addProperty("ext_external_calleridnumber",
                text(r.extension.getAsJsonObject("profile"), "ext_external_calleridnumber"));
        JsonArray dids = new JsonArray();
        for (JsonElement did : r.tenant.getAsJsonArray("dids")) {
            JsonObject o = new JsonObject();
            o.add("did_number", did);
            dids.add(o);
        }
        data.add("did_list", dids);
        JsonArray extensions = new JsonArray();
        for (JsonObject ext : state().extensions(r.tenant)) {
            JsonObject o = new JsonObject();
            o.addProperty("ext_number", text(ext, "number"));
            extensions.add(o);
        }
        data.add("extension_list", extensions);
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("data", data);
        return out;
    }

    /**
     * Saves what the edit screen sends: one forward setting with forward_type, the selective
     * forward, the follow-me chain, or the external caller id.
     */
    private static Object update(Request r) {
        JsonObject own = ownSettings(r.extension);
        boolean changed = false;
        for (String[] forward : FORWARDS) {
            String value = r.str(forward[0]);
            if (value != null) {
                String type = r.required("forward_type");
                own.addProperty(forward[0], target(r, type, value.trim()));
                own.addProperty(forward[1], type);
                changed = true;
            }
        }
        if (r.str("selective_fwd") != null || r.str("selective_fwd_to") != null) {
            String type = r.required("forward_type");
            String numbers = r.str("selective_fwd") == null ? "" : r.str("selective_fwd").trim();
            String to = target(r, type, r.str("selective_fwd_to") == null ? "" : r.str("selective_fwd_to").trim());
            // Stored as "<target>:<numbers>"; without numbers the rule is off.
            own.addProperty("selective_fwd", numbers.isEmpty() ? "2" : to + ":" + numbers);
            own.addProperty("selective_fwd_type", numbers.isEmpty() ? "None" : type);
            changed = true;
        }
        if (r.str("follow_me_1") != null) {
            List<String> chain = new ArrayList<>();
            for (String key : new String[] {"follow_me_1", "follow_me_2", "follow_me_3"}) {
                String step = r.str(key) == null ? "" : r.str(key).trim();
                if (!step.matches("|\\+?[0-9]+")) {
                    throw new ApiError(400, step + " is not a number to follow");
                }
                if (!step.isEmpty()) {
                    chain.add(step);
                }
            }
            while (chain.size() > 1 && chain.get(chain.size() - 1).equals("2")) {
                chain.remove(chain.size() - 1);
            }
            own.addProperty("followme_group", chain.isEmpty() ? "2" : String.join(",", chain));
            changed = true;
        }
        String callerId = r.str("ext_external_calleridnumber");
        if (callerId != null) {
            callerId = callerId.trim();
            boolean didOnly = text(settings(r.tenant, r.extension), "ext_tenant_type").equalsIgnoreCase("did");
            if (!callerId.isEmpty() && (didOnly ? !contains(r.tenant.getAsJsonArray("dids"), callerId)
                    : !callerId.matches("\\+?[0-9]+"))) {
                throw new ApiError(400, callerId + " is not a caller id this extension may use");
            }
            r.extension.getAsJsonObject("profile").addProperty("ext_external_calleridnumber", callerId);
            changed = true;
        }
        if (!changed) {
            throw new ApiError(400, "Nothing to update");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ext_id", text(r.extension, "id"));
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("data", data);
        out.addProperty("messages", "Extension settings updated successfully");
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The stored value for a forward of the given type to the given target. */
    static String target(Request r, String type, String value) {
        if (type.equalsIgnoreCase("Voicemail")) {
            return "1";
        }
        if (type.equalsIgnoreCase("None")) {
            return "2";
        }
        if (type.equalsIgnoreCase("External")) {
            if (!value.matches("\\+?[0-9*#]+")) {
                throw new ApiError(400, "Enter a valid number to forward to");
            }
            return value;
        }
        for (JsonElement v : valueList(r, type)) {
            if (text(v.getAsJsonObject(), "type").equals(value)) {
                return value;
            }
        }
        throw new ApiError(400, value + " is not a valid " + type + " target");
    }

    private static Object forwardTypes(Request r) {
        JsonObject data = new JsonObject();
        data.add("forward_type_list", r.tenant.getAsJsonArray("forward_types").deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("data", data);
        return out;
    }

    private static Object forwardValues(Request r) {
        JsonObject data = new JsonObject();
        data.add("forward_value_list", valueList(r, r.required("forward_type")));
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("data", data);
        return out;
    }

    /** Targets of a forward type: the other extensions, or the tenant's list for that type. */
    static JsonArray valueList(Request r, String type) {
        boolean known = false;
        for (JsonElement t : r.tenant.getAsJsonArray("forward_types")) {
            known |= text(t.getAsJsonObject(), "type").equalsIgnoreCase(type);
        }
        if (!known) {
            throw new ApiError(400, "Unknown forward type " + type);
        }
        JsonArray list = new JsonArray();
        if (type.equalsIgnoreCase("Extension")) {
            for (JsonObject ext : state().extensions(r.tenant)) {
                if (ext != r.extension) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", Long.parseLong(text(ext, "number")));
                    o.addProperty("value", text(ext, "number") + " - " + text(ext, "display_name"));
                    list.add(o);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> e : r.tenant.getAsJsonObject("forward_targets").entrySet()) {
                if (e.getKey().equalsIgnoreCase(type)) {
                    list.addAll(e.getValue().getAsJsonArray().deepCopy());
                }
            }
        }
        return list;
    }

    private static void copy(JsonObject from, JsonObject to) {
        if (from != null) {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                to.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }
}
