// Stand-in for the PBX's REST API: the extension's voicemails (list by page, mark read, transcript,
// delete) and each voicemail's audio, a tone it makes, served by GET at
// voicemail/recording?path=voicemail/<id>.wav.
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * Voicemails are records of "voicemails" in the keys of the app's VoiceMail, plus the transcript
 * text; status is "UNREAD" until voicemail_read, recording_status "true" while the recording is
 * there to play. A voicemail's audio is a 440 Hz tone as long as its "duration" (mm:ss).
 */
final class VoiceMailApi {
    static final int PAGE_SIZE = 10;
    static final int RATE = 8000;

    private VoiceMailApi() {
    }

    static void register() {
        PbxServer.route("voicemail", VoiceMailApi::list);
        PbxServer.openRoute("voicemail_read", VoiceMailApi::read);
        PbxServer.route("voicemail/transcript_message", VoiceMailApi::transcript);
        PbxServer.route("voicemail/delete", VoiceMailApi::delete);
        PbxServer.fileRoute("voicemail/recording", VoiceMailApi::audio);
    }

    private static PbxState state() {
        return PbxServer.state();
    }

    private static List<JsonObject> voiceMails(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject vm : state().where("voicemails", "tenant", text(r.tenant, "code"))) {
            if (text(vm, "extension").equals(text(r.extension, "number"))) {
                out.add(0, vm);
            }
        }
        return out;
    }

    private static JsonObject byId(String id) {
        for (JsonElement e : state().list("voicemails")) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "No voicemail " + id);
    }

    private static JsonObject own(Request r, String id) {
        JsonObject vm = byId(id);
        if (!voiceMails(r).contains(vm)) {
            throw new ApiError(404, "No voicemail " + id);
        }
        return vm;
    }

    /** One page of the extension's voicemails, newest first. */
    private static Object list(Request r) {
        int page = Math.max(1, Integer.parseInt(r.required("page_no")));
        List<JsonObject> all = voiceMails(r);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject item = all.get(i).deepCopy();
            item.addProperty("id", text(item, "id"));
            item.addProperty("recording_url", "https://" + PbxServer.HOST
                    + "/hoduphone_api/voicemail/recording?path=voicemail/" + text(item, "id") + ".wav");
            item.addProperty("transcript_flag", text(item, "transcript").isEmpty() ? "0" : "1");
            for (String key : new String[] {"tenant", "extension", "transcript"}) {
                item.remove(key);
            }
            list.add(item);
        }
        JsonObject out = AccountApi.ok(all.isEmpty() ? "No voicemail found" : "Voicemail list");
        out.add("voice_mails", list);
        out.addProperty("total_count", all.size());
        // The app pages on scroll until first_load comes true: whether the list is loaded in full.
        out.addProperty("first_load", all.size() <= page * PAGE_SIZE);
        return out;
    }

    /** Marks the voicemail vm_id read (the app sends only its id). */
    private static Object read(Request r) {
        byId(r.required("vm_id")).addProperty("status", "READ");
        return AccountApi.ok("Voicemail marked as read");
    }

    private static Object transcript(Request r) {
        String text = text(own(r, r.required("vm_id")), "transcript");
        if (text.isEmpty()) {
            throw new ApiError(404, "No transcript for this voicemail");
        }
        JsonObject out = AccountApi.ok("Transcript");
        out.addProperty("transcript", text);
        return out;
    }

    /** Deletes the voicemails of the comma-separated voicemail_list. */
    private static Object delete(Request r) {
        String[] ids = r.required("voicemail_list").split(",");
        for (String id : ids) {
            state().list("voicemails").remove(own(r, id.trim()));
        }
        return AccountApi.ok(ids.length == 1 ? "Voicemail deleted" : ids.length + " voicemails deleted");
    }

    /** The audio at path "voicemail/<id>.wav": a 16-bit mono WAV tone of the voicemail's duration. */
    private static Object audio(Request r) {
        for (JsonElement e : state().list("voicemails")) {
            JsonObject vm = e.getAsJsonObject();
            if (("voicemail/" + text(vm, "id") + ".wav").equals(r.str("path"))) {
                String[] mmss = text(vm, "duration").split(":");
                int seconds = Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
                return new PbxServer.FilePart("recording", text(vm, "id") + ".wav", "audio/wav", tone(seconds * RATE));
            }
        }
        throw new ApiError(404, "No such recording");
    }

    static byte[] tone(int samples) {
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(2 * RATE).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        return wav.array();
    }
}
