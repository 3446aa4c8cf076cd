/*
 * Formats library versions as space-separated "name/version" tokens. The constructor builds the
 * text for its own set once. describe() then appends whatever is in the owner's shared set at call
 * time, read through snapshotSet(), so the owner must hold a Set as its target.
 */
package app.versions;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String joinedVersions;
    public final WrappedDelegate owner;

    public LibraryVersionSet(Set<LibraryVersion> unmodifiableMap, WrappedDelegate wrappedDelegate) {
        this.joinedVersions = joinVersions(unmodifiableMap);
        this.owner = wrappedDelegate;
    }

    /**
     * Example: {("a","1"), ("b","2")} gives "a/1 b/2". An empty set gives "". The order of the
     * tokens follows the set's iterator.
     */
    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * When the owner's set is empty, only the fixed text is returned, so no trailing space is
     * added. Otherwise the owner's entries are joined after a single space.
     */
    public final String describe() {
        WrappedDelegate wrappedDelegate = this.owner;
        Set unmodifiableSet;
        synchronized ((Set) wrappedDelegate.target) {
            unmodifiableSet = Collections.unmodifiableSet((Set) wrappedDelegate.target);
        }
        if (unmodifiableSet.isEmpty()) {
            return this.joinedVersions;
        }
        return this.joinedVersions + " " + joinVersions(this.owner.snapshotSet());
    }
}
