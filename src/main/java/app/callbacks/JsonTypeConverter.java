/*
 * Groups JSON and SQL callbacks, with type choosing the branch within each method. parse either
 * delegates to ReportJson.parseElement or reads an ImageEntry object field by field. apply either
 * queries database state, advances a cursor, or serialises a CrashReport to UTF-8 JSON bytes
 * through ReportJson.ENCODER. configure performs no registration.
 */
package app.callbacks;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import app.crashreport.CrashReport;
import app.crashreport.ImageEntry;
import app.encoders.EncoderRegistration;
import app.encoders.EncoderSetup;
import app.jsonenc.JsonObjectEncoder;
import app.reportjson.ReportJson;
import app.sqlite.SqlDatabase;
import app.store.SqlEventStore;
import app.transport.PayloadTransformer;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Shared callback; {@link #type} selects which of the bundled operations runs.
 */
public final class JsonTypeConverter
        implements SqlEventStore.Mapper, EncoderSetup.SetupStep, ReportJson.ObjectParser, PayloadTransformer {
    /**
     * Each method reads the code on its own terms. parse gives 4 special handling, while apply
     * treats 0 and 1 specially. A value such as 4 therefore parses elements but, in apply, encodes
     * a crash report.
     */
    public final int type;

    @Override
    public final Object parse(JsonReader reader) throws IOException {
        switch (type) {
            case 4:
                return ReportJson.parseElement(reader);
            default:
                {
                    JsonObjectEncoder encoder = ReportJson.ENCODER;
                    ImageEntry.Builder builder = new ImageEntry.Builder();
                    // The reader must sit at the start of a JSON object; beginObject throws
                    // otherwise.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        // Keys are matched exactly and case-sensitively. If a key repeats, the
                        // later value overwrites the earlier one in the builder.
                        switch (key) {
                            case "name":
                                {
                                    String name = reader.nextString();
                                    if (name == null) {
                                        throw new NullPointerException("Null name");
                                    }
                                    builder.name = name;
                                    continue;
                                }
                            case "size":
                                builder.size = reader.nextLong();
                                continue;
                            case "uuid":
                                {
                                    // Flag 2 is Base64.NO_WRAP. The decoded bytes are turned into
                                    // text using CrashReport.CHARSET rather than the platform
                                    // default.
                                    byte[] bytes = Base64.decode(reader.nextString(), 2);
                                    builder.uuid = new String(bytes, CrashReport.CHARSET);
                                    continue;
                                }
                            case "baseAddress":
                                builder.baseAddress = reader.nextLong();
                                continue;
                            default:
                                // Unknown keys are skipped, value and all, so extra fields in the
                                // input don't break parsing.
                                reader.skipValue();
                                continue;
                        }
                    }
                    // Consumes the closing brace so the reader is positioned after this object for
                    // whoever parses next.
                    reader.endObject();
                    return builder.build();
                }
        }
    }

    @Override
    public final Object apply(Object o) {
        switch (type) {
            case 0:
                return ((SqlDatabase) o).queryState();
            case 1:
                // Advances the cursor one row and returns whether a row is now available, false
                // once past the last row.
                return ((Cursor) o).moveToNext();
            default:
                {
                    // Reached by every type except 0 and 1.
                    CrashReport report = (CrashReport) o;
                    JsonObjectEncoder encoder = ReportJson.ENCODER;
                    StringWriter writer = new StringWriter();
                    try {
                        encoder.encode(report, writer);
                    } catch (IOException e) {}
                    // The JSON text is encoded as UTF-8 bytes regardless of the device's default
                    // charset.
                    return writer.toString().getBytes(Charset.forName("UTF-8"));
                }
        }
    }

    public JsonTypeConverter(int type) {
        this.type = type;
    }

    @Override
    public final void configure(EncoderRegistration registration) {}
}
