/*
 * A component factory that, when the container calls create, takes the Context from the container
 * and passes it to the resolver. It then wraps the returned string, together with the fixed
 * library name, in a new LibraryVersion.
 */
package app.useragent;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final LibraryComponents.ContextNameResolver<Context> nameResolver;

    public LibraryVersionComponent(String libraryName, LibraryComponents.ContextNameResolver<Context> nameResolver) {
        this.libraryName = libraryName;
        this.nameResolver = nameResolver;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer container) {
        // If the resolver returns null, the LibraryVersion constructor throws NullPointerException
        // with the message "Null version".
        return new LibraryVersion(this.libraryName, this.nameResolver.resolveName(container.get(Context.class)));
    }
}
