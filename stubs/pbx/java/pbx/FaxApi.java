// Stand-in for the PBX's REST API: the extension's faxes (list by type and page, delete, resend,
// send with PDF files) and the fax files it holds, served by GET at fax/file?path=fax/<id>.pdf.
package pbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import pbx.PbxServer.ApiError;
import pbx.PbxServer.FilePart;
import pbx.PbxServer.Request;

import static pbx.PbxState.text;

/**
 * Faxes are records of "faxes" in the keys of the app's FaxItem (id for fax_id); a fax holds its
 * file as "file" (base64), or, when seeded without one, a one-page PDF made from its fields.
 */
final class FaxApi {
    static final int PAGE_SIZE = 10;

    private FaxApi() {
    }

    static void register() {
        PbxServer.route("fax_record", FaxApi::list);
        PbxServer.route("fax/delete", FaxApi::delete);
        PbxServer.route("fax/resend", FaxApi::resend);
        PbxServer.route("fax/send", FaxApi::send);
        PbxServer.fileRoute("fax/file", FaxApi::file);
    }

    private static PbxState state() {
        return PbxServer.state();
    }

    private static List<JsonObject> faxes(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fax : state().where("faxes", "tenant", text(r.tenant, "code"))) {
            if (text(fax, "extension").equals(text(r.extension, "number"))) {
                out.add(fax);
            }
        }
        return out;
    }

    private static JsonObject fax(Request r, String id) {
        for (JsonObject fax : faxes(r)) {
            if (text(fax, "id").equals(id)) {
                return fax;
            }
        }
        throw new ApiError(404, "No fax " + id);
    }

    private static String allowed(Request r) {
        return "1".equals(text(r.tenant.getAsJsonObject("features"), "allow_fax")) ? "ON" : "OFF";
    }

    /** One page of the extension's faxes of fax_type ("All" for every type), newest first. */
    private static Object list(Request r) {
        String type = r.str("fax_type");
        int page = Math.max(1, Integer.parseInt(r.required("page_no")));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject fax : faxes(r)) {
            if (type == null || type.equalsIgnoreCase("All") || type.equalsIgnoreCase(text(fax, "type"))) {
                all.add(0, fax);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject item = all.get(i).deepCopy();
            item.addProperty("fax_id", text(item, "id"));
            item.addProperty("file_url", url(text(item, "id")));
            for (String key : new String[] {"id", "tenant", "extension", "file"}) {
                item.remove(key);
            }
            list.add(item);
        }
        JsonObject out = AccountApi.ok(all.isEmpty() ? "No fax found" : "Fax list");
        out.add("fax_list", list);
        out.addProperty("page_no", page);
        out.addProperty("has_more_pages", all.size() > page * PAGE_SIZE);
        out.addProperty("fax_status", allowed(r));
        out.addProperty("send_fax_status", allowed(r));
        return out;
    }

    /** Deletes the faxes of the comma-separated fax_list. */
    private static Object delete(Request r) {
        List<String> ids = Arrays.asList(r.required("fax_list").split(","));
        for (String id : ids) {
            state().list("faxes").remove(fax(r, id.trim()));
        }
        return AccountApi.ok(ids.size() == 1 ? "Fax deleted" : ids.size() + " faxes deleted");
    }

    /** Sends an outgoing fax again; the stand-in's fax line delivers it at once. */
    private static Object resend(Request r) {
        JsonObject fax = fax(r, r.required("fax_id"));
        fax.addProperty("status", "SUCCESS");
        fax.addProperty("date_time", now());
        return AccountApi.ok("Fax resent");
    }

    /** A new APP2FAX fax to fax_number with fax_body and the PDF files of fax_file[]. */
    private static Object send(Request r) {
        String number = r.required("fax_number");
        if (r.files.isEmpty()) {
            throw new ApiError(400, "fax_file is required");
        }
        for (FilePart part : r.files) {
            if (part.bytes.length < 5 || !new String(part.bytes, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) {
                throw new ApiError(400, part.fileName + " is not a PDF file");
            }
        }
        JsonObject fax = new JsonObject();
        fax.addProperty("id", state().nextId("faxes"));
        fax.addProperty("tenant", text(r.tenant, "code"));
        fax.addProperty("extension", text(r.extension, "number"));
        fax.addProperty("type", "APP2FAX");
        fax.addProperty("phone_number", number);
        fax.addProperty("display_name", number);
        fax.addProperty("sender_name", text(r.extension, "display_name"));
        fax.addProperty("sender_email", text(r.extension, "email"));
        fax.addProperty("recipient_name", number);
        fax.addProperty("recipient_email", "");
        fax.addProperty("status", "SUCCESS");
        fax.addProperty("date_time", now());
        fax.addProperty("body", r.str("fax_body"));
        fax.addProperty("file", Base64.getEncoder().encodeToString(r.files.get(0).bytes));
        state().list("faxes").add(fax);
        return AccountApi.ok("Fax sent");
    }

    /** The download link of a fax's file; the app names the download after its last "/" part. */
    static String url(String id) {
        return "https://" + PbxServer.HOST + "/hoduphone_api/fax/file?path=fax/" + id + ".pdf";
    }

    /** The file of the fax at path "fax/<id>.pdf". */
    private static Object file(Request r) {
        for (JsonElement e : state().list("faxes")) {
            JsonObject fax = e.getAsJsonObject();
            if (("fax/" + text(fax, "id") + ".pdf").equals(r.str("path"))) {
                byte[] bytes = fax.has("file") ? Base64.getDecoder().decode(text(fax, "file"))
                        : pdf("Fax from " + text(fax, "sender_name") + " to " + text(fax, "recipient_name"));
                return new FilePart("file", text(fax, "id") + ".pdf", "application/pdf", bytes);
            }
        }
        throw new ApiError(404, "No such fax file");
    }

    /** A one-page PDF showing the line of text. */
    static byte[] pdf(String line) {
        String content = "BT /F1 18 Tf 72 720 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
