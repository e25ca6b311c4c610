package app.useragent;

import android.content.Context;

import n6.x;

public final class LibraryVersionComponent implements n6.f_2 {
    public final String libraryName;
    public final LibraryComponents.ContextNameResolver<Context> nameResolver;

    public LibraryVersionComponent(String libraryName, LibraryComponents.ContextNameResolver<Context> nameResolver) {
        this.libraryName = libraryName;
        this.nameResolver = nameResolver;
    }

    @Override // n6.f_2
    public Object c(x container) {
        // The resolver's result becomes the version, so a null result makes LibraryVersion throw
        // NullPointerException.
        return new LibraryVersion(this.libraryName, this.nameResolver.resolveName(container.a(Context.class)));
    }
}
