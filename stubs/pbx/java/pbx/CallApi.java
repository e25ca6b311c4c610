// Stand-in for the PBX's REST API: the server-side conference that joins an extension's calls.
package pbx;

import com.google.gson.JsonObject;

import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * A conference request names the call shown on the phone (call_id) and its call whose media runs
 * (active_call_id); the PBX joins the extension's calls into one room, kept in "conferences".
 */
final class CallApi {
    private CallApi() {
    }

    static void register() {
        PbxServer.route("conference", CallApi::conference);
    }

    private static Object conference(Request r) {
        String callId = r.required("call_id");
        JsonObject room = new JsonObject();
        room.addProperty("id", PbxServer.state().nextId("conferences"));
        room.addProperty("tenant", text(r.tenant, "code"));
        room.addProperty("extension", text(r.extension, "number"));
        room.addProperty("call_id", callId);
        room.addProperty("active_call_id", r.str("active_call_id"));
        PbxServer.state().list("conferences").add(room);
        return AccountApi.ok("Conference started");
    }
}
