/*
 * Builds a user-agent string of space-separated name/version tokens. The libraries passed to the
 * constructor are formatted once into baseAgent. Each getUserAgent call then appends whatever the
 * registry's library set holds at that moment, locking on that set while reading it.
 */
package app.useragent;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UserAgentProvider implements UserAgentPublisher {
    public final String baseAgent;
    public final LibraryRegistry registry;

    public UserAgentProvider(Set<LibraryInfo> libraries, LibraryRegistry registry) {
        this.baseAgent = formatLibraries(libraries);
        this.registry = registry;
    }

    public static String formatLibraries(Set<LibraryInfo> libraries) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryInfo> it = libraries.iterator();
        while (it.hasNext()) {
            LibraryInfo next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            // The space goes only between entries, so {a/1, b/2} gives "a/1 b/2" with no trailing
            // space, and an empty set gives "".
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // com.google.firebase.platforminfo.UserAgentPublisher
    public String getUserAgent() {
        LibraryRegistry currentRegistry = this.registry;
        Set<LibraryInfo> registered;
        synchronized (currentRegistry.libraries) {
            registered = Collections.unmodifiableSet(currentRegistry.libraries);
        }
        // With nothing registered, the base string is returned unchanged. If the constructor set
        // was empty and the registry is not, the result starts with a space.
        if (registered.isEmpty()) {
            return this.baseAgent;
        }
        StringBuilder builder = new StringBuilder().append(this.baseAgent).append(' ');
        LibraryRegistry latestRegistry = this.registry;
        Set<LibraryInfo> latest;
        synchronized (latestRegistry.libraries) {
            // The set is copied under the lock, so formatting walks a snapshot that later changes
            // cannot disturb. The first, uncopied view serves only the emptiness check.
            latest = Collections.unmodifiableSet(new LinkedHashSet<>(latestRegistry.libraries));
        }
        return builder.append(formatLibraries(latest)).toString();
    }
}
