/*
 * Immutable pair of a library name and version that serves as a LibraryInfo. The constructor
 * rejects null for either value, so the getters, equals and hashCode never meet a null field.
 */
package app.useragent;

import android.support.v4.media.a_2;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // The name is checked and assigned before the version, so when both are null the message
        // reports the name.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override // app.useragent.LibraryInfo
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override // app.useragent.LibraryInfo
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = a_2.g("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return a_2.f(builder, this.version, "}");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (o != this) {
            if (o instanceof LibraryInfo) {
                LibraryInfo libraryInfo = (LibraryInfo) o;
                // Any LibraryInfo reporting the same name and version counts as equal, not only
                // another LibraryVersion, because the comparison goes through the getters.
                return this.libraryName.equals(libraryInfo.getLibraryName()) && this.version.equals(libraryInfo.getVersion());
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the two string hashes by XOR and multiplication with the constant 1000003,
        // letting int overflow wrap. It agrees with equals because it uses only the name and
        // version.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }
}
