// Stand-in for the PBX's REST API: the extension's call history (getCallLog), from the seed's
// "call_logs" and from the calls that went through the SIP stand-in's registrar.
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.linphone.core.Call;
import org.linphone.core.CallLog;
import org.linphone.core.Registrar;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * A call record: the other party's "number" and "name", "direction" OUTBOUND, INBOUND or MISSED,
 * "date_time" (yyyy-MM-dd HH:mm:ss, UTC), "duration" in seconds and "charge". The answer adds
 * "time" in the tenant's date format and "extension" when the other party is an extension of the
 * tenant. Newest first, PAGE_SIZE a page; call_type All, Inbound, Outbound or Missed.
 */
final class CallLogApi {
    static final int PAGE_SIZE = 10;

    private CallLogApi() {
    }

    static void register() {
        PbxServer.route("getCallLog", CallLogApi::callLog);
    }

    private static Object callLog(Request r) {
        String type = r.str("call_type") == null ? "All" : r.str("call_type").trim();
        int page;
        try {
            page = Integer.parseInt(r.required("page_no"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "page_no must be a number");
        }
        if (page < 1) {
            throw new ApiError(400, "page_no must be 1 or more");
        }
        List<JsonObject> calls = new ArrayList<>();
        for (JsonObject call : PbxServer.state().where("call_logs", "tenant", text(r.tenant, "code"))) {
            if (text(call, "extension").equals(text(r.extension, "number"))) {
                calls.add(call);
            }
        }
        for (CallLog log : Registrar.callLogs()) {
            boolean outgoing = log.getDir() == Call.Dir.Outgoing;
            if (user(r, outgoing ? log.getFromAddress().getUsername() : log.getToAddress().getUsername()) == r.extension) {
                calls.add(record(r, log, outgoing));
            }
        }
        calls.sort((a, b) -> text(b, "date_time").compareTo(text(a, "date_time")));
        JsonArray out = new JsonArray();
        int skip = (page - 1) * PAGE_SIZE;
        for (JsonObject call : calls) {
            if (type.equalsIgnoreCase("All") || type.equalsIgnoreCase(text(call, "direction"))) {
                if (skip-- <= 0 && out.size() < PAGE_SIZE) {
                    out.add(entry(r, call));
                }
            }
        }
        JsonObject answer = AccountApi.ok(out.size() == 0 ? "No call logs found" : "Call logs found");
        answer.add("call_logs", out);
        return answer;
    }

    /** The extension of the caller's tenant that a SIP user name is (number, SIP name or tenant id + number), or null. */
    private static JsonObject user(Request r, String sipUser) {
        if (sipUser == null) {
            return null;
        }
        String tenantId = text(r.tenant, "id");
        JsonObject ext = PbxServer.state().extension(r.tenant, sipUser);
        if (ext == null && sipUser.startsWith(tenantId)) {
            ext = PbxServer.state().extension(r.tenant, sipUser.substring(tenantId.length()));
        }
        return ext;
    }

    private static JsonObject record(Request r, CallLog log, boolean outgoing) {
        String peer = (outgoing ? log.getToAddress() : log.getFromAddress()).getUsername();
        JsonObject peerExt = user(r, peer);
        String name = (outgoing ? log.getToAddress() : log.getFromAddress()).getDisplayName();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject call = new JsonObject();
        call.addProperty("number", peerExt != null ? text(peerExt, "number") : peer);
        call.addProperty("name", peerExt != null ? text(peerExt, "display_name") : name == null ? "" : name);
        call.addProperty("direction", outgoing ? "OUTBOUND" : log.getStatus() == Call.Status.Missed ? "MISSED" : "INBOUND");
        call.addProperty("date_time", format.format(new Date(log.getStartDate() * 1000)));
        call.addProperty("duration", String.valueOf(log.getDuration()));
        call.addProperty("charge", "0.00");
        return call;
    }

    /** A record under the keys of the app's CallLogEntry. */
    private static JsonObject entry(Request r, JsonObject call) {
        JsonObject peerExt = user(r, text(call, "number"));
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat shown = new SimpleDateFormat(text(r.tenant.getAsJsonObject("features"), "appdateformat"), Locale.US);
        JsonObject e = new JsonObject();
        e.addProperty("number", text(call, "number"));
        e.addProperty("name", text(call, "name"));
        e.addProperty("extension", peerExt != null ? text(peerExt, "number") : "");
        e.addProperty("image", "");
        e.addProperty("direction", text(call, "direction"));
        try {
            e.addProperty("time", shown.format(in.parse(text(call, "date_time"))));
        } catch (ParseException ex) {
            e.addProperty("time", text(call, "date_time"));
        }
        e.addProperty("date_time", text(call, "date_time"));
        e.addProperty("duration", text(call, "duration"));
        e.addProperty("charge", text(call, "charge"));
        return e;
    }
}
