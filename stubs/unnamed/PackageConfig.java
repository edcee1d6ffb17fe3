// Stand-in for a package's configuration (its package name, an alternate name and whether it is
// enabled), used by the leftover PackageCompatibilityFilter.
package unnamed;

public class PackageConfig {
    public final String packageName;
    public final String alternateName;
    public final boolean enabled;

    public PackageConfig(String packageName, String alternateName, boolean enabled) {
        this.packageName = packageName;
        this.alternateName = alternateName;
        this.enabled = enabled;
    }
}
