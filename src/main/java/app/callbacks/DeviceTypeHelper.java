/*
 * Bundles several small callbacks into one class. The constructor's type code picks the branch
 * that apply runs, and the other interface methods ignore it. Depending on type, apply yields
 * null, executes a SQL statement, reports whether a cursor has rows, or encodes a messaging event
 * into a byte array with EventEncoding.ENCODER. resolveName classifies the device form factor from
 * package-manager features. parse hands JSON records to ReportJson.
 */
package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.JsonReader;

import app.events.MessagingEvent;
import app.messaging.EventEncoding;
import app.messaging.MessagingQueue;
import app.platform.VersionComponent;
import app.protoenc.ProtoWriter;
import app.reportjson.ReportJson;
import app.sqlite.SqlDatabase;
import app.sqlite.SqlStatement;
import app.store.SqlEventStore;
import app.tasks.GmsTask;
import app.tasks.TaskContinuation;
import app.transport.PayloadEncoding;
import app.transport.PayloadTransformer;
import app.transport.ScheduleCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Shared callback; {@link #type} selects which of the bundled operations runs.
 */
public final class DeviceTypeHelper
        implements ScheduleCallback, SqlEventStore.Mapper, VersionComponent.ContextReader, ReportJson.ObjectParser,
        TaskContinuation, PayloadTransformer
{
    /**
     * Fixed at construction and read only by apply. Values 0, 1 and 4 have their own branches. Any
     * other value, such as 2 or 3, falls through to event encoding.
     */
    public final int type;

    @Override
    public final Object apply(Object o) {
        switch (type) {
            // The database argument is cast but never used, so this branch maps every input to
            // null.
            case 0:
                {
                    SqlDatabase database = (SqlDatabase) o;
                    return null;
                }
            case 1:
                // Returns whatever the statement's execute produces, boxed as the result object.
                return ((SqlStatement) o).execute();
            case 4:
                {
                    Cursor cursor = (Cursor) o;
                    PayloadEncoding encoding = SqlEventStore.ENCODING;
                    // True when the query returned at least one row. getCount does not move the
                    // cursor, so the caller can still read it from its current position.
                    return cursor.getCount() > 0;
                }
            default:
                {
                    // Reached by every type except 0, 1 and 4, and expects a MessagingEvent
                    // argument.
                    MessagingEvent event = (MessagingEvent) o;
                    ProtoWriter writer = EventEncoding.ENCODER;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bytes come from an in-memory stream that starts empty, so the returned
                    // array holds exactly what the writer produced.
                    try {
                        writer.write(event, stream);
                    } catch (IOException e) {}
                    return stream.toByteArray();
                }
        }
    }

    @Override
    public final String resolveName(Context context) {
        // Features are tested in a fixed order and the first match wins. A device reporting both
        // television and watch gets "tv". The embedded feature is only checked on API 26 or newer.
        // Devices matching none of the features get the empty string.
        int sdk = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded"
                : "";
    }

    public DeviceTypeHelper(int type) {
        this.type = type;
    }

    @Override
    public final Object parse(JsonReader reader) {
        // Ignores type, so every instance parses with ReportJson.parseRecord.
        return ReportJson.parseRecord(reader);
    }

    @Override
    public final void onScheduled(Exception exception) {}

    @Override
    public final Object onResult(GmsTask task) {
        // The task is never inspected; every call returns the Integer 403.
        Object shared = MessagingQueue.SHARED;
        return 403;
    }

    /**
     * instanceof is false for null, so a null span gives false rather than throwing.
     */
    public final boolean isTextSizeSpan(Object span) {
        return (span instanceof AbsoluteSizeSpan) || (span instanceof RelativeSizeSpan);
    }
}
