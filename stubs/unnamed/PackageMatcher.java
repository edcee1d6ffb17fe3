// Stand-in for the registry of package entries by name and the alternate name of a configured
// package, used by the leftover PackageCompatibilityFilter.
package unnamed;

import java.util.HashMap;

public final class PackageMatcher {
    public static final HashMap<String, PackageEntry> ENTRIES = new HashMap<>();

    private PackageMatcher() {
    }

    public static String alternateName(PackageConfig config) {
        return config.alternateName;
    }
}
