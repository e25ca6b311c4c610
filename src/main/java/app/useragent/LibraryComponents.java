/*
 * Builds Firebase components that each add a LibraryInfo to a set. The version is either fixed up
 * front or resolved from the Android Context when the container creates the component.
 */
package app.useragent;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryComponents {

    public interface ContextNameResolver<T> {
        String resolveName(Context context);
    }

    public static Component<?> createVersionComponent(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.intoSetBuilder(LibraryInfo.class);
        // The factory ignores the container and returns the same LibraryVersion instance on every
        // call.
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    public static Component<?> createContextComponent(String libraryName, ContextNameResolver<Context> nameResolver) {
        Component.Builder builder = Component.intoSetBuilder(LibraryInfo.class);
        // Declaring Context as required lets LibraryVersionComponent fetch it from the container
        // before calling the resolver.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionComponent(libraryName, nameResolver));
        return builder.build();
    }
}
