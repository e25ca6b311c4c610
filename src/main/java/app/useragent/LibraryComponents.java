package app.useragent;

import android.content.Context;

import n6.n;

public final class LibraryComponents {

    public interface ContextNameResolver<T> {
        String resolveName(Context context);
    }

    public static n6.c_2<?> createVersionComponent(String libraryName, String version) {
        // Building the LibraryVersion here rejects a null name or version when the component is
        // created.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        n6.c_2.a_2 builder = n6.c_2.a(LibraryInfo.class);
        builder.d = 1;
        builder.e = new n6.a_2(0, libraryVersion);
        return builder.b();
    }

    public static n6.c_2<?> createContextComponent(String libraryName, ContextNameResolver<Context> nameResolver) {
        n6.c_2.a_2 builder = n6.c_2.a(LibraryInfo.class);
        builder.d = 1;
        // Context.class must stay in step with the type LibraryVersionComponent requests from its
        // container.
        builder.a(new n(1, 0, Context.class));
        // Nulls are not checked here and only fail when the component's value is built.
        builder.e = new LibraryVersionComponent(libraryName, nameResolver);
        return builder.b();
    }
}
