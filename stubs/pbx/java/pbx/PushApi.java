// Stand-in for the PBX's REST API: balance, tenant info, test pushes and test calls. Pushes go to
// an outbox that the test host delivers to the app as Firebase would; the PBX's own SIP side for
// test calls is a core of the SIP stand-in in this JVM.
package pbx;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Core;
import org.linphone.core.Factory;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * A push is for a device that subscribed with that push token. A test call rings the extension
 * once its app answers the call push (update/push_alert with the push's id), as a PBX holds a call
 * for a sleeping phone.
 */
final class PushApi {
    /** Push ids whose call waits for the app, mapped to the SIP address to ring. */
    private static final Map<String, String> HELD_CALLS = new HashMap<>();
    private static final Set<String> PUSH_IDS = new HashSet<>();
    private static Core pbxSide;
    private static long nextPushId = 1;

    private PushApi() {
    }

    static void register() {
        PbxServer.route("extension/balance", PushApi::balance);
        PbxServer.route("tenantinfo", PushApi::tenantInfo);
        PbxServer.openRoute("extension/push_test", PushApi::pushTest);
        PbxServer.openRoute("extension/call_test", PushApi::callTest);
        PbxServer.route("update/push_alert", PushApi::pushAlert);
    }

    static void reset() {
        HELD_CALLS.clear();
        PUSH_IDS.clear();
    }

    private static Object balance(Request r) {
        JsonObject o = AccountApi.ok("Balance");
        o.addProperty("balance", text(r.tenant, "balance"));
        return o;
    }

    /** The "token" must be the SHA-256 of the tenant id, in hex. */
    private static Object tenantInfo(Request r) {
        if (!sha256(text(r.tenant, "id")).equals(r.required("token"))) {
            throw new ApiError(400, "Invalid token");
        }
        JsonObject info = r.tenant.getAsJsonObject("info");
        JsonObject data = new JsonObject();
        data.addProperty("logo_url", text(info, "logo"));
        data.addProperty("app_name", text(info, "app_name"));
        data.addProperty("email", text(info, "email"));
        data.addProperty("about_us", text(info, "about_us"));
        data.addProperty("visibility", text(info, "visibility"));
        JsonObject o = AccountApi.ok("Tenant info");
        o.add("data", data);
        return o;
    }

    private static String sha256(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * These requests carry no auth token: the push token names the device, and the extension it
     * subscribed for must be the one named (SIP prefix and number). 400 when there is none.
     */
    private static void requireDevice(Request r) {
        String token = r.required("push_token");
        String extension = r.required("sip_extension_number");
        for (JsonElement e : PbxServer.state().list("extensions")) {
            JsonObject ext = e.getAsJsonObject();
            JsonObject devices = ext.getAsJsonObject("push_devices");
            if (devices == null || !extension.endsWith(text(ext, "number"))) {
                continue;
            }
            for (String uuid : devices.keySet()) {
                if (token.equals(text(devices.getAsJsonObject(uuid), "device_id"))) {
                    r.extension = ext;
                    r.tenant = PbxServer.state().tenantOf(ext);
                    return;
                }
            }
        }
        throw new ApiError(400, "No device of " + extension + " is subscribed with this push token");
    }

    private static Object pushTest(Request r) {
        requireDevice(r);
        String type = r.required("push_type");
        if (type.equals("call")) {
            callPush();
        } else if (type.equals("notification")) {
            Map<String, String> push = new HashMap<>();
            push.put("type", "TEST");
            push.put("title", "Test notification");
            push.put("body", "A test notification for extension " + text(r.extension, "number"));
            PbxServer.push(push);
        } else {
            throw new ApiError(400, "push_type must be call or notification");
        }
        return AccountApi.ok("The test push is sent");
    }

    private static Object callTest(Request r) {
        requireDevice(r);
        JsonObject sip = r.tenant.getAsJsonObject("sip");
        HELD_CALLS.put(callPush(), "sip:" + r.extension.getAsJsonObject("profile").get("ext_sip_name").getAsString()
                + "@" + text(sip, "sip_server"));
        return AccountApi.ok("The test call is on its way");
    }

    /** Sends an incoming-call push and returns its id. */
    private static String callPush() {
        String id = String.valueOf(nextPushId++);
        PUSH_IDS.add(id);
        Map<String, String> push = new HashMap<>();
        push.put("type", "INCOMING");
        push.put("push_id", id);
        PbxServer.push(push);
        return id;
    }

    /** The app is awake for the push: a call held for it rings now. */
    private static Object pushAlert(Request r) {
        String id = r.str("id");
        if (id == null || !PUSH_IDS.remove(id)) {
            throw new ApiError(400, "Unknown push id");
        }
        String address = HELD_CALLS.remove(id);
        if (address != null) {
            pbxSide().invite(address);
        }
        return AccountApi.ok("Push received");
    }

    /** The PBX's SIP side, a core of its own that iterates on a timer thread. */
    private static synchronized Core pbxSide() {
        if (pbxSide == null) {
            Core core = Factory.instance().createCore(null, null, null);
            AccountParams params = core.createAccountParams();
            params.setIdentityAddress(Factory.instance().createAddress("sip:test-call@" + PbxServer.HOST));
            Account account = core.createAccount(params);
            core.addAccount(account);
            core.setDefaultAccount(account);
            core.start();
            Timer timer = new Timer("pbx-sip", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    core.iterate();
                }
            }, 0, 20);
            pbxSide = core;
        }
        return pbxSide;
    }
}
