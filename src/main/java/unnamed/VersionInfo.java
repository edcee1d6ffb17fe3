/*
 * Captures the source's version once, at construction; later changes to the source are not seen.
 */
package unnamed;

public final class VersionInfo {
  public final int version;

  public VersionInfo(VersionSource config) {
    this.version = config.version;
  }
}
