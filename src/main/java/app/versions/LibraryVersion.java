/*
 * Immutable value that pairs a library name with a version string. Both parts are required.
 * Equality, hashing and the text form all use exactly these two fields, so equal pairs collapse to
 * one element in a set.
 */
package app.versions;

public final class LibraryVersion {

    /**
     * The name is checked before the version, so a call with both null reports "Null libraryName".
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) o;
            return libraryName.equals(libraryVersion.libraryName) && version.equals(libraryVersion.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash before the version hash, so swapping name and version usually gives
        // a different hash even though both strings are unchanged.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(libraryName);
        builder.append(", version=");
        return builder.append(version).append("}").toString();
    }

    public final String libraryName;
    public final String version;
}
