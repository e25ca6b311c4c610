package app.useragent;

import java.util.HashSet;
import java.util.Set;

/**
 * The libraries registered at run time. Readers lock on the set itself.
 */
public final class LibraryRegistry {
    public final Set<LibraryInfo> libraries = new HashSet<>();
}
