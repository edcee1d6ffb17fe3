/*
 * Stand-in for the configuration the leftover VersionInfo reads its version from.
 */
package unnamed;

public final class VersionSource {
    public final int version;

    public VersionSource(int version) {
        this.version = version;
    }
}
