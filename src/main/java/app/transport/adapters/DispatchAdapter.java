/*
 * One class implements four small callback interfaces and chooses its behaviour from the type
 * given at construction. apply() unwraps a result, reads a long from a cursor or joins blob rows
 * into one array. createComponent() builds either a transport component or a UserAgentProvider.
 * resolveName() reports the app's minimum SDK version. parseJson() chooses between two JsonParsers
 * routines.
 */
package app.transport.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.json.JsonParsers;
import app.logging.DbLogger;
import app.results.ResultCallback;
import app.results.ResultListener;
import app.session.SessionStore;
import app.useragent.LibraryComponents;
import app.useragent.LibraryInfo;
import app.useragent.LibraryRegistry;
import app.useragent.UserAgentProvider;

import com.google.firebase.datatransport.TransportRegistrar;

import java.util.ArrayList;
import java.util.Set;

public final class DispatchAdapter implements ComponentFactory, SessionStore.CursorMapper, LibraryComponents.ContextNameResolver, JsonParsers.JsonParser {
    /**
     * Shared selector for apply, createComponent and parseJson. Each method reads it against its
     * own case list, so one value can mean different things in different methods. apply handles 0
     * to 2, createComponent handles 0, and parseJson handles 7; every other value goes to each
     * method's default.
     */
    public final int type;

    public DispatchAdapter(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object obj) {
        Object result;
        int index = 0;
        switch (this.type) {
            case 0:
                result = ((ResultCallback) obj).getResult();
                return result;
            case 1:
                result = ((ResultListener) obj).getValue();
                return result;
            case 2: {
                Cursor cursor = (Cursor) obj;
                DbLogger logger = SessionStore.LOG;
                // Reads column 0 of the next row as a long, or returns 0 when the cursor has no
                // row left.
                result = cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
                return result;
            }
            default: {
                // Concatenates the blob column of every row into a single array
                Cursor cursor = (Cursor) obj;
                DbLogger logger = SessionStore.LOG;
                ArrayList arrayList = new ArrayList();
                int totalLength = 0;
                // Works in two passes: first it collects every blob and sums their lengths, then
                // it copies each blob at the running offset. Example: blobs of 3 and 5 bytes give
                // an 8-byte array, with the first copied at offset 0 and the second at offset 3.
                // No rows give an empty array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    totalLength += blob.length;
                }
                byte[] bytes = new byte[totalLength];
                int offset = 0;
                while (true) {
                    if (index >= arrayList.size()) {
                        result = bytes;
                        break;
                    }
                    byte[] chunk = (byte[]) arrayList.get(index);
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                    index++;
                }
                return result;
            }
        }
    }

    @Override
    public String resolveName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns minSdkVersion as decimal text, or an empty string when the context has no
        // application info.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object createComponent(ComponentContainer componentContainer) {
        switch (this.type) {
            case 0:
                Object component;
                component = TransportRegistrar.a(componentContainer);
                return component;
            default:
                Set<LibraryInfo> libraries = componentContainer.getAll(LibraryInfo.class);
                LibraryRegistry libraryRegistry = LibraryRegistry.INSTANCE;
                // The registry is created lazily. The null check is repeated inside the lock on
                // LibraryRegistry.class, so two threads that both found it null do not both
                // install a registry.
                if (libraryRegistry == null) {
                    synchronized (LibraryRegistry.class) {
                        libraryRegistry = LibraryRegistry.INSTANCE;
                        if (libraryRegistry == null) {
                            libraryRegistry = new LibraryRegistry();
                            LibraryRegistry.INSTANCE = libraryRegistry;
                        }
                    }
                }
                // Every LibraryInfo in the container is handed to the provider together with the
                // shared registry.
                return new UserAgentProvider(libraries, libraryRegistry);
        }
    }

    @Override
    public Object parseJson(JsonReader jsonReader) {
        switch (this.type) {
            case 7:
                return JsonParsers.parseValue(jsonReader);
            default:
                return JsonParsers.parseEntry(jsonReader);
        }
    }
}
