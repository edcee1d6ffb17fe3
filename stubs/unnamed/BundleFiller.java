// Stand-in for a Play services ads internal: a signal that fills a bundle, used by the leftover
// TokenBundleWriter.
package unnamed;

public interface BundleFiller {
    void apply(Object bundle);
}
