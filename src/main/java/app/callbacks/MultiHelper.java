/*
 * Groups JSON, SQL, context and component callbacks, with type choosing the branch within each
 * method. parse either builds a ReportFile from a filename and Base64 contents, or delegates to
 * ReportJson.parseItem. apply reads database paths and cursor rows, or turns an open failure into
 * a DbOpenException. resolveName reports the app's target SDK. create hands the component source
 * to the installations registrar for type 0, and to the messaging registrar otherwise.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import app.components.ComponentCreator;
import app.components.ComponentSource;
import app.crashreport.ReportFile;
import app.jsonenc.JsonObjectEncoder;
import app.platform.VersionComponent;
import app.priority.PriorityMapping;
import app.reportjson.ReportJson;
import app.sendcontext.SendContext;
import app.sendcontext.SimpleSendContext;
import app.sqlite.SqlDatabase;
import app.store.SqlEventStore;
import app.sync.DbOpenException;
import app.transport.PayloadEncoding;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shared callback; {@link #type} selects which of the bundled operations runs.
 */
public final class MultiHelper
        implements SqlEventStore.Mapper, VersionComponent.ContextReader, ReportJson.ObjectParser, ComponentCreator {
    /**
     * Each method reads the code separately. parse tests for 6; apply tests for 1, 2 and 3; create
     * tests for 0. All other values take each method's default branch.
     */
    public final int type;

    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (type) {
            case 6:
                {
                    JsonObjectEncoder encoder = ReportJson.ENCODER;
                    reader.beginObject();
                    String filename = null;
                    byte[] contents = null;
                    // Only "filename" and "contents" are kept and any other key's value is
                    // skipped. A repeated key overwrites the earlier value.
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if (!key.equals("filename")) {
                            if (!key.equals("contents")) {
                                reader.skipValue();
                                continue;
                            }
                            // Flag 2 is Base64.NO_WRAP. The contents stay as raw bytes and are not
                            // turned into text.
                            contents = Base64.decode(reader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            continue;
                        }
                        filename = reader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                    reader.endObject();
                    // Records which required keys never appeared. Construction only happens when
                    // the check below leaves missing empty; otherwise an IllegalStateException is
                    // thrown.
                    String missing;
                    if (filename == null) {
                        missing = " filename";
                    } else {
                        missing = "";
                    }
                    if (contents == null) {
                        missing = androidx.activity.result.d.e(missing, " contents");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException(androidx.activity.result.d.e("Missing required properties:", missing));
                    }
                    return new ReportFile(filename, contents);
                }
            default:
                return ReportJson.parseItem(reader);
        }
    }

    @Override
    public Object apply(Object o) {
        int type = this.type;
        Long none = null;
        switch (type) {
            case 1:
                // Returns the database path string for type 1.
                return ((SqlDatabase) o).getPath();
            case 2:
                {
                    Throwable e = (Throwable) o;
                    PayloadEncoding encoding = SqlEventStore.ENCODING;
                    // This branch never returns. The incoming throwable becomes the cause of the
                    // thrown DbOpenException, so the original failure stays in the stack trace.
                    throw new DbOpenException("Timed out while trying to open db.", e);
                }
            case 3:
                {
                    Cursor cursor = (Cursor) o;
                    PayloadEncoding encoding = SqlEventStore.ENCODING;
                    ArrayList list = new ArrayList<>();
                    // Consumes the cursor from its current position to the end and builds one
                    // SendContext per row. Column 1 is the name and column 2 an int mapped through
                    // PriorityMapping. Column 3 is optional Base64 extras; column 0 is not read.
                    while (cursor.moveToNext()) {
                        SimpleSendContext.Builder builder = SendContext.builder();
                        builder.setName(cursor.getString(1));
                        builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
                        String string = cursor.getString(3);
                        // A null column gives null extras. Otherwise flag 0 (Base64.DEFAULT)
                        // decodes it.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        list.add(builder.build());
                    }
                    return list;
                }
            default:
                {
                    Cursor cursor = (Cursor) o;
                    PayloadEncoding encoding = SqlEventStore.ENCODING;
                    // Reads only the first remaining row. For example, a cursor whose next row
                    // holds 42 in column 0 gives 42L. An exhausted or empty cursor gives null.
                    return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : none;
                }
        }
    }

    @Override
    public String resolveName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK as decimal text, for example 33 becomes "33". The result is the
        // empty string when no ApplicationInfo is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    public MultiHelper(int type) {
        this.type = type;
    }

    @Override
    public Object create(ComponentSource source) {
        switch (type) {
            case 0:
                // Type 0 goes to the installations registrar; every other value goes to the
                // messaging registrar.
                return FirebaseInstallationsRegistrar.a(source);
            default:
                return FirebaseMessagingRegistrar.a(source);
        }
    }
}
